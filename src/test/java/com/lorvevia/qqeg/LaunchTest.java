/*
 * Before each test, starts a stub back end on a free port and points ApiConfig at it, then
 * launches WelcomeActivity under Robolectric with the network set through TestNetwork. The tests
 * check that the splash fills the local database from the back end, and that it opens ActivityMain
 * only once the main looper's clock passes its delay. They also check that pausing stops that
 * timer and resuming restarts it, and that with no network the splash shows a warning toast and
 * still moves on.
 */
package com.lorvevia.qqeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.StubBackend;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.ui.WelcomeActivity;
import com.lorvevia.qqeg.ui.main.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch: the splash preloads the catalogue from the back end, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StubBackend backend;

    @Before
    public void start() throws Exception {
        backend = StubBackend.start(0);
        // Set before any activity is built, so every request from the splash reaches the stub.
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stop() {
        // After runs even when a test fails, so the stub never outlives its test.
        backend.stop();
    }

    @Test
    public void splashPreloadsCatalogueThenOpensMain() throws Exception {
        TestNetwork.wifi();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final LocalDatabaseHelper db = LocalDatabaseHelper.getHelper();
        // Rows arrive over several answers, so the test waits for both thresholds and then checks
        // exact counts to rule out extra rows.
        TestNetwork.until(() -> db.getSongInfoRuntimeDAO().countOf() >= 6 && db.getSongListInfoRuntimeDAO().countOf() >= 6);
        // Hot lists 2 and 3 without the song whose status is 0; song lists of both types.
        assertEquals(6, db.getSongInfoRuntimeDAO().countOf());
        assertNull(db.getSongInfoRuntimeDAO().queryForId(105));
        assertEquals(6, db.getSongListInfoRuntimeDAO().countOf());
        // No toast at all means no warning was shown during loading.
        assertNull(ShadowToast.getLatestToast());

        // Still nothing started after the data arrived; only advancing the clock by 2000 ms lets
        // the splash open the main screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void leavingTheSplashStopsItsTimerAndReturningRestartsIt() {
        TestNetwork.wifi();
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup().pause();
        // 3000 ms pass while paused and nothing starts, so pausing stopped the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(ActivityMain.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so null here proves ActivityMain
        // was started only once.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void noNetworkWarnsAndStillMovesOn() {
        TestNetwork.none();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The toast uses a custom view, so its text is read from R.id.msg_content.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.msg_content);
        assertEquals("亲，您没开启网络！", toast.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ActivityMain.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
