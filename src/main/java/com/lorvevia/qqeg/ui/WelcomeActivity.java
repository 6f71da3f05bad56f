/*
 * Splash screen that opens the main screen after a two-second countdown. onCreate lays out the
 * screen and starts the background preload tasks. onResume starts the countdown, syncs feedback
 * and warns when neither mobile data nor Wi-Fi is connected. onPause cancels the countdown.
 */
package com.lorvevia.qqeg.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.ui.main.ActivityMain;
import com.lorvevia.qqeg.ui.main.SongListLoadTask;
import com.lorvevia.qqeg.ui.main.SongLoadTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class WelcomeActivity extends UIBaseActivity {

    private ImageView splashImage;
    private final long splashDelay = 2000;
    /**
     * Ticks every 500 ms, but only onFinish acts. start() restarts the full 2000 ms, so each
     * resume waits two seconds again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(splashDelay, 500) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ActivityMain.start(activity);
            // finish() removes the splash, so Back from the main screen does not return to it.
            finish();
        }
    };

    /**
     * The four tasks go to the thread pool executor, so they run in parallel rather than one after
     * another on AsyncTask's default serial executor.
     */
    public static void startPreloadTasks() {
        SongLoadTask plTask1 = new SongLoadTask(null, 2);
        plTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SongListLoadTask slTask1 = new SongListLoadTask(null, 1);
        slTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        SongLoadTask plTask2 = new SongLoadTask(null, 3);
        plTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SongListLoadTask slTask2 = new SongListLoadTask(null, 2);
        slTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(activity);
        setContentView(R.layout.act_welcome);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        startPreloadTasks();
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Leaving the splash stops the countdown, so the main screen does not open behind the user.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        countDownTimer.start();
        FeedbackAgent fb = new FeedbackAgent(activity);
        fb.sync();
        if (!(DeviceUtils.isMobileConnected(this) || DeviceUtils.isWifiConnected(this))) {
            DeviceUtils.showToastBottom(this, "亲，您没开启网络！", Toast.LENGTH_LONG);
        }
    }
}
