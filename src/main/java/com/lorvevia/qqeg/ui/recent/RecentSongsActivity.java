/*
 * Screen of recently played songs in two lists, filled from SongPlayRecord rows. onCreate builds
 * the adapters and the pager, and onResume reloads both lists each time the screen comes back to
 * the front. loadSongs orders the records by last play time, newest first, and puts each one into
 * the video or audio adapter by song_type.
 */
package com.lorvevia.qqeg.ui.recent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongPlayRecord;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.ui.SongAdapter;
import com.lorvevia.qqeg.ui.VideoSongAdapter;
import com.lorvevia.qqeg.ui.UIBaseActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Recently played songs, newest play first: videos on page 0 and audio on page 1.
 */
public class RecentSongsActivity extends UIBaseActivity {
    /**
     * A null context is ignored rather than causing a crash.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, RecentSongsActivity.class));
        }
    }

    /** Page titles in RecentSongsPagerAdapter's page order. */
    public static final String[] titles = {"最近看过的动画", "最近听过的儿歌"};

    /**
     * Created in onCreate, which the lifecycle runs before the first onResume calls loadSongs on
     * them.
     */
    VideoSongAdapter videoAdapter;
    SongAdapter audioAdapter;

    private void loadSongs() {
        // Stays null if the query throws, and then both lists are set empty rather than left as
        // they were.
        List<SongPlayRecord> records = null;
        try {
            // last_play_time must name a column of SongPlayRecord's table, and false sorts it
            // descending.
            records = LocalDatabaseHelper.getHelper().getSongPlayRecordRuntimeDAO().queryBuilder()
                    .orderBy("last_play_time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<SongModel> videos = new ArrayList<SongModel>();
        ArrayList<SongModel> audios = new ArrayList<SongModel>();
        // The null check covers a failed query. Records with a song_type other than 1 or 2 are
        // dropped.
        if (records != null) {
            for (SongPlayRecord record : records) {
                if (record.getSong_type() == 1) videos.add(record.getSongModel());
                if (record.getSong_type() == 2) audios.add(record.getSongModel());
            }
        }
        videoAdapter.setSongs(videos);
        audioAdapter.setSongs(audios);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        setBackButtonVisible(true);
        setTitle("最近播放");

        videoAdapter = new VideoSongAdapter(this, false);
        audioAdapter = new SongAdapter(this, false);
        ViewPager pager = (ViewPager) findViewById(R.id.recent_id_pager);
        pager.setAdapter(new RecentSongsPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so songs played from this screen move to the top on return.
        loadSongs();
    }
}
