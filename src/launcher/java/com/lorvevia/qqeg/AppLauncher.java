/*
 * Runs the app's start-up path inside Robolectric on a 360x640 dp screen and prints what ends up
 * on it. run prints the back-end address and brings the test network up on Wi-Fi, then builds
 * WelcomeActivity. It alternates real sleeps with main-looper draining so background work can post
 * its results, and advances the looper clock so the splash's delayed step fires. It then builds
 * the activity the splash started, using that same intent, lets it settle, and walks its view
 * tree.
 */
package com.lorvevia.qqeg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevia.qqeg.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Not a test: starts the app on Robolectric as a device would (README, "Start the app").
 * The host's part only: Wi-Fi up, WelcomeActivity built, splash and preload let run, then the
 * activity it starts is built and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        System.out.println("back end: " + ApiConfig.baseUrl);
        TestNetwork.wifi();

        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the splash is fully on screen before any of its posted work is run.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Background threads run on wall-clock time, so real time must pass here; only their
        // posted results need the main looper drained.
        settle(3000);
        // idleFor moves the paused looper's virtual clock forward and runs every delayed message
        // due within 2100 ms of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // getNextStartedActivity returns the oldest intent recorded by startActivity, or null if
        // none was recorded, in which case the next line throws NullPointerException.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("splash finished: " + welcome.isFinishing() + ", next: " + next.getComponent().getClassName());

        // Passing the recorded intent to buildActivity keeps its extras visible to the new
        // activity through getIntent.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle(3000);
        System.out.println("---- screen ----");
        print(main.getWindow().getDecorView(), "");
    }

    /** Lets background loads (back end, images) finish and reach the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // Loops until the wall-clock deadline, draining the main looper every 50 ms; 3000 ms gives
        // about 60 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped together with its whole subtree, and each level down
        // adds two spaces of indent, so the output follows the visible layout.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
