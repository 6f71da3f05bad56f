// Stand-in for the app update service: never finds an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /**
     * Returns at once in this stub, whereas Umeng's agent asks its server for a newer version and
     * can offer it in a dialog.
     */
    public static void update(Context context) {
    }
}
