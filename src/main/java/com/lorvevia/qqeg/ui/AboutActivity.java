/*
 * Screen showing the app label and the installed versionName, opened through the static start
 * helper.
 */
package com.lorvevia.qqeg.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvevia.qqeg.R;

/**
 * Shows the app's name and version as the installed package gives them.
 */
public class AboutActivity extends UIBaseActivity {
    /**
     * A null context is ignored rather than causing a crash.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBackButtonVisible(true);
        setTitle("关于");

        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(pm));
        // Starts empty so a failed lookup still shows the prefix. A null versionName would be
        // concatenated as the text null.
        String version = "";
        try {
            version = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
    }
}
