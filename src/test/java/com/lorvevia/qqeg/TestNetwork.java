/*
 * Sets the network the app sees by replacing the Wi-Fi and mobile NetworkInfo on Robolectric's
 * ConnectivityManager shadow. until lets a test wait for work that background threads post to the
 * main looper.
 */
package com.lorvevia.qqeg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** The device's network as a test sets it (Wi-Fi, mobile data, or none), and waiting for what it brings. */
public final class TestNetwork {

    public static void wifi() {
        set(true, false);
    }

    public static void mobile() {
        set(false, true);
    }

    public static void none() {
        set(false, false);
    }

    private static void set(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set on every call, so each call fully replaces the state left by an
        // earlier test.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
    }

    private static NetworkInfo info(int type, boolean up) {
        // Subtype 0 and availability true; only the connected or disconnected states change.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Runs the main looper until the condition holds: answers reach it from background threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Order on each pass: check the condition, fail once 20 seconds have passed, run due
        // main-looper tasks, then sleep 20 ms. A condition that already holds skips the loop.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last answer posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
