/*
 * Shows a grid of audio play lists read from the local database. onCreateView builds the
 * AlbumAdapter and registers for events. onResume and each SongListsSavedEvent call loadPlayLists,
 * which queries the records and hands the audio ones to the adapter.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.SongListsSavedEvent;
import com.lorvevia.qqeg.model.SongListModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongListInfo;
import com.lorvevia.qqeg.ui.AlbumAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioSongPlayListFragment extends Fragment{
    private AlbumAdapter adapter;
    private GridView gridView;

    /**
     * Splits records by songlist_type, 1 for video and 2 for audio, and passes only the audio list
     * on. With no records the adapter is not touched, so it keeps the albums it showed before.
     */
    private void loadPlayLists() {
        List<SongListInfo> songListInfos = queryPlayLists();
        ArrayList<SongListModel> video = new ArrayList<SongListModel>();
        ArrayList<SongListModel> audio = new ArrayList<SongListModel>();
        if(songListInfos!=null && songListInfos.size()>0){
            for(SongListInfo info : songListInfos){
                SongListModel model = info.getSongModel();
                if(info.getSonglist_type()==1) video.add(model);
                if(info.getSonglist_type()==2) audio.add(model);
            }
            adapter.setAlbums(audio);
        }
    }

    /**
     * Matches both songlist_type 2 and song_list_status 1. It returns null instead of an empty
     * list, so loadPlayLists can test a single value.
     */
    private List<SongListInfo> queryPlayLists() {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        HashMap<String, Object> queries = new HashMap<String,Object>();
        queries.put("songlist_type", 2);
        queries.put("song_list_status",1);
        List<SongListInfo> results = helper.getSongListInfoRuntimeDAO().queryForFieldValues(queries);
        return results==null || results.size()<=0 ? null : results;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_lists, null);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        adapter = new AlbumAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so events stop once the grid's view is torn
        // down.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume and on every SongListsSavedEvent, whatever the event holds.
        loadPlayLists();
    }

    public void onEventMainThread(SongListsSavedEvent event){
        loadPlayLists();
    }
}
