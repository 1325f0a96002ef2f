/*
 * Routes lifecycle events from an observed owner to AppOpenManager, calling its onStart on each
 * ON_START event and ignoring every other event.
 */
package com.lantator.waterreminder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenManager mReceiver;

  AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The catch-all pass has no handler here, so it returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        mReceiver.onStart();
      }
    }
  }
}
