/*
 * Wraps two private SharedPreferences files behind a lazily created singleton and exposes the
 * Wi-Fi-only switches for playback and downloading, both kept in the user file.
 */
package com.lorvevia.qqeg;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	
	private static AppPreferences instance;
	
	/**
	 * Synchronized so that concurrent first calls build one instance; the context passed on any
	 * later call is ignored.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}
	
	private final SharedPreferences userPrefs;
	private final SharedPreferences appPrefs;
	
	private AppPreferences(Context context) {
		userPrefs = context.getSharedPreferences("idremao.user", Context.MODE_PRIVATE);
		appPrefs = context.getSharedPreferences("idremao.app", Context.MODE_PRIVATE);
	}
	
	public void setPlayOnWifiOnly(boolean value) {
		userPrefs.edit().putBoolean("PLAY_ON_WIFI_ONLY", value).apply();
	}
		
	public boolean isPlayOnWifiOnly() {
		// Defaults to true when the key was never written, so playback starts out limited to
		// Wi-Fi.
		return userPrefs.getBoolean("PLAY_ON_WIFI_ONLY", true);
	}
	
	public void setDownloadOnWifiOnly(boolean value) {
		userPrefs.edit().putBoolean("DOWNLOAD_ON_WIFI_ONLY", value).apply();
	}
		
	public boolean isDownloadOnWifiOnly() {
		return userPrefs.getBoolean("DOWNLOAD_ON_WIFI_ONLY", true);
	}
	
}
