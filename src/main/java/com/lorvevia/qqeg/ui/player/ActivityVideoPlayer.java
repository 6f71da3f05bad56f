/*
 * Plays a list of songs as full-screen video, reading the playlist that launch copies into a
 * static list before it starts the activity. onCreate binds the views and reads the start index,
 * and each onResume calls playPrevious so that the song at that index starts. findNextPlayable
 * moves currentIndex by countStep and skips songs that are neither downloaded nor streamable on
 * the current network. playSong then plays a finished download from disk or streams through a
 * StreamProxy file cache. startPlayback wires the VideoView listeners and a one-second timer whose
 * PlaybackEvents reach onEventMainThread while the activity is registered between onResume and
 * onPause.
 */
package com.lorvevia.qqeg.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.stream.cache.FileCache;
import com.stream.cache.ProxyException;
import com.stream.cache.RemoteSource;
import com.stream.cache.StreamProxy;
import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.BabySongApplication;
import com.lorvevia.qqeg.ImageCache;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.PlaybackEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.data.SongPlayRecord;
import com.lorvevia.qqeg.service.AudioPlayerService;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.lorvevia.qqeg.ui.popup.PopupWindowHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityVideoPlayer extends UIBaseActivity {

    /**
     * Static, so it outlives any one activity instance; launch replaces its contents, and the
     * adapter and findNextPlayable both read it directly.
     */
    static List<SongModel> playlist = new ArrayList<SongModel>();
    View controlPanel;
    private View spacerView;
    private View overlay;
    private View headerView2;
    private ImageView playPauseButton;
    private TextView elapsedText;
    private TextView durationText;
    private ProgressBar progressBar;
    private ImageView playlistToggle;
    ImageView modeButton;
    private ImageView nextButton;
    private ImageView backButton;
    ImageView lockButton;
    private TextView titleView2;
    VideoView videoView;
    private View tapArea;
    ListView playlistView;
    private SongListAdapter songAdapter;
    /**
     * How far currentIndex moves on each step and how much playNext takes from remainingCount; 1
     * moves forward, and the reverse row sets 0.
     */
    int countStep = 1;
    /**
     * Play budget for playNext. With 3 and a step of 1, three playNext calls play songs (3→2→1→0),
     * and the fourth finds 0 and finishes the activity.
     */
    int remainingCount = 1000;
    /**
     * While true, a tap on tapArea no longer shows the control panel and a tap on overlay no
     * longer hides it.
     */
    boolean controlsLocked = false;

    /**
     * A finished download is always preferred; otherwise the song needs a String URL and a usable
     * network, or it is skipped through playNext, which also spends remainingCount. The play is
     * recorded before either branch runs.
     */
    private void playSong(SongModel nextSong) {
        // findNextPlayable has already set currentIndex to this song's row, so the list scrolls to
        // it.
        playlistView.setSelection(currentIndex);
        SongDownloadInfo songDownloadInfo = findDownloadedSong(nextSong);
        recordPlay(nextSong);
        if (songDownloadInfo == null) {
            Object url = nextSong.getMap().get(SongModel.urlKey);
            Object name = nextSong.getMap().get(SongModel.nameKey);
            // The id must be stored as an Integer; unboxing a missing value throws a
            // NullPointerException.
            int songId = (Integer) nextSong.getMap().get(SongModel.idKey);
            if (url == null || !(url instanceof String)) {
                playNext();
            } else {
                Context context = BabySongApplication.getInstance();
                String songName = null;
                if (name != null && (name instanceof String)) {
                    songName = (String) name;
                }

                // && binds tighter than ||, so WiFi alone is enough; otherwise the wifi-only
                // preference must be off and mobile data connected. findNextPlayable uses the same
                // test.
                if (DeviceUtils.isWifiConnected(context) || !AppPreferences
                        .getInstance(context).isPlayOnWifiOnly() && DeviceUtils
                        .isMobileConnected(context)) {
                    streamSong(songId, songName, (String) url);
                } else {
                    playNext();
                }
            }

        } else {
            // Local files play straight from their path with no proxy.
            startPlayback(songDownloadInfo.getSong_id(), songDownloadInfo.getSong_name(),
                    songDownloadInfo.getSong_local_path());
        }
    }

    /**
     * At most one proxy is held at a time; streamSong replaces it and onDestroy shuts it down.
     */
    private StreamProxy streamProxy;

    /**
     * Only rows matching the song id with is_finished true count, so partial downloads fall back
     * to streaming; the first match is returned, or null when none.
     */
    private SongDownloadInfo findDownloadedSong(SongModel currentSong) {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        Map<String, Object> filterMap = new HashMap<String, Object>();
        filterMap.put("id", currentSong.getMap().get(SongModel.idKey));
        filterMap.put("is_finished", true);
        List<SongDownloadInfo> songDownloadInfos = helper.getSongDownloadInfoRuntimeDAO()
                .queryForFieldValues(filterMap);
        if (songDownloadInfos != null && songDownloadInfos.size() > 0) {
            return songDownloadInfos.get(0);
        }

        return null;
    }

    private void streamSong(
            int songId, String name, String url
    ) {
        if (url == null || url.length() == 0) {
            playNext();
            return;
        }
        // The cache file name comes from the URL, so streaming the same URL again uses the same
        // cache file.
        String cacheName = DeviceUtils.buildMediaName(url);
        String cachePath = null;
        try {
            // Only one proxy is kept; any earlier one is released before a new one is built
            // for this URL. onDestroy does the same.
            if (streamProxy != null) {
                streamProxy.shutdown();
                streamProxy = null;
            }
            FileCache cache = new FileCache(new File(getExternalCacheDir(), cacheName));
            RemoteSource source = new RemoteSource(url);
            streamProxy = new StreamProxy(source, cache);
            // If construction throws ProxyException, cachePath stays null and startPlayback skips to the next
            // song.
            cachePath = streamProxy.getProxyUrl();
        } catch (ProxyException e) {
            e.printStackTrace();
        }

        startPlayback(songId, name, cachePath);
    }

    /**
     * A null path skips to the next song. Otherwise it shows the pause icon and title, loads the
     * path, and then sets the timer and listeners before start. Each call sets new listeners on
     * the VideoView, replacing the previous ones.
     */
    private void startPlayback(final int songId, final String name, String cachePath) {
        if (cachePath == null) {
            playNext();
            return;
        }
        playPauseButton.setImageResource(R.drawable.ic_media_pause);
        titleView2.setText(name);
        videoView.setVideoPath(cachePath);
        if (videoView != null) {
            // Runs for 10,000,000 ms with a tick each second and posts only while playing.
            // Milliseconds are cut down to whole seconds, so 95,400 ms becomes 95.
            progressTimer = new CountDownTimer(10000000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (videoView.isPlaying()) {
                        long currentPosition = videoView.getCurrentPosition();
                        long duration = videoView.getDuration();
                        int current = (int) (currentPosition / 1000);
                        int total = (int) (duration / 1000);
                        EventBus.getDefault().post(
                                new PlaybackEvent(songId, name, current, total));
                    }
                }

                @Override public void onFinish() {

                }
            };
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    // The display is detached for the reset and then reattached to the same
                    // holder. stopPlayback then cancels the timer, and playNext moves on and
                    // spends remainingCount.
                    mp.setDisplay(null);
                    mp.reset();
                    mp.setDisplay(videoView.getHolder());
                    stopPlayback();
                    playNext();
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override public void onPrepared(MediaPlayer mp) {
                    // The timer only starts once the media is prepared, so ticks never ask an
                    // unprepared player for its position.
                    progressTimer.start();
                    long duration = videoView.getDuration();
                    // Sends position 0 with the total so the duration label fills before the first
                    // tick; when the duration is unknown (0 or less) nothing is posted.
                    if (duration > 0) {
                        duration /= 1000;
                        EventBus.getDefault().post(
                                new PlaybackEvent(songId, name, 0, (int) duration));
                    }

                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Recovers the same way as completion. Returning true marks the error handled, so
                // MediaPlayer does not also call the completion listener.
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.setDisplay(null);
                    mp.reset();
                    mp.setDisplay(videoView.getHolder());
                    stopPlayback();
                    playNext();
                    return true;
                }
            });
            videoView.start();
        } else {
            playNext();
        }
    }

    int currentIndex;
    private SongModel currentSong;
    CountDownTimer progressTimer;

    /**
     * A null context is ignored. The songs replace the static list and the start position goes in
     * the intent; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Audio playback in
     * AudioPlayerService is then stopped.
     */
    public static void launch(Context context, ArrayList<SongModel> songList, int position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityVideoPlayer.class);
        playlist.clear();
        playlist.addAll(songList);
        intent.putExtra("PARAMS_SONGS_INDEX", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AudioPlayerService.stopPlayback(context);
    }

    /**
     * Rows come straight from the static playlist, and each row's id is its position.
     */
    private class SongListAdapter extends BaseAdapter {
        public SongModel getSong(int position) {
            SongModel song = null;
            // Returns null for any position outside the list.
            if (playlist != null && position >= 0 && position < playlist.size()) {
                song = playlist.get(position);
            }
            return song;
        }

        @Override public int getCount() {
            return playlist != null ? playlist.size() : 0;
        }

        @Override public Object getItem(int position) {
            return getSong(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View view,
                ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its child views in its tag, so each new row is inflated and
            // looked up only once.
            if (view == null) {
                view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.song_list_video_player_item, null);
                holder = new ViewHolder();
                holder.cover = (NetworkImageView) view.findViewById(R.id.coverImageView);
                holder.title = (TextView) view.findViewById(R.id.titleTextView);
                holder.playCount = (TextView) view.findViewById(R.id.playCountView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The position comes from the list view and is below getCount, so a song is present
            // here.
            SongModel song = getSong(position);
            Object image = song.getMap().get(SongModel.imageKey);
            Object name = song.getMap().get(SongModel.nameKey);
            // The play count must be stored as an Integer, like the id in playSong.
            int count = (Integer) song.getMap().get(SongModel.playCountKey);

            holder.cover.setCornerRadius(2);
            holder.cover.setImageUrl((String) image, ImageCache.getInstance().getImageLoader());
            holder.title.setText((String) name);
            holder.playCount.setText("播放：" + count);
            return view;
        }

        class ViewHolder {
            NetworkImageView cover;
            TextView title;
            TextView playCount;
        }
    }

    /**
     * Called once from onCreate after setContentView; it looks up every view and attaches all
     * click handlers.
     */
    private void bindViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        controlPanel = findViewById(R.id.controlPanel);
        overlay = findViewById(R.id.overlay);
        headerView2 = findViewById(R.id.headerView2);
        backButton = (ImageView) findViewById(R.id.backButton);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        modeButton = (ImageView) findViewById(R.id.modeButton);
        spacerView = findViewById(R.id.spacerView);
        playPauseButton = (ImageView) findViewById(R.id.playPauseButton);
        nextButton = (ImageView) findViewById(R.id.nextButton);
        elapsedText = (TextView) findViewById(R.id.elapsedText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        durationText = (TextView) findViewById(R.id.durationText);
        playlistToggle = (ImageView) findViewById(R.id.playlistToggle);
        lockButton = (ImageView) findViewById(R.id.lockButton);
        playlistView = (ListView) findViewById(R.id.playlist);

        tapArea = findViewById(R.id.tapArea);
        // Brings back a hidden control panel, unless the controls are locked.
        tapArea.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (controlPanel.getVisibility() == View.GONE && !controlsLocked) {
                    controlPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        // stop event propagation to tapArea
        spacerView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        // The header also consumes its own clicks, so taps on it leave the panel as it is.
        headerView2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Locking hides the control panel, and unlocking shows it again, along with a
                // matching icon.
                controlsLocked = !controlsLocked;
                lockButton.setImageResource(
                        controlsLocked ? R.drawable.ic_lock : R.drawable.ic_lock_open);
                controlPanel.setVisibility(controlsLocked ? View.GONE : View.VISIBLE);
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // While playing, this only stops. When stopped, playPrevious starts the song at
                // currentIndex again from its beginning, because stopPlayback leaves currentIndex
                // unchanged.
                if (videoView.isPlaying()) {
                    stopPlayback();
                } else {
                    playPrevious();
                }
            }
        });

        songAdapter = new SongListAdapter();
        playlistView.setAdapter(songAdapter);
        playlistView.setDividerHeight(0);

        playlistToggle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When the list opens it scrolls to the song now playing.
                if (playlistView.getVisibility() == View.GONE) {
                    playlistView.setVisibility(View.VISIBLE);
                    playlistView.setSelection(currentIndex);
                } else {
                    playlistView.setVisibility(View.GONE);
                }
            }
        });

        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                playlistView.setVisibility(View.GONE);
                // playPrevious steps back and then forward again, so this plays the clicked row
                // itself.
                currentIndex = position;
                playPrevious();
            }
        });

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Hides the control panel unless locked; the playlist is hidden in every case.
                if (controlPanel.getVisibility() == View.VISIBLE && !controlsLocked) {
                    controlPanel.setVisibility(View.GONE);
                }
                playlistView.setVisibility(View.GONE);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // This goes through playNext, so each press spends remainingCount and can end the
                // activity once the budget runs out.
                playNext();
            }

        });

        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                View content = PopupWindowHelper
                        .showAtView(activity, v, R.layout.select_play_count, 600, 43);

                View repeat = content.findViewById(R.id.listRepeatRow);
                View reverse = content.findViewById(R.id.listReverseRow);
                View once = content.findViewById(R.id.onceRow);
                View three = content.findViewById(R.id.threeTimesRow);
                View five = content.findViewById(R.id.fiveTimesRow);

                // Each row sets a new budget and step from scratch; songs already played under the
                // old mode are not counted against it.
                repeat.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PopupWindowHelper.dismissPopup();
                        remainingCount = 1000;
                        countStep = 1;
                        modeButton.setImageResource(R.drawable.ic_media_repeat_list);
                    }
                });

                reverse.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PopupWindowHelper.dismissPopup();
                        remainingCount = 1000;
                        // With a step of 0, findNextPlayable keeps the same index and playNext
                        // takes nothing from remainingCount, so this mode repeats one song and
                        // never reaches the finish branch.
                        countStep = 0;
                        modeButton.setImageResource(R.drawable.ic_media_repeat_reverse_list);
                    }
                });

                once.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PopupWindowHelper.dismissPopup();
                        remainingCount = 3;
                        countStep = 1;
                        modeButton.setImageResource(R.drawable.ic_media_repeat_three_times);
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PopupWindowHelper.dismissPopup();
                        remainingCount = 5;
                        countStep = 1;
                        modeButton.setImageResource(R.drawable.ic_media_repeat_five_times);
                    }
                });

                five.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PopupWindowHelper.dismissPopup();
                        remainingCount = 10;
                        countStep = 1;
                        modeButton.setImageResource(R.drawable.ic_media_repeat_ten_times);
                    }
                });
            }

        });

    }

    /**
     * createOrUpdate inserts the record or updates the one that has the same id.
     */
    private void recordPlay(SongModel model) {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        SongPlayRecord record = SongPlayRecord.createSongPlayRecordFromModel(model);
        helper.getSongPlayRecordRuntimeDAO().createOrUpdate(record);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        bindViews();
        // With no extra, the index is -1; onResume's playPrevious then lands it on the last song.
        currentIndex = getIntent().getIntExtra("PARAMS_SONGS_INDEX", -1);
    }

    /**
     * Replays the current index rather than the one before it. Stepping back countStep and letting
     * findNextPlayable step forward lands on the same index. If that song is not playable, it
     * lands on the next playable one instead. This call never decrements remainingCount.
     */
    final void playPrevious() {
        stopPlayback();
        // step back so that findNextPlayable advances onto the current index again
        currentIndex -= countStep;
        currentSong = findNextPlayable();
        if (currentSong != null) {
            playSong(currentSong);
        }

    }

    /**
     * Stops first and then searches. If budget remains and a song is found, it spends countStep
     * and plays. If the budget is gone, the activity finishes. If budget remains but nothing is
     * playable, playback stays stopped.
     */
    final void playNext() {
        stopPlayback();
        currentSong = findNextPlayable();
        if (remainingCount > 0 && currentSong != null) {
            remainingCount -= countStep;
            playSong(currentSong);
        } else if (remainingCount <= 0) {
            finish();
        }
    }

    /**
     * The timer is cancelled first so no more progress events are posted; the view is stopped only
     * if it is playing, and the play icon is shown.
     */
    final void stopPlayback() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        currentSong = null;
        playPauseButton.setImageResource(R.drawable.ic_media_play);
    }

    /**
     * Tries at most playlist.size() songs, each one countStep further on and wrapped at the ends;
     * an empty list returns null without looping.
     */
    private SongModel findNextPlayable() {
        int count = playlist.size();
        // With 5 songs at index 4 and a step of 1, the index becomes (5+5)%5=0; from -2 it becomes
        // (-1+5)%5=4.
        while (count > 0) {
            count--;
            currentIndex += countStep;
            // wrap around the ends of the playlist
            currentIndex = (currentIndex + playlist.size()) % playlist.size();
            SongModel songModel = getSongAt(currentIndex);
            SongDownloadInfo songDownloadInfo = findDownloadedSong(songModel);
            // A downloaded song is accepted whatever the network state.
            if (songDownloadInfo != null) {
                return songModel;
            } else {
                Object url = songModel.getMap().get(SongModel.urlKey);
                // A song without a String URL uses up one try and the search moves on.
                if (url == null || !(url instanceof String)) {
                    continue;
                }

                Context context = BabySongApplication.getInstance();
                if (DeviceUtils.isWifiConnected(context) || !AppPreferences.getInstance(context)
                        .isPlayOnWifiOnly() && DeviceUtils.isMobileConnected(context)) {
                    return songModel;
                }

            }

        }
        return null;
    }

    /**
     * Returns null for an index outside the list.
     */
    private SongModel getSongAt(int index) {
        if (playlist != null && playlist.size() > index && index >= 0) {
            return playlist.get(index);
        }
        return null;
    }

    /**
     * Stops playback and releases the stream proxy and its connection to the cache file.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        if (streamProxy != null) {
            streamProxy.shutdown();
            streamProxy = null;
        }
    }

    /**
     * Called by EventBus on the main thread, and only while the activity is registered. Seconds
     * become mm:ss, so 125 shows "02:05". Progress is whole percent: a position of 30 in 125 gives
     * 24.
     */
    @SuppressLint("DefaultLocale") public void onEventMainThread(PlaybackEvent event) {

        // A duration of 0 or less leaves the total and the progress bar alone, which also avoids
        // dividing by zero.
        if (event.duration > 0) {
            int min = event.duration / 60;
            int sec = event.duration % 60;
            String durationString = String.format("%02d:%02d", min, sec);
            durationText.setText(durationString);

            int percentage = (event.position * 100) / event.duration;
            progressBar.setProgress(percentage);
        }

        // A negative position shows the play icon; otherwise the pause icon is shown.
        if (event.position >= 0) {
            int min = event.position / 60;
            int sec = event.position % 60;
            String durationString = String.format("%02d:%02d", min, sec);
            elapsedText.setText(durationString);
            playPauseButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_media_play);
        }

    }

    /**
     * The video is paused rather than stopped. Unregistering ends UI updates, and the timer posts
     * nothing while the video is not playing.
     */
    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (videoView.canPause()) {
            videoView.pause();
        }
        playPauseButton.setImageResource(R.drawable.ic_media_play);
        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Restarts the current index from the beginning on every resume. On first launch with
        // extra p, the index steps back countStep and forward again to p. With the -1 default it
        // lands on the last song.
        playPrevious();
        // Registration comes after the new song starts, so any events posted from then on reach
        // the labels.
        EventBus.getDefault().register(this);
    }

}
