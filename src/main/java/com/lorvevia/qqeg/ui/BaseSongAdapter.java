/*
 * Holds the shared state for song lists: the songs shown, the songs picked in select mode, and
 * flags for select mode and editing. Subclasses supply getView and read these fields. setSongs,
 * setSelectMode, selectAll and deleteSelected change the state and refresh the list.
 */
package com.lorvevia.qqeg.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.taltetra.model.Records;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.SongDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseSongAdapter extends BaseAdapter {

    protected Context context;
    protected final ArrayList<SongModel> songs;
    protected final ArrayList<SongModel> selectedSongs;
    protected boolean selectMode = false;
    protected final boolean editable;

    public BaseSongAdapter(Activity activity, boolean editable) {
        this.editable = editable;
        context = activity;
        songs = new ArrayList<SongModel>();
        selectedSongs = new ArrayList<SongModel>();
    }

    /**
     * For each selected song, looks up its download record by song id. If one exists, both the
     * local file and the record are deleted, and then the song is dropped from the visible list.
     * Songs without a record are only removed from the list.
     */
    public void deleteSelected() {
        if (selectedSongs.size() > 0) {
            for (SongModel song : selectedSongs) {
                Map map = song.getMap();
                int id = (Integer) map.get(SongModel.idKey);
                SongDownloadInfo info = LocalDatabaseHelper.getHelper()
                        .getSongDownloadInfoRuntimeDAO().queryForId(id);
                if (info != null) {
                    File file = new File(info.getSong_local_path());
                    file.delete();
                    LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().delete(info);
                }
                songs.remove(song);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each record holds the song under the nested "songs_by_song_id" map, which becomes a
     * SongModel. Unlike setSongs, this does not call notifyDataSetChanged.
     */
    public void setRecords(Records records) {
        songs.clear();
        if ((records != null) && (records.getRecord() != null) && (records.getRecord().size() > 0)) {

            for (Map innerMap : records.getRecord()) {
                Map obj = (Map) innerMap.get("songs_by_song_id");
                SongModel model = new SongModel();
                model.setMap(obj);
                songs.add(model);
            }
        }
    }

    public void setSongs(List<SongModel> songs) {
        this.songs.clear();
        if (songs != null && songs.size() > 0) {
            this.songs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public SongModel getSong(int position) {
        if (songs.size() > position && position >= 0) {
            return songs.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Selects every song, or clears the selection when all were already selected.
    public void selectAll() {
        // The choice compares counts. With 5 songs and 2 selected, 2 differs from 5, so all 5
        // become selected. With 5 of 5 selected, the list just stays cleared.
        int size = selectedSongs.size();
        selectedSongs.clear();
        if (size != songs.size()) {
            selectedSongs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made by the caller show in the
     * adapter.
     */
    public ArrayList<SongModel> getSongs() {
        return songs;
    }

}
