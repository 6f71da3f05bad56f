/*
 * Shows one list of audio songs, chosen by a category number. onCreateView reads the category from
 * the arguments, builds the list adapter and registers for events. onResume, and any
 * SongsSavedEvent for the same category, call loadSongs. loadSongs reads finished downloads for -1
 * and local song records for 3; for any other category it starts a background SongLoadTask when
 * the list is empty.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.SongsSavedEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.data.SongInfo;
import com.lorvevia.qqeg.ui.SongAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioSongFragment extends Fragment{
    private SongAdapter adapter;
    private ListView listView;
    /**
     * Category 0 is the default, and it is the only one for which the adapter gets true as its
     * second constructor argument.
     */
    private int category = 0;

    public AudioSongFragment(){
        // constructor used by Fragment
    }

    /**
     * category is saved in the arguments, so a fragment recreated through the no-argument
     * constructor reads it back in onCreateView.
     */
    public AudioSongFragment(int category){
        super();
        this.category = category;
        setArguments(new Bundle());
        getArguments().putInt("category", category);
    }

    /**
     * Splits records by song_type, 1 for video and 2 for audio, and hands only the audio list to
     * the adapter. For -1 the adapter is reset every time, even to an empty list; for 3 it is
     * replaced only when at least one record exists.
     */
    private void loadSongs() {
        if(category==-1){
            List<SongDownloadInfo> songDownloadInfos = queryDownloadedSongs();
            ArrayList<SongModel> video = new ArrayList<SongModel>();
            ArrayList<SongModel> audio = new ArrayList<SongModel>();
            // With no records the adapter is emptied, so removed downloads do not stay visible.
            if(songDownloadInfos!=null && songDownloadInfos.size()>0) {
                for(SongDownloadInfo info : songDownloadInfos){
                    SongModel model = info.getSongModel();
                    if(info.getSong_type()==1) video.add(model);
                    if(info.getSong_type()==2) audio.add(model);
                }
            }
            adapter.setSongs(audio);
        } else if(category==3) {
            List<SongInfo> songInfos = querySongInfos();
            ArrayList<SongModel> video = new ArrayList<SongModel>();
            ArrayList<SongModel> audio = new ArrayList<SongModel>();
            if(songInfos!=null && songInfos.size()>0){
                for(SongInfo info : songInfos){
                    SongModel model = info.getSongModel();
                    // For category 3 a record also needs song_status 1; the query already keeps
                    // only song_type 2.
                    if(info.getSong_type()==1 && info.getSong_status()==1) video.add(model);
                    if(info.getSong_type()==2 && info.getSong_status()==1) audio.add(model);
                }
                adapter.setSongs(audio);
            }
        }
        else if(adapter.getCount()==0) {
            // SongLoadTask runs only while the adapter is empty, so a later resume keeps the songs
            // already loaded. It runs on the shared thread pool, not the serial default executor.
            new SongLoadTask(adapter, category).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns finished downloads, newest first by the time column, or null when there are none, so
     * callers test for null rather than for an empty list. If building the filter throws, the
     * error is printed and the query runs without the filter; a failing query also yields null.
     */
    private List<SongDownloadInfo> queryDownloadedSongs() {
        QueryBuilder<SongDownloadInfo, Integer> builder = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryBuilder();
        try {
            builder.setWhere(builder.where().eq("is_finished", true));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<SongDownloadInfo> results = null;
        try {
            results = builder.orderBy("time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results==null || results.size()<=0 ? null : results;
    }

    /**
     * Returns every SongInfo with song_type 2, or null when none match.
     */
    private List<SongInfo> querySongInfos() {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        HashMap<String, Object> queries = new HashMap<String,Object>();
        queries.put("song_type", 2);
        List<SongInfo> results = helper.getSongInfoRuntimeDAO().queryForFieldValues(queries);
        return results==null || results.size()<=0 ? null : results;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null) category = getArguments().getInt("category");
        View view = inflater.inflate(R.layout.fragment_main, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        View emptyView = view.findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        adapter = new SongAdapter(getActivity(), category==0);
        listView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment has a list to update.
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
        loadSongs();
    }

    /**
     * Runs on the main thread, so loadSongs can touch the adapter directly; events for other
     * categories are ignored.
     */
    public void onEventMainThread(SongsSavedEvent event){
        if(category==event.listType){
            loadSongs();
        }
    }
}
