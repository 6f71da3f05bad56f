/*
 * Shows one song list, either video or audio, as chosen by an int in the launching Intent.
 * onCreate reads the list id, name, cover URL and type from the extras, builds the views and both
 * adapters, and then initData starts a PlayListLoadTask on the thread pool. That task reads
 * songListId and passes the loaded records to fillAdapter. It then wires the play-all and add-all
 * buttons through the package-visible fields and getSongs/getSongCount. listType decides which
 * adapter the ListView gets and which one each tap or query uses; any value other than 1 or 2
 * leaves the list without an adapter.
 */
package com.lorvevia.qqeg.ui.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetra.model.Records;
import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.ImageCache;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.ui.SongAdapter;
import com.lorvevia.qqeg.ui.VideoSongAdapter;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.lorvevia.qqeg.ui.player.ActivityAudioPlayer;
import com.lorvevia.qqeg.ui.player.ActivityVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityPlayList extends UIBaseActivity
{
    /**
     * Stores the four values under the same keys that onCreate reads back; a null context starts
     * nothing.
     */
    public static void start(Context context, int songListId, String songListName, String coverUrl, int type)
    {
        if (context != null) {
            Intent intent = new Intent(context, ActivityPlayList.class);
            intent.putExtra("SONG_LIST_ID", songListId);
            intent.putExtra("SONG_LIST_NAME", songListName);
            intent.putExtra("SONG_LIST_IMAGE", coverUrl);
            intent.putExtra("SONG_LIST_TYPE", type);

            context.startActivity(intent);
        }
    }

    /**
     * PlayListLoadTask reads this to build its query filter; it is -1 when the Intent carries no
     * id.
     */
    int songListId;
    private String listName;
    VideoSongAdapter videoAdapter;
    SongAdapter audioAdapter;

    /**
     * PlayListLoadTask calls this after a successful load. Only the adapter matching listType
     * receives the records, but both are notified, so both must already exist; initViews creates
     * them.
     */
    void fillAdapter(Records records) {
        if (listType==1)
            videoAdapter.setRecords(records);
        if (listType==2)
            audioAdapter.setRecords(records);
        videoAdapter.notifyDataSetChanged();
        audioAdapter.notifyDataSetChanged();
    }

    private void initData()
    {
        setBackButtonVisible(true);
        setTitle(listName);

        // The default drawable is shown while the cover URL loads.
        coverImage.setDefaultImageResId(R.drawable.default_playlist_image);
        coverImage.setImageUrl(listImage, ImageCache.getInstance().getImageLoader());
        // This runs after initViews because the task's result is written into the adapters and
        // buttons created there.
        new PlayListLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String listImage;
    private NetworkImageView coverImage;
    View playAllButton;
    View addAllButton;
    TextView songCountText;
    private ListView songListView;
    // 1 = video list, 2 = audio list
    int listType;

    private void initViews()
    {
        coverImage = (NetworkImageView) findViewById(R.id.play_list_icon);
        playAllButton = findViewById(R.id.btn_play_all);
        addAllButton = findViewById(R.id.btn_add_all);
        songCountText = (TextView) findViewById(R.id.song_count_text);
        songListView = (ListView) findViewById(R.id.play_list_view);
        // Both adapters are created whatever the type, so fillAdapter's two notify calls always
        // have an adapter to act on.
        videoAdapter = new VideoSongAdapter(this, true);
        audioAdapter = new SongAdapter(this, true);
        if (listType==1) {
            songListView.setAdapter(videoAdapter);
        }if (listType==2){
            songListView.setAdapter(audioAdapter);
        }
        // position indexes into the same adapter the ListView shows, so the player starts at the
        // tapped song.
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listType==1)
                    ActivityVideoPlayer.launch(activity, videoAdapter.getSongs(), position);
                if (listType==2)
                    ActivityAudioPlayer.launch(activity, audioAdapter.getSongs(), position, true);
            }
        });

    }

    /**
     * Returns null for a type other than 1 or 2, and PlayListLoadTask passes the result straight
     * to the player launchers.
     */
    final ArrayList<SongModel> getSongs()
    {
        if (listType==1)
            return videoAdapter.getSongs();
        if (listType==2)
            return audioAdapter.getSongs();
        return null;
    }

    /**
     * Uses the same dispatch as getSongs and returns 0 for an unknown type; it feeds the song
     * count label.
     */
    final int getSongCount()
    {
        if (listType==1)
            return videoAdapter.getCount();
        if (listType==2)
            return audioAdapter.getCount();
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);

        //get params
        songListId = getIntent().getIntExtra("SONG_LIST_ID", -1);
        listName = getIntent().getStringExtra("SONG_LIST_NAME");
        listImage = getIntent().getStringExtra("SONG_LIST_IMAGE");
        // Must be read before initViews, which uses it to pick the adapter for the ListView.
        listType = getIntent().getIntExtra("SONG_LIST_TYPE", -1);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onPause and onResume report to the Umeng analytics agent as a matched pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
