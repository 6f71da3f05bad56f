/*
 * Lazily makes one shared instance under the class lock. release clears it only while the caller
 * is still the current instance, so a stale object cannot drop a newer one.
 */
package com.taltetra.core;

/**
 * Process-wide holder of the app; release() lets it go when the application ends.
 */
public class AppManager {

    private static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void release() {
        synchronized (AppManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
