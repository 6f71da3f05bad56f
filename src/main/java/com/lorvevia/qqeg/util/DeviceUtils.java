/*
 * Static helpers, with no shared state, for device and UI tasks. They name media files from URLs,
 * set MIUI status bar flags by reflection and show toasts built from the layout_msg view. They
 * also convert dp to pixels, detect MIUI through BuildProp and check whether Wi-Fi or mobile data
 * is connected.
 */
package com.lorvevia.qqeg.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvevia.qqeg.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * Example: a url whose hashCode is 12345 gives "media12345". Two URLs with equal hash codes
     * get the same name, and a null url gives null.
     */
    public static String buildMediaName(String url) {
        if (url != null) {
            return "media" + String.valueOf(url.hashCode());
        }
        return null;
    }

    // Sets MIUI's transparent, dark-mode status bar flags through reflection.
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        Class<?> windowClass = window.getClass();
        try {
            // On devices without this class, the lookup throws ClassNotFoundException, which is
            // printed and leaves the window unchanged. Every other reflection failure is handled
            // the same way.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int transparentFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParamsClass);
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
            method.invoke(window, transparentFlag, transparentFlag);
            method.invoke(window, transparentFlag | darkModeFlag, transparentFlag | darkModeFlag);
            method.invoke(window, 0, darkModeFlag);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void showToastCenter(Context context, String text, int duration) {
        // Inflates a fresh layout_msg view on each call and puts the text in its msg_content view.
        // Like any Toast, it must be shown from a thread that has a Looper.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_msg, null, false);
        ((TextView) view.findViewById(R.id.msg_content)).setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void showToastBottom(Context context, String text, int duration) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_msg, null, false);
        ((TextView) view.findViewById(R.id.msg_content)).setText(text);
        Toast toast = new Toast(context);
        // The 50dp y offset lifts the toast off the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, dpToPx(context, 50));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 50dp at
        // density 2.75 gives 137.5 + 0.5 = 138.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // True when the MIUI version name contains "6".
    public static boolean isMiui() {
        try {
            // Any IOException while opening or reading build.prop returns false, as does a missing
            // version name property.
            BuildProp buildProp = BuildProp.open();
            buildProp.getProperty("ro.miui.ui.version.code", null);
            String property = buildProp.getProperty("ro.miui.ui.version.name", null);
            buildProp.getProperty("ro.miui.internal.storage", null);
            // Example: a version name of "V6" returns true and "V5" returns false.
            if (property != null && property.contains("6")) {
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as not connected.
        if (connectivityManager == null) {
            return false;
        }
        // Only the CONNECTED state counts, so CONNECTING returns false.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Runs the same checks as isWifiConnected but for the mobile network type; only the CONNECTED
     * state returns true.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // A missing network info returns false.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return false;
        }
        return true;
    }
}
