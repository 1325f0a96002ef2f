/*
 * Drives the app from screen to screen with no input, as a smoke run rather than an assertion
 * test. launch opens the splash activity and then, in a loop, hands each activity to show. It
 * polls for the next activity that was started and builds that one in turn. The loop ends when a
 * screen starts nothing or when ten screens have been shown. show lays the window out at a fixed
 * 480×800, prints the visible texts that collectTexts gathers, and writes a PNG.
 */
package com.lantator.waterreminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.lantator.waterreminder.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a device would, with Robolectric as its host: installs the lifecycle
 * provider, opens the launcher activity, waits out timed screens and follows each activity that
 * starts, printing its texts and saving a screenshot under target/screens/.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Installing this provider sets up the process-wide lifecycle owner, which app code that
        // watches the process start may need.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The cap of ten screens stops the run if screens keep starting one another in a cycle.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            show(activity, screen);
            Intent next = null;
            // A timed screen starts the next one from its own thread; wait for it a few seconds.
            for (int i = 0; i < 40 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The next activity is built from the class name in the intent and receives that same
            // intent, so its extras arrive. A null intent ends the loop.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // There is no real screen, so the decor view is measured and laid out at an exact 480×800
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen number at the front of the file name keeps the files in launch order.
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png);
    }

    private void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with all of its children, so hidden texts are left
        // out.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty TextView, including buttons and other TextView subclasses, adds one
        // indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
