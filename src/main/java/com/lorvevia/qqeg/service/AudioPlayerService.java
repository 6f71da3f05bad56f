/*
 * Android service that plays a shared list of songs in turn, using a finished download when one
 * exists and otherwise streaming through a caching proxy. startPlayback fills the static songs
 * list and starts the service, and onStartCommand picks the first song. Each pick goes through
 * findNextPlayable, which walks the list by step with wrap-around and skips songs that have
 * neither a download nor a usable connection. PlayerCommand events drive it on the main Handler,
 * and progress and playlist state go out as EventBus posts.
 */
package com.lorvevia.qqeg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.stream.cache.FileCache;
import com.stream.cache.ProxyException;
import com.stream.cache.RemoteSource;
import com.stream.cache.StreamProxy;
import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.BabySongApplication;
import com.lorvevia.qqeg.values.AudioProgressEvent;
import com.lorvevia.qqeg.values.PlayerCommand;
import com.lorvevia.qqeg.values.PlaylistUpdateEvent;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.data.SongPlayRecord;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayerService extends Service {

    /**
     * Static, so isRunning can be asked without a service instance; set in onCreate and cleared at
     * the end of onDestroy.
     */
    private static boolean running = false;
    /**
     * Static list shared by startPlayback, which replaces its contents, and the running service,
     * which reads it; the field is never reassigned, only cleared and refilled.
     */
    private static List<SongModel> songs = new ArrayList<SongModel>();
    private String playlistName;
    /**
     * Index of the song last chosen; findNextPlayable moves it by step and wraps it into 0..size-1
     * before each lookup.
     */
    private int currentIndex;
    private StreamProxy streamProxy;
    MediaPlayer player;
    SongModel currentSong;

    /**
     * Distance moved per search step, set by command code 0. With step 2, four songs and
     * currentIndex 3, the search visits 1, 3, 1, 3.
     */
    int step = 1;
    /**
     * Count of starts left for playNext and playIndex; each start subtracts step, and at zero or
     * below those methods post the finished event instead. With playLimit 3 and step 1, three
     * songs start and the fourth request posts finished.
     */
    int retryBudget = 10000;
    /**
     * Per-song clock created in playUri, started once the player is prepared, and cancelled in
     * releasePlayer or when playback ends.
     */
    CountDownTimer progressTimer;
    /**
     * Created in onCreate, which runs on the main thread, so runnables posted to it run there.
     */
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The list name and index come from the extras that startPlayback puts on the intent.
            playlistName = intent.getStringExtra("PARAMS_SONGS_LIST_NAME");
            if (playlistName == null) {
                playlistName = "播放列表";
            }
            currentIndex = intent.getIntExtra("PARAMS_SONGS_INDEX", -1);
            // playPrevious subtracts step before the search adds it, so the requested index is
            // tried first. A missing index (-1) stays -1, which wraps to the last song.
            playPrevious();
        }
        // A null intent skips the setup above; the return value is the default start mode of
        // Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始播放，一定要调用这个方法开始播放
     */
    public static void startPlayback(Context context, String songList, ArrayList<SongModel> list, int position) {
        // A null context does nothing and leaves the previous list in place. The list is replaced
        // before startService, so onStartCommand, which runs afterwards, already sees the new
        // songs.
        if (context != null) {
            Intent intent = new Intent(context, AudioPlayerService.class);
            intent.putExtra("PARAMS_SONGS_LIST_NAME", songList);
            intent.putExtra("PARAMS_SONGS_INDEX", position);
            songs.clear();
            songs.addAll(list);
            context.startService(intent);
        }
    }

    /**
     * stopService leads to onDestroy, which frees the player and the proxy.
     */
    public static void stopPlayback(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, AudioPlayerService.class));
        }
    }

    /**
     * 从当前位置重新查找并播放
     */
    final void playPrevious() {
        // Replays from the current index: subtracting step here cancels the step that
        // findNextPlayable adds first, so the same song is tried before any other. This path does
        // not touch retryBudget.
        releasePlayer();

        currentIndex -= step;
        currentSong = findNextPlayable();
        if (currentSong != null) {
            playSong(currentSong);
        }
    }

    /**
     * 下一首
     */
    final void playNext() {
        releasePlayer();

        currentSong = findNextPlayable();
        // The search runs and the player is released before the budget check, so a spent budget
        // leaves nothing playing and posts finished. If budget remains but no song is playable,
        // nothing plays and no event is posted.
        if (retryBudget > 0 && currentSong != null) {
            retryBudget -= step;
            playSong(currentSong);
        } else if (retryBudget <= 0) {
            postPlaybackFinished();
        }
    }

    /**
     * 退回
     */
    final void skipBack() {
        releasePlayer();

        // One song and one step back, then the search moves forward by step and lands on the
        // previous song.
        currentIndex -= 1 + step;
        // With step 1 and currentIndex 4, the index drops to 2 and the search first tries 3; like
        // playPrevious, this does not change retryBudget.
        currentSong = findNextPlayable();
        if (currentSong != null) {
            playSong(currentSong);
        }
    }

    /**
     * The timer is cancelled before the player is freed, because onTick reads the player field and
     * would otherwise run against a released or null player. Clearing currentSong marks that
     * nothing is playing.
     */
    final void releasePlayer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (player != null) {
            // stop is called only while playing; reset and release run in every case.
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
        currentSong = null;
    }

    /**
     * 正式播放
     *
     * @param song
     */
    private void playSong(SongModel song) {
        // Every song that reaches here is recorded in the play history, even one that then falls
        // through to playNext for lack of a URL or a connection.
        SongDownloadInfo info = findDownloadedSong(song);
        recordPlay(song);//记录播放
        if (info == null) { //没有缓存
            Object object = song.getMap().get(SongModel.urlKey);
            Object name = song.getMap().get(SongModel.nameKey);
            int id = (Integer) song.getMap().get(SongModel.idKey);
            if (object != null && object instanceof String) {
                String url = (String) object;
                String songName = null;
                if (name != null && name instanceof String) {
                    songName = (String) name;
                }
                // Streaming needs Wi-Fi, or mobile data when the Wi-Fi-only preference is off.
                // Repeating the findNextPlayable test here sends playback on to the next song if
                // the connection changed after the search.
                if (DeviceUtils.isWifiConnected(BabySongApplication.getInstance()) //wifi 有网络
                        || (!AppPreferences.getInstance(BabySongApplication.getInstance()).isPlayOnWifiOnly() && DeviceUtils.isMobileConnected(BabySongApplication.getInstance()))) { //开关关闭或者没有wifi有移动网络
                    playUrl(id, songName, url);
                } else {
                    playNext();
                }
            } else {
                playNext();
            }
        } else {
            // Downloaded songs announce the playlist state before playing; the streaming branch
            // posts no such update.
            postPlaybackUpdate();
            // The stored local path is parsed as a Uri and goes through the same player setup as a
            // stream.
            Uri uri = Uri.parse(info.getSong_local_path());
            playUri(info.getSong_id(), info.getSong_name(), uri);
        }
    }

    /**
     * 播放地址
     *
     * @param uri
     */
    private void playUri(final int id, final String name, Uri uri) {
        if (uri == null) {
            //没有播放地址
            playNext();
            return;
        }
        // The player prepares off the main thread and starts in onPrepared; a source it cannot
        // take moves on to the next song.
        player = new MediaPlayer();
        try {
            player.setDataSource(getApplicationContext(), uri);
        } catch (Exception e) {
            player.release();
            player = null;
        }
        if (player != null) {
            // Counts down 10,000,000 ms, about 2.8 hours, ticking every 1000 ms, so it serves as a
            // once-a-second clock. It is only started in onPrepared.
            progressTimer = new CountDownTimer(10000000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (player.isPlaying()) {
                        long real_time = player.getCurrentPosition();
                        long total_time = player.getDuration();
                        // Integer division turns milliseconds into whole seconds, so a position of
                        // 65,400 ms is reported as 65.
                        int current = (int) (real_time / 1000);
                        int total = (int) (total_time / 1000);
                        EventBus.getDefault().post(new AudioProgressEvent(id, name, current, total));
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The timer stops before moving on. playNext charges the next start against
                    // retryBudget, so natural completion consumes the budget.
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }

                    // mp is freed here only while it still reports playing; otherwise
                    // releasePlayer, which playNext calls first, frees the player field.
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                    //更新播放列表
                    currentSong = null;
                    playNext();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 开启计时器
                    if (progressTimer != null) {
                        // Starting the clock only once the source is ready means no progress is
                        // posted while the source is still preparing.
                        progressTimer.start();
                    }
                    if (mp != null) {
                        mp.start();
                        long total_time = mp.getDuration();
                        // A first event at position 0 gives listeners the total length at once; a
                        // duration of zero or less posts nothing here.
                        if (total_time > 0) {
                            int total = (int) (total_time / 1000);
                            EventBus.getDefault().post(new AudioProgressEvent(id, name, 0, total));
                        }
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                    //更新播放列表
                    playNext();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and playNext runs once.
                    return true;
                }
            });
            // STREAM_MUSIC ties output to the music volume. prepareAsync returns at once, and the
            // listeners above continue from there.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
        } else {
            playNext();
        }
    }

    /**
     * 播放地址
     *
     * @param url
     */
    private void playUrl(final int id, final String name, String url) {

        if (url == null || url.length() == 0) {
            playNext();//传入地址为空，直接播放下一首
            return;
        }
        // The cache file goes in the app's external cache directory under a name that
        // buildMediaName derives from the URL.
        String mediaName = DeviceUtils.buildMediaName(url);
        try {
            // Only one proxy is kept; the one serving the previous song is shut down before a new
            // one is built.
            if (streamProxy != null) {
                streamProxy.shutdown();
                streamProxy = null;
            }
            FileCache cache = new FileCache(new File(getExternalCacheDir(), mediaName));
            RemoteSource source = new RemoteSource(url);
            streamProxy = new StreamProxy(source, cache);
            url = streamProxy.getProxyUrl();
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(url);
        playUri(id, name, uri);
    }

    /**
     * 找到下一首
     */
    private SongModel findNextPlayable() {
        if (songs == null || songs.size() == 0) {
            //没有曲目播放列表不存在直接结束播放
            return null;
        }
        // Tries at most songs.size() positions, one step apart, and returns the first song with a
        // finished download or a usable connection. With five songs, currentIndex 4 and step 1,
        // the first try wraps to 0.
        for (int index = songs.size(); index > 0; index--) {
            currentIndex += step;
            // Adding the size before the remainder maps an index that dropped below zero back into
            // range: -1 with five songs gives (-1 + 5) % 5 = 4.
            currentIndex = (currentIndex + songs.size()) % songs.size();
            SongModel song = getSongAt(currentIndex);
            if (findDownloadedSong(song) != null) {
                //有缓存播放
                return song;
            } else { //没有缓存判断是否可以联网
                Object object = song.getMap().get(SongModel.urlKey);
                if (object != null && object instanceof String) { //播放地址存在
                    //有网络
                    if (DeviceUtils.isWifiConnected(BabySongApplication.getInstance()) //wifi 有网络
                            || (!AppPreferences.getInstance(BabySongApplication.getInstance()).isPlayOnWifiOnly() && DeviceUtils.isMobileConnected(BabySongApplication.getInstance()))) {
                        return song;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an index outside the list rather than throwing.
     */
    private SongModel getSongAt(int index) {
        if (songs != null && songs.size() > index && index >= 0) {
            return songs.get(index);
        }
        return null;
    }

    /**
     * Matches the song id against the id column and requires is_finished to be true, so partial
     * downloads are ignored; when several rows match, the first one is used.
     */
    private SongDownloadInfo findDownloadedSong(SongModel song) {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        Map<String, Object> conditionMap = new HashMap<String, Object>();
        conditionMap.put("id", song.getMap().get(SongModel.idKey));
        conditionMap.put("is_finished", true);
        List<SongDownloadInfo> songRs = helper.getSongDownloadInfoRuntimeDAO().queryForFieldValues(conditionMap);
        if (songRs != null && songRs.size() > 0) {
            return songRs.get(0);
        } else {
            return null;
        }
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.handler = new Handler();
        running = true;
    }

    @Override
    public void onDestroy() {
        // The player is released before the proxy that may be feeding it is shut down, and running
        // is cleared last.
        releasePlayer();
        if (streamProxy != null) {
            streamProxy.shutdown();
            streamProxy = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        running = false;
    }

    /**
     * EventBus calls this on a background thread. The work is posted to the Handler so that every
     * change to the player and the index happens on the main thread, where the MediaPlayer
     * callbacks also run.
     */
    public void onEventBackgroundThread(final PlayerCommand command) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (command == null) {
                    return;
                }

                // code picks the command: 0 sets step and budget from the command, 1 replays the
                // current index, 2 stops, 3 goes back, 4 goes next, 5 plays index, and -1 re-posts
                // the playlist state.
                switch (command.code) {
                    case 0: {
                        // New values apply only to later searches and starts; the song now playing
                        // continues.
                        step = command.step;
                        retryBudget = command.playLimit;
                    }
                    break;
                    case 1:
                        playPrevious();
                        break;
                    case 2:
                        releasePlayer();
                        break;
                    case 3:
                        skipBack();
                        break;
                    case 4:
                        playNext();
                        break;
                    case 5:
                        playIndex(command.index);
                        break;
                    case -1:
                        postPlaybackUpdate();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void playIndex(int index) {
        releasePlayer();

        // One step below the target, so the search starts exactly at index.
        currentIndex = index - step;
        currentSong = findNextPlayable();
        // Like playNext, a successful start here uses up step from retryBudget, and a spent budget
        // posts the finished event.
        if (retryBudget > 0 && currentSong != null) {
            retryBudget -= step;
            playSong(currentSong);
        } else if (retryBudget <= 0) {
            postPlaybackFinished();
        }
    }

    final void postPlaybackUpdate() {
        // The final false marks an ordinary update; postPlaybackFinished sends the same playlist,
        // name and index with true once retryBudget is spent.
        EventBus.getDefault().post(new PlaylistUpdateEvent(playlistName, songs, currentIndex, false));
    }

    private void postPlaybackFinished() {
        EventBus.getDefault().post(new PlaylistUpdateEvent(playlistName, songs, currentIndex, true));
    }

    /**
     * Called from playSong before playback starts. createOrUpdate keeps one row per song id,
     * overwriting its columns and last play time on each call.
     */
    private void recordPlay(SongModel song) {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        SongPlayRecord play_record = SongPlayRecord.createSongPlayRecordFromModel(song);
        helper.getSongPlayRecordRuntimeDAO().createOrUpdate(play_record);
    }
}
