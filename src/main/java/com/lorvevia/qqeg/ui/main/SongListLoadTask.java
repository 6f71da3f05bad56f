/*
 * Runs one REST query on a background thread, filtered by song_list_type, and hands the result
 * back on the main thread. doInBackground and onPostExecute only delegate to fetchRecords and
 * onRecordsLoaded, so the adapter gets its records before the local save runs. The adapter and
 * type are fixed at construction, and as with any AsyncTask an instance can be executed once.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.AsyncTask;

import com.taltetra.api.RestClient;
import com.taltetra.model.Records;
import com.lorvevia.qqeg.ApiConfig;
import com.lorvevia.qqeg.values.SongListsSavedEvent;
import com.lorvevia.qqeg.model.SongListModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongListInfo;
import com.lorvevia.qqeg.ui.AlbumAdapter;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Fetches song lists of one type in the background and shows them in the adapter. It then stores
 * them locally and posts a SongListsSavedEvent.
 */
public class SongListLoadTask extends AsyncTask<Void, Void, Records> {

	/**
	 * May be null; the result is then saved but not displayed.
	 */
	private AlbumAdapter adapter;
	private int songListType;
	
	public SongListLoadTask(AlbumAdapter callbackAdapter, int songListType){
		this.adapter = callbackAdapter;
		this.songListType = songListType;
	}

	/**
	 * createOrUpdate lets a repeated fetch overwrite stored lists. A null or empty result saves
	 * nothing and posts no SongListsSavedEvent.
	 */
	private void saveRecords(Records r){
		
		if(r == null || r.getRecord() == null || r.getRecord().size()<=0)
			return;
		
		for(Map<String, Object> songListMap : r.getRecord()){
			SongListModel songList = new SongListModel();
			songList.setMap(songListMap);
			SongListInfo dbSongList = SongListInfo.createSongListInfoFromModel(songList);
			if(dbSongList != null){
				LocalDatabaseHelper.getHelper().getSongListInfoRuntimeDAO().createOrUpdate(dbSongList);
			}
		}
		
		EventBus.getDefault().post(new SongListsSavedEvent());
	}
	
	protected Records fetchRecords(Void... params) {
		Records records = null;
		RestClient client = new RestClient();
		// Each request carries the application name header and the configured base URL and path
		// before the query is sent.
		client.setHeader("X-TalteTra-Application-Name", ApiConfig.appName);
		client.setBaseUrl(ApiConfig.baseUrl);
		client.setPath(ApiConfig.rdsPath);
		try {
			// Filters the song list table by type, e.g. type 3 gives the clause song_list_type=3.
			// Any exception is printed and leaves records null, which onRecordsLoaded treats as
			// nothing to show or save.
			records = client.getRecords(ApiConfig.songlistTable, null, "song_list_type=" + songListType, -1, -1, null, null, false, false, null, null, true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return records;
	}
	
	/**
	 * Runs on the main thread because onPostExecute calls it, so touching the adapter here is
	 * allowed; the database writes in saveRecords also happen on this thread.
	 */
	protected void onRecordsLoaded(Records result) {
		super.onPostExecute(result);
		
		if(result != null){
			if(adapter != null){
				adapter.setRecords(result);
				adapter.notifyDataSetChanged();
			}
		}
		// 保存新数据
		saveRecords(result);
	}
	
	@Override
	protected Records doInBackground(Void... params) {
		return fetchRecords(params);
	}
	
	@Override
	protected void onPostExecute(Records result) {
		onRecordsLoaded(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


}
