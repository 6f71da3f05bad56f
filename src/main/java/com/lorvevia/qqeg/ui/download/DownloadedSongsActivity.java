/*
 * Screen of finished downloads split into a video list and an audio list. onCreate creates both
 * adapters and fills them from SongDownloadInfo rows before the pager is attached. Edit state
 * lives in editingAdapter alone: the edit button and page changes go through setEditing, and
 * select-all and delete act on whatever adapter it holds. At most one adapter is in select mode at
 * a time.
 */
package com.lorvevia.qqeg.ui.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.ui.BaseSongAdapter;
import com.lorvevia.qqeg.ui.SongAdapter;
import com.lorvevia.qqeg.ui.VideoSongAdapter;
import com.lorvevia.qqeg.ui.UIBaseActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finished downloads, videos on page 0 and audio on page 1. The edit control puts the current
 * page's list in select mode, with select all and delete selected.
 */
public class DownloadedSongsActivity extends UIBaseActivity {

    /**
     * Index 0 is video and 1 is audio, matching the pages. The array is public, static and not
     * final, so any code can replace it or its entries.
     */
    public static String[] tabTitles = {"视频", "儿歌"};

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, DownloadedSongsActivity.class));
        }
    }

    /**
     * Filled only in onCreate, so a download that finishes while the screen is open does not
     * appear until the screen is created again.
     */
    VideoSongAdapter videoAdapter;
    SongAdapter audioAdapter;
    private ViewPager viewPager;
    private TextView editButton;
    private View operationFrame;
    /**
     * Null when not editing; otherwise the adapter currently in select mode.
     */
    private BaseSongAdapter editingAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setTitle("我的下载");
        setBackButtonVisible(true);

        videoAdapter = new VideoSongAdapter(this, false);
        audioAdapter = new SongAdapter(this, false);
        // Runs before the pager is set up, so the adapters already hold their songs when the pages
        // first bind rows.
        loadSongs();

        viewPager = (ViewPager) findViewById(R.id.video_id_pager);
        viewPager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages ends edit mode, so the selection never belongs to a page that is
                // out of view.
                setEditing(null);
            }
        });

        operationFrame = findViewById(R.id.download_operation_frame);
        editButton = (TextView) findViewById(R.id.song_edit_mode);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editingAdapter == null) {
                    // Page 0 edits the videos; any other page edits the audio.
                    setEditing(viewPager.getCurrentItem() < 1 ? videoAdapter : audioAdapter);
                } else {
                    setEditing(null);
                }
            }
        });
        findViewById(R.id.download_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editingAdapter != null) editingAdapter.selectAll();
            }
        });
        findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editingAdapter != null) editingAdapter.deleteSelected();
            }
        });
        // Called once at the end so the frame starts hidden and the button shows the non-edit
        // label. operationFrame and editButton must be assigned before this call.
        setEditing(null);
    }

    /**
     * Null ends edit mode.
     */
    private void setEditing(BaseSongAdapter adapter) {
        // The old adapter leaves select mode first, so passing the same adapter again turns select
        // mode off and then back on.
        if (editingAdapter != null) editingAdapter.setSelectMode(false);
        editingAdapter = adapter;
        if (adapter != null) adapter.setSelectMode(true);
        operationFrame.setVisibility(adapter != null ? View.VISIBLE : View.GONE);
        editButton.setText(adapter != null ? "完成" : "编辑");
    }

    /**
     * Finished downloads, newest first, split by song_type (1 video, 2 audio).
     */
    private void loadSongs() {
        ArrayList<SongModel> video = new ArrayList<SongModel>();
        ArrayList<SongModel> audio = new ArrayList<SongModel>();
        QueryBuilder<SongDownloadInfo, Integer> builder = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryBuilder();
        try {
            // is_finished and time are column names, so they must match the columns of
            // SongDownloadInfo's table.
            builder.setWhere(builder.where().eq("is_finished", true));
            List<SongDownloadInfo> infos = builder.orderBy("time", false).query();
            for (SongDownloadInfo info : infos) {
                // A song_type other than 1 or 2 goes into neither list.
                if (info.getSong_type() == 1) video.add(info.getSongModel());
                if (info.getSong_type() == 2) audio.add(info.getSongModel());
            }
        } catch (SQLException e) {
            // On a query error both lists stay empty and are still set, so the screen shows no
            // songs.
            e.printStackTrace();
        }
        videoAdapter.setSongs(video);
        audioAdapter.setSongs(audio);
    }
}
