/*
 * Settings screen with two network toggles, a cache-clearing item and an about link. onCreate
 * inflates the layout and looks up the views. initSettings then seeds the toggles from
 * AppPreferences and the size label from getCacheSizeMb before it attaches the listeners. Each
 * toggle stores the inverse of its state: on means the wifi-only restriction is off. Clearing the
 * cache asks for confirmation in a SweetAlertDialog and deletes the files in the external cache
 * directory. It then turns the same dialog into a success notice whose confirm button refreshes
 * the size label.
 */
package com.lorvevia.qqeg.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.ui.AboutActivity;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;

public class ActivitySetting extends UIBaseActivity
{
    /**
     * A null context starts nothing.
     */
    public static void start(Context context)
    {
        if (context != null) {
            context.startActivity(new Intent(context, ActivitySetting.class));
        }
    }

    private ToggleButton cacheSwitch;
    private ToggleButton downloadSwitch;
    private View clearCacheItem;
    private View aboutItem;
    TextView cacheSizeText;

    /**
     * Must run before initSettings, which uses every view looked up here.
     */
    private void initViews()
    {
        clearCacheItem = findViewById(R.id.btn_clear_cache);
        aboutItem = findViewById(R.id.btn_about);
        cacheSwitch = (ToggleButton) findViewById(R.id.btn_cache_switch);
        downloadSwitch = (ToggleButton) findViewById(R.id.btn_download_switch);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
    }

    private void initSettings()
    {
        // A toggle that is on means playing or downloading is allowed on any network, so the
        // preference is negated here and again in each onToggle listener.
        cacheSwitch.setToggle(!AppPreferences.getInstance(activity).isPlayOnWifiOnly(), true);
        downloadSwitch.setToggle(!AppPreferences.getInstance(activity).isDownloadOnWifiOnly(), true);
        cacheSizeText.setText(getCacheSizeMb() + "MB");
        clearCacheItem.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The dialog appears only when the truncated size is at least 1 MB; with less
                // cached, the click does nothing.
                if (getCacheSizeMb() > 0) {
                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .showCancelButton(true)
                            .showContentText(true)
                            .setTitleText("本地缓存")
                            .setContentText("每次播放都会把内容缓存在本地，本地缓存会降低你的流量消。你想删除已经缓存的内容吗？")
                            .setConfirmText("是的，请删除")
                            .setCancelText("不，不用删除")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {
                                    clearCache();
                                    // The open dialog is reused rather than replaced: its text,
                                    // buttons and listener change, and changeAlertType then
                                    // switches it to the success style.
                                    sDialog.setTitleText("缓存已清除!")
                                            .setConfirmText("好的")
                                            .showContentText(false)
                                            .showCancelButton(false)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // Re-measures after the deletion so the label shows
                                                    // the size that is left.
                                                    cacheSizeText.setText(getCacheSizeMb() + "MB");
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                }
                            })
                            .show();

                }
            }
        });
        cacheSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.getInstance(activity).setPlayOnWifiOnly(!on);
            }
        });
        downloadSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.getInstance(activity).setDownloadOnWifiOnly(!on);
            }
        });
        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(activity);
            }
        });
    }

    /**
     * Adds up the lengths of the entries directly inside the external cache directory, and returns
     * 0 when that directory is unavailable or cannot be listed. Integer division truncates before
     * Math.round sees the value. So 3,670,016 bytes gives 3584 KB and then 3 MB, and 2,097,151
     * bytes gives 2047 KB and then 1 MB.
     */
    final int getCacheSizeMb()
    {
        File cacheDir = activity.getExternalCacheDir();
        File[] cacheFiles = cacheDir != null ? cacheDir.listFiles() : null;
        long totalSize = 0;
        if (cacheFiles == null) {
            return 0;
        }
        for (File file : cacheFiles) {
            totalSize += file.length();
        }
        return Math.round(totalSize / 1024 / 1024);
    }

    /**
     * Deletes each entry listed directly in the external cache directory and ignores the result of
     * each delete; when there is no listing, nothing is deleted.
     */
    final void clearCache()
    {
        File cacheDir = activity.getExternalCacheDir();
        File[] cacheFiles = cacheDir != null ? cacheDir.listFiles() : null;
        if (cacheFiles == null) {
            return;
        }
        for (File file : cacheFiles) {
            file.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setBackButtonVisible(true);
        setTitle("设置");

        initViews();
        initSettings();
    }

    /**
     * onPause and onResume report to the Umeng analytics agent as a matched pair.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
