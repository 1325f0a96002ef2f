/*
 * Checks the start-up path under Robolectric. It covers the app object's collaborators, splash
 * routing by the first-run flag, Back on the main screen leading to ExitActivity, banner counting
 * across tab resumes, and the app-open ad request when the process starts. Within a test, the
 * AppController singleton carries settings from one step to the next. For example, setting the
 * splash flag changes where the second splash goes.
 */
package com.lantator.waterreminder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.lantator.waterreminder.activity.ExitActivity;
import com.lantator.waterreminder.activity.LetsGoActivity;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Records the context that fetchAd receives and still calls the real fetchAd, so the behaviour
     * is kept while the test can see which activity was asked.
     */
    static class Recorder extends AppOpenManager {
        Context asked;
        Recorder(AppController app) { super(app); }
        @Override public void fetchAd(Context context) { asked = context; super.fetchAd(context); }
    }

    private String splashOpens() throws InterruptedException {
        // Each call builds a fresh splash activity and returns the class name of the activity that
        // the splash started.
        SplashScreenActivity s = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("1.0.10", ((TextView) s.findViewById(R.id.tvAppVersion)).getText().toString());
        // A real sleep rather than only idling the looper, since the splash moves on after a
        // delay; 2.5 s is longer than that delay.
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
    }

    @Test // onCreate sets up the app; splash shows the version, then LetsGo on a first run, Main once set up
    public void splashRoutesByFirstRun() throws Exception {
        AppController app = AppController.getInstance();
        assertNotNull(app.pref);
        assertNotNull(app.editor);
        assertNotNull(app.controller);
        assertNotNull(app.appOpenManager);
        // A fresh install has no splash flag yet, so the splash goes to setup; setting the flag
        // sends the same splash to MainActivity.
        assertEquals(LetsGoActivity.class.getName(), splashOpens());
        app.setSplashScreen(true);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test // Back on the main screen -> exit-ad close broadcast -> ExitActivity, which finishes after 2 s
    public void backLeadsToExit() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The key event is dispatched directly to simulate Back; idling then lets the broadcast
        // that closes the exit ad arrive and start ExitActivity.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), i.getComponent().getClassName());
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class, i).setup().get();
        assertFalse(e.isFinishing());
        // ExitActivity closes itself on a timer of about 2 s, so it is still open before the sleep
        // and finishing after it.
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertTrue(e.isFinishing());
    }

    @Test // Each tab resume puts one banner in adView and counts; the fifth resets the count (full ad)
    public void tabResumeShowsAds() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout ads = c.get().findViewById(R.id.adView);
        for (int n = 1; n <= 5; n++) {
            assertEquals(1, ads.getChildCount());
            assertTrue(ads.getChildAt(0) instanceof AdView);
            // After setup the count is 1, and each pause/resume adds one. On the fifth pass the
            // count reads 5 % 5 = 0, because the full-screen ad reset it.
            assertEquals(n % 5, AppController.getInstance().getAds());
            c.pause().resume();
        }
    }

    @Test // The app-open manager answers process ON_START by asking a new ad for the started activity
    public void appOpenAdAskedOnStart() {
        // The manager is created first and the lifecycle provider installed after it, ahead of the
        // activity launch the test observes.
        Recorder manager = new Recorder(AppController.getInstance());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<LetsGoActivity> c = Robolectric.buildActivity(LetsGoActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertSame(c.get(), manager.asked);
        // An ad has been asked for, but in the test none has loaded, so none is available.
        assertFalse(manager.isAdAvailable());
        c.pause().stop().destroy();
        // ProcessLifecycleOwner sends its stop events after a short delay, so one second of idling
        // lets them run before the test ends.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
