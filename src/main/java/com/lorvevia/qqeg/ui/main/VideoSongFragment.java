/*
 * Shows one list of songs in a ListView, and listType picks the source: finished downloads from
 * the local database for -1, stored songs for 2, and a server fetch through SongLoadTask for any
 * other id. onCreateView restores listType, builds the adapter and registers with EventBus. Both
 * onResume and a matching SongsSavedEvent call refresh, which depends on that adapter. For list 2
 * refresh only reads the database, so new data shows up when a SongLoadTask for list 2 saves songs
 * and posts its event.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.SongsSavedEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.data.SongInfo;
import com.lorvevia.qqeg.ui.VideoSongAdapter;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSongFragment extends Fragment {

	private int listType = 0; // -1 shows downloaded songs, other values are used as the song list id
	public VideoSongFragment(){
		
	}
	// Saved in the arguments, so a fragment recreated through the no-argument constructor reads it back in onCreateView.
	public VideoSongFragment(int listType){
		this.listType = listType;
		setArguments(new Bundle());
		getArguments().putInt("listType", listType);
	}
	
	private ListView listView;
	private VideoSongAdapter adapter;

	/**
	 * Only song_type 1 entries reach the adapter. When no stored song is found, the adapter keeps
	 * whatever it showed before; with no downloads it is emptied.
	 */
	private void refresh(){
		if (listType == -1){
			List<SongDownloadInfo> dlSongs = loadDownloadedSongs();
			ArrayList<SongModel> songs = new ArrayList<SongModel>();
			ArrayList<SongModel> dances = new ArrayList<SongModel>();
			if(dlSongs != null && dlSongs.size()>0){
				for(SongDownloadInfo dl : dlSongs){
					SongModel song = dl.getSongModel();
					if(dl.getSong_type() == 1)
						songs.add(song);
					if(dl.getSong_type() == 2)
						dances.add(song);
				}
			}
			adapter.setSongs(songs);
		} else if(listType == 2){
			// List 2 never goes to the network; it reads all stored SongInfo rows of song_type 1
			// and keeps those whose song_status is 1.
			List<SongInfo> dbSongs = loadSongs();
			ArrayList<SongModel> songs = new ArrayList<SongModel>();
			ArrayList<SongModel> dances = new ArrayList<SongModel>();
			if(dbSongs != null && dbSongs.size()>0){
				for(SongInfo db : dbSongs){
					SongModel song = db.getSongModel();
					if(db.getSong_type() == 1 && db.getSong_status()==1)
						songs.add(song);
					if(db.getSong_type() == 2 && db.getSong_status()==1)
						dances.add(song);
				}
				adapter.setSongs(songs);
			}
		} else {
			// Other ids fetch from the server only while the adapter is empty, so resuming an
			// already filled list does not refetch. The task fills the adapter directly.
			if(adapter.getCount()==0){
				// THREAD_POOL_EXECUTOR lets this fetch run in parallel with other AsyncTasks
				// instead of waiting behind them on the serial default executor.
				new SongLoadTask(adapter, listType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
	}
	
	/**
	 * Returns finished downloads, newest first by time, or null when the query finds none or
	 * throws.
	 */
	private List<SongDownloadInfo> loadDownloadedSongs(){
		QueryBuilder<SongDownloadInfo, Integer> qb = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryBuilder();
		List<SongDownloadInfo> songs = null;
		try {
			qb.setWhere(qb.where().eq("is_finished", true));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			songs = qb.orderBy("time", false).query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		if(songs != null && songs.size()>0){
			return songs;
		}
		else
			return null;
	}
	
	/**
	 * Returns every stored song with song_type 1, or null in place of an empty list.
	 */
	private List<SongInfo> loadSongs(){
		List<SongInfo> dbSongs = null;
		RuntimeExceptionDao<SongInfo, Integer> dao = LocalDatabaseHelper.getHelper().getSongInfoRuntimeDAO();
		Map<String, Object> selectConditions = new HashMap<String, Object>();
		selectConditions.put("song_type", 1);
		dbSongs = dao.queryForFieldValues(selectConditions);
		
		if(dbSongs != null && dbSongs.size()>0){
			return dbSongs;
		}else{
			return null;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without arguments listType keeps its initial value 0.
		if(getArguments() != null) listType = getArguments().getInt("listType");
		View rootView = inflater.inflate(
				R.layout.fragment_songlist, null);
		
        
		listView = (ListView) rootView.findViewById(R.id.songList);
		View emptyView = rootView.findViewById(R.id.emptyPlaceHolder);
		listView.setEmptyView(emptyView);
		
		// The second argument is true only for list id 0.
		adapter = new VideoSongAdapter(getActivity(), listType==0);
		listView.setAdapter(adapter);
	
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view and adapter exist, and refresh depends on that adapter.
        EventBus.getDefault().register(VideoSongFragment.this);
        
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(VideoSongFragment.this);
	}
	
	
	/**
	 * Called on the main thread. SongLoadTask posts a SongsSavedEvent with its list id, so only the
	 * fragment showing that list reloads.
	 */
	public void onEventMainThread(SongsSavedEvent event){
		if(listType == event.listType)
			refresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	

}
