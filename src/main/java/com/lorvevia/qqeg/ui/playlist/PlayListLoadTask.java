/*
 * Loads the songs of one song list on a background thread and fills the owning ActivityPlayList
 * with them. doInBackground hands off to fetchSongs, which asks the REST client for the mapping
 * rows whose song_list_id matches. onPostExecute hands off to showSongs on the main thread.
 * showSongs gives the records to the activity, attaches the play-all and add-all listeners and
 * writes the song count, or shows a failure toast when the result is null. The task keeps the
 * activity and reads and writes its package-visible fields directly.
 */
package com.lorvevia.qqeg.ui.playlist;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.taltetra.api.RestClient;
import com.taltetra.model.Records;
import com.lorvevia.qqeg.ApiConfig;
import com.lorvevia.qqeg.download.DownloadQueue;
import com.lorvevia.qqeg.download.DownloadTask;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.ui.player.ActivityAudioPlayer;
import com.lorvevia.qqeg.ui.player.ActivityVideoPlayer;
import com.lorvevia.qqeg.util.DeviceUtils;

import java.util.List;

public class PlayListLoadTask extends AsyncTask<Void, Void, Records> {

    public PlayListLoadTask(ActivityPlayList playList) {
        super();
        this.playList = playList;
    }

    /**
     * Any exception from the request is printed and turns into a null result, which showSongs
     * treats as a failed load. For songListId 42 the filter is "song_list_id = 42".
     */
    protected Records fetchSongs(Void... params)
    {
        RestClient client = new RestClient();
        client.setHeader("X-TalteTra-Application-Name", ApiConfig.appName);
        client.setBaseUrl(ApiConfig.baseUrl);
        client.setPath(ApiConfig.rdsPath);

        Records records = null;
        try {
            String filter = "song_list_id = " + playList.songListId;
            records = client.getRecords(ApiConfig.songlistMappingTable,
                    null,
                    filter,
                    -1,
                    -1,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    true,
                    "songs_by_song_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    protected void showSongs(Records records)
    {
        // showSongs runs as the body of onPostExecute, so the base class call is made here.
        super.onPostExecute(records);
        // A null result leaves the list empty, the buttons without listeners and the count text
        // unchanged, and tells the user that loading failed.
        if (records != null) {
            playList.fillAdapter(records);
            playList.playAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both play-all branches start the player at index 0, the first song in the
                    // active adapter.
                    if (playList.listType==1)
                        ActivityVideoPlayer.launch(playList.activity, playList.getSongs(), 0);
                    if (playList.listType==2)
                        ActivityAudioPlayer.launch(playList.activity, playList.getSongs(), 0, true);
                }
            });
            playList.addAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SongModel> subSongs = null;
                    if(playList.listType ==1)
                        subSongs = playList.videoAdapter.getSongs();
                    if(playList.listType ==2)
                        subSongs = playList.audioAdapter.getSongs();
                    // A null or empty song list adds nothing and refreshes nothing.
                    if (subSongs != null && subSongs.size() > 0)
                    {
                        DownloadTask downloadTask = null;
                        SongDownloadInfo info = null;
                        for (SongModel song : subSongs) {
                            downloadTask = DownloadTask.fromSongModel(song);
                            // A database row is written only for songs the queue accepts; a song
                            // whose task is null, or that addTask rejects, gets no row.
                            if (downloadTask != null && DownloadQueue.getInstance().addTask(downloadTask)) {
                                info = SongDownloadInfo.createSongDownloadInfoFromModel(song);
                                // createIfNotExists skips the insert when a row with the same id
                                // already exists, so pressing add-all again does not add
                                // duplicates.
                                LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createIfNotExists(info);
                            }
                        }
                        // Only the adapter the ListView shows is refreshed, so its rows are
                        // redrawn after the queue changes.
                        if(playList.listType ==1)
                            playList.videoAdapter.notifyDataSetChanged();
                        if(playList.listType ==2)
                            playList.audioAdapter.notifyDataSetChanged();
                    }

                }
            });
            // The count comes from the active adapter, so it reads 0 for a type other than 1 or 2.
            playList.songCountText.setText("(共" + playList.getSongCount() + "首)");
        } else {
            DeviceUtils.showToastBottom(playList.activity, "加载失败，请检查网络", Toast.LENGTH_SHORT);
        }
    }

    final ActivityPlayList playList;

    /**
     * This runs on a worker thread, so fetchSongs only does network work and touches no views.
     */
    protected Records doInBackground(Void[] params) {
        return fetchSongs(params);
    }

    protected void onPostExecute(Records records) {
        showSongs(records);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

}
