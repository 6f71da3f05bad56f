/*
 * Shows a player screen over a shared static song list and drives a playback service through
 * EventBus commands. launch fills the static list and puts the start index and a start flag in the
 * Intent; onCreate binds views, sets listeners, may start AudioPlayerService, then registers for
 * events. Button clicks and the repeat-mode selector post PlayerCommand objects. Progress and
 * playlist events handled on the main thread update the time text, progress bar, cover, title and
 * playlist. Views must be bound before listeners are set, since setListeners uses every view field
 * and calls applyMode.
 */
package com.lorvevia.qqeg.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.ImageCache;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.AudioProgressEvent;
import com.lorvevia.qqeg.values.PlayerCommand;
import com.lorvevia.qqeg.values.PlaylistUpdateEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.service.AudioPlayerService;
import com.lorvevia.qqeg.ui.NumberedListAdapter;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ActivityAudioPlayer extends UIBaseActivity {
    /**
     * repeatLabels, playLimits, loopFlags and modeIcons are parallel arrays of five entries
     * indexed by modeIndex. applyMode reads one entry from each, so adding a mode means extending
     * all four in the same order.
     */
    private static String[] repeatLabels = new String[]{"无限循环", "单曲循环", "仅播放3首", "仅播放5首",  "仅播放10首"};
    /**
     * A mode's value becomes the third PlayerCommand argument. The first two modes share 1000 and
     * differ only in loopFlags.
     */
    private static int[] playLimits = new int[]{1000, 1000,  3, 5, 10};
    private static int[] loopFlags = new int[]{1, 0,  1, 1, 1};
    View playlistPanel;
    private ListView playlistView;
    private NumberedListAdapter playlistAdapter;

    /**
     * 循环模式图标
     */
    static int[] modeIcons = new int[]{R.drawable.icon_all_repeat, R.drawable.icon_single_repeat, 
      R.drawable.icon_three_repeat, R.drawable.icon_five_repeat, R.drawable.icon_ten_repeat};

    /**
     * Static so launch can hand the songs to the new activity without putting them in the Intent.
     * Each launch replaces its contents, and the play button and findCoverUrl read it later.
     */
    static ArrayList<SongModel> songs = new ArrayList<SongModel>();
    /**
     * Read from the Intent in onCreate. It is -1 when the extra is absent and is passed unchanged
     * to AudioPlayerService.startPlayback.
     */
    int songIndex;
    int modeIndex = 0;
    /**
     * Picks the play button's icon and which command a click sends. It starts true, and each
     * accepted progress event sets it back to true.
     */
    boolean playing = true;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView timeText;
    private NetworkImageView coverImage;
    private ImageView prevButton;
    private ImageView nextButton;
    ImageView playButton;
    private ImageView modeButton;
    private ImageView playlistButton;

    /**
     * A null context returns before the shared list is touched. Otherwise the list is cleared and
     * refilled before startActivity runs.
     */
    public static void launch(Context context, ArrayList<SongModel> songModels, int fromIndex, boolean startService) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAudioPlayer.class);
        songs.clear();
        songs.addAll(songModels);
        intent.putExtra("PARAMS_SONGS_INDEX", fromIndex);
        intent.putExtra("PARAMS_SONGS_START_SERVICE", startService);
        context.startActivity(intent);
    }

    /**
     * Returns the value stored under imageKey for the first song whose id matches, or null. Every
     * song must carry an Integer under idKey, or the unboxing throws.
     */
    private String findCoverUrl(int contentId) {
        if (songs == null || songs.size() <= 0) {
            return null;
        }
        for (SongModel songModel : songs) {
            Integer id = (Integer) songModel.getMap().get(SongModel.idKey);
            if (id.intValue() == contentId) {
                return (String) songModel.getMap().get(SongModel.imageKey);
            }
        }
        return null;
    }

    private void bindViews() {
        prevButton = (ImageView) findViewById(R.id.button_left);
        nextButton = (ImageView) findViewById(R.id.button_right);
        playButton = (ImageView) findViewById(R.id.button_middle);
        coverImage = (NetworkImageView) findViewById(R.id.player_cover_image);
        timeText = (TextView) findViewById(R.id.player_time_text);
        modeButton = (ImageView) findViewById(R.id.player_mode_button);
        progressBar = (ProgressBar) findViewById(R.id.player_progress_bar);
        playlistButton = (ImageView) findViewById(R.id.player_playlist_button);
        playlistPanel = findViewById(R.id.playlist_container);
        titleText = (TextView) findViewById(R.id.player_title_title);
        playlistView = (ListView) findViewById(R.id.add_new_playlist);
    }

    /**
     * Sets the mode icon, posts a PlayerCommand carrying the mode's play limit and loop flag, and
     * shows the mode's label as a toast. mode must be 0 to 4, or the array reads throw.
     */
    final void applyMode(int mode) {
        modeButton.setImageResource(modeIcons[mode]);
        modeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        EventBus.getDefault().post(new PlayerCommand(0, 0, playLimits[mode], loopFlags[mode]));
        DeviceUtils.showToastBottom(activity, repeatLabels[mode], Toast.LENGTH_SHORT);
    }

    private void setListeners() {
        // 上一首
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlayerCommand(3, 0, 0, 0));
            }
        });

        // 下一首
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlayerCommand(4, 0, 0, 0));
            }
        });
        // 播放/暂停
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the service is not running, a click starts playback again from songIndex
                // over the shared list instead of sending a command.
                if (!AudioPlayerService.isRunning()) {
                    // 触发播放
                    AudioPlayerService.startPlayback(activity, null, songs, songIndex);
                    playing = true;
                } else {
                    // With the service running, a click posts command 2 while playing and 1 while
                    // paused, then flips the flag so the next click sends the other command.
                    if ( playing) {
                        EventBus.getDefault().post(new PlayerCommand(2, 0, 0, 0));
                    } else {
                        EventBus.getDefault().post(new PlayerCommand(1, 0, 0, 0));
                    }
                    playing = !playing;
                }
                // button_stop is shown while playing and button_play while paused.
                playButton.setImageResource(playing ? R.drawable.button_stop : R.drawable.button_play);
            }
        });
        // 多种循环模式
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the five modes. From index 4 the increment gives 5, and 5 % 5
                // wraps it to 0.
                modeIndex++;
                modeIndex %= modeIcons.length;
                applyMode(modeIndex);
            }
        });

        coverImage.setCornerRadius(10);
        coverImage.setDefaultImageResId(R.drawable.playing_icon);

        // Each creation resets the mode to 0. This posts that mode's command and shows its toast
        // before the user touches the button.
        modeIndex = 0;
        applyMode(modeIndex);
        // playlistButton
        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Command -1 is posted on every click, whether the panel is being shown or hidden.
                EventBus.getDefault().post(new PlayerCommand(-1, 0, 0, 0));
                if (playlistPanel.getVisibility() == View.VISIBLE) {
                    playlistPanel.setVisibility(View.GONE);
                } else {
                    playlistPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        playlistAdapter = new NumberedListAdapter(activity, false);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setDividerHeight(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        setBackButtonVisible(true);
        setContentBackground(R.color.list_background6);
        // When the extras are missing, the index defaults to -1 and the service is started.
        songIndex = getIntent().getIntExtra("PARAMS_SONGS_INDEX", -1);
        boolean startService = getIntent().getBooleanExtra("PARAMS_SONGS_START_SERVICE", true);
        // bindViews must run before setListeners, which uses every view field. Event registration
        // follows both, so the handlers never run against unbound views.
        bindViews();
        setListeners();
        // 触发播放
        if (startService) {
            AudioPlayerService.startPlayback(activity, null, songs, songIndex);
        }
        // 绑定对象到eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A finished event closes the player. Otherwise the title and song list are refreshed, and the
     * list scrolls to event.position before the adapter redraws.
     */
    public void onEventMainThread(PlaylistUpdateEvent event) {
        if (event != null) {
            if (event.finished) {
                finish();
            } else {

                titleText.setText(event.title);
                playlistAdapter.setSongs(event.songs);
                playlistAdapter.setSelectedPosition(event.selectedIndex);
                playlistView.setSelection(event.position);
                playlistAdapter.setSelectedPosition(event.position);
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(AudioProgressEvent event) {
        // duration and position are split into minutes and seconds. For duration 185 and position
        // 62 this shows "01:02 / 03:05" with progress 62*100/185 = 33. Requiring duration > 0
        // keeps the division from hitting zero.
        if (event.duration > 0 && event.position >= 0) {
            int totalMinute = event.duration / 60;
            int totalSecond = event.duration % 60;

            int currentMinute = event.position / 60;
            int currentSecond = event.position % 60;

            // Integer division truncates, so the value stays within 0..100 only while position
            // does not exceed duration.
            int pg = event.position * 100 / event.duration;
            progressBar.setProgress(pg);
            timeText.setText(String.format("%02d:%02d / %02d:%02d", currentMinute, currentSecond, totalMinute, totalSecond));
            setTitle(event.name);

            // Each accepted event looks up the cover again by event.songId in the shared list. It
            // also marks the player as playing, so the button switches to its stop icon.
            coverImage.setDefaultImageResId(R.drawable.playing_icon);
            coverImage.setImageUrl(findCoverUrl(event.songId), ImageCache.getInstance().getImageLoader());
            playing = true;
            playButton.setImageResource(playing ? R.drawable.button_stop : R.drawable.button_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept paired with the MobclickAgent.onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Posts command -1 on every resume, the same command the playlist button sends.
        EventBus.getDefault().post(new PlayerCommand(-1, 0, 0, 0));
    }
}
