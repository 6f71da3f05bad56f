/*
 * Shows stored song lists that have songlist_type 1 and song_list_status 1 in a grid through an
 * AlbumAdapter. onCreateView builds the adapter and registers with EventBus, and onDestroyView
 * unregisters. refresh reads the database on the main thread and replaces the adapter's albums.
 * Nothing here fetches from the network, so rows appear only after a SongListLoadTask has saved
 * them.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.SongListsSavedEvent;
import com.lorvevia.qqeg.model.SongListModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongListInfo;
import com.lorvevia.qqeg.ui.AlbumAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of song lists read from the local database. It reloads on resume and whenever a
 * SongListsSavedEvent arrives.
 */
public class VideoSongPlayListFragment extends Fragment {
	
	private AlbumAdapter adapter;
	
	/**
	 * When the query finds nothing, setAlbums is skipped and the grid keeps its previous albums.
	 * Only type 1 lists are passed to the adapter; type 2 lists are gathered but not shown.
	 */
	private void refresh(){
		List<SongListInfo> dbSongLists = loadSongLists();
		ArrayList<SongListModel> hotSongLists = new ArrayList<SongListModel>();
		ArrayList<SongListModel> hotDanceLists = new ArrayList<SongListModel>();
		if(dbSongLists != null && dbSongLists.size()>0){
			for(SongListInfo db : dbSongLists){
				SongListModel songlist = db.getSongModel();
				if(db.getSonglist_type() == 1)
					hotSongLists.add(songlist);
				if(db.getSonglist_type() == 2)
					hotDanceLists.add(songlist);
			}
			adapter.setAlbums(hotSongLists);
		}
	}
	
	/**
	 * Both conditions must match, e.g. a list with type 1 but status 0 is left out. An empty
	 * result becomes null, which refresh treats as nothing to show.
	 */
	private List<SongListInfo> loadSongLists(){
		List<SongListInfo> dbSongLists = null;
		RuntimeExceptionDao<SongListInfo, Integer> dao = LocalDatabaseHelper.getHelper().getSongListInfoRuntimeDAO();
		Map<String, Object> selectConditions = new HashMap<String, Object>();
		selectConditions.put("songlist_type", 1);
		selectConditions.put("song_list_status", 1);
		dbSongLists = dao.queryForFieldValues(selectConditions);
		
		if(dbSongLists != null && dbSongLists.size()>0){
			return dbSongLists;
		}else{
			return null;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
		
	private GridView gridView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
				R.layout.fragment_songplaylist, null);
		
		gridView = (GridView) rootView.findViewById(R.id.albumGrid);
		
		adapter = new AlbumAdapter(getActivity());
		gridView.setAdapter(adapter);
        
        // Pairs with the unregister in onDestroyView, so refresh runs from events only while the
        // grid's adapter exists.
        EventBus.getDefault().register(VideoSongPlayListFragment.this);
		return rootView;
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(VideoSongPlayListFragment.this);
	}
	
	
	/**
	 * Every SongListsSavedEvent triggers a reload. SongListLoadTask posts one after saving.
	 */
	public void onEventMainThread(SongListsSavedEvent event){
		refresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
}
