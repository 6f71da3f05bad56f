/*
 * Application subclass that publishes itself as a static instance and, at process start, sets up
 * the request queue, the local database and saved downloads, then releases shared services on
 * termination.
 */
package com.lorvevia.qqeg;

import android.app.Application;

import com.taltetra.core.AppManager;
import com.lorvevia.qqeg.download.DownloadQueue;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.service.AudioPlayerService;

public class BabySongApplication extends Application {


	public static String TAG = "ZZApplication";
	
	private static BabySongApplication instance;
	
	public static BabySongApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
		// Set before the setup calls below, so getInstance() already returns this object while
		// they run.
		instance = this;
		NetworkManager.init(instance);
		LocalDatabaseHelper.init(getApplicationContext());
		DownloadQueue.getInstance().restoreTasks();
	}
	
	private void init() {
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		AppManager.getInstance().release();
		AudioPlayerService.stopPlayback(this);
	}

}
