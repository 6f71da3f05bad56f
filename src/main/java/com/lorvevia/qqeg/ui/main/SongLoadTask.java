/*
 * Fetches the song-list mapping rows for one list id on a background thread, asking the server to
 * expand each row's songs_by_song_id relation, and hands them to a BaseSongAdapter on the main
 * thread. For lists 2 and 3 the songs nested in those rows are then written to the local database
 * with createOrUpdate, and a SongsSavedEvent carrying the list id is posted, which
 * VideoSongFragment uses to reload.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.AsyncTask;

import com.taltetra.api.RestClient;
import com.taltetra.model.Records;
import com.lorvevia.qqeg.ApiConfig;
import com.lorvevia.qqeg.values.SongsSavedEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongInfo;
import com.lorvevia.qqeg.ui.BaseSongAdapter;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SongLoadTask extends AsyncTask<Void, Void, Records> {

	private BaseSongAdapter callback;
	private int listType;
	
	public SongLoadTask(BaseSongAdapter callback, int listType){
		this.callback = callback;
		this.listType = listType;
	}
	
	private void saveRecords(Records r){
		
		if(r == null || r.getRecord() == null || r.getRecord().size()<=0)
			return;
		
		for(Map<String, Object> recordMap : r.getRecord()){
			
			// Each mapping row carries its song as a nested map under songs_by_song_id, the
			// relation named in the last argument of getRecords.
			Map songMap = (Map) recordMap.get("songs_by_song_id");
			
			SongModel song = new SongModel();
			song.setMap(songMap);
			SongInfo dbSong = SongInfo.createSongInfoFromModel(song);
			if(dbSong != null){
				LocalDatabaseHelper.getHelper().getSongInfoRuntimeDAO().createOrUpdate(dbSong);
			}
		}
		
		EventBus.getDefault().post(new SongsSavedEvent(listType));
	}
	
	protected Records fetchRecords(Void... params) {
		Records records = null;
		RestClient client = new RestClient();
		client.setHeader("X-TalteTra-Application-Name", ApiConfig.appName);
		client.setBaseUrl(ApiConfig.baseUrl);
		client.setPath(ApiConfig.rdsPath);
		try {
			// Selects active rows of this list, e.g. list 2 gives the clause song_list_id = 2 AND
			// song_status =1. Any exception is printed and leaves records null, so nothing is
			// shown or saved.
			records = client.getRecords(ApiConfig.songlistMappingTable, null, "song_list_id = " + listType + " AND song_status =1", -1, -1, null, null, false, false, null, null, true, "songs_by_song_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return records;
	}
	
	/**
	 * Every non-null result is shown. Only lists 2 and 3 are also stored and announced with a
	 * SongsSavedEvent.
	 */
	protected void onRecordsLoaded(Records result) {
		super.onPostExecute(result);
		
		if(result != null){
			if(callback != null){
				callback.setRecords(result);
			}
		}
		// 保存新数据
		if(listType == 2 || listType == 3)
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
