/*
 * Plays songs through ActivityAudioPlayer and AudioPlayerService under Robolectric, where the
 * shadow MediaPlayer reports every source as 185 s long. launch starts the player from a plain
 * activity and builds the activity and the service from the intents it fires, so the tests can
 * read the service's player, currentSong and mode fields directly. Control goes through the
 * screen's buttons and playlist rows, and until polls until the service state changes. The
 * fixtures from PlayerFixtures supply the songs, the media server and its hit counter.
 */
package com.lorvevia.qqeg.service;

import static com.lorvevia.qqeg.PlayerFixtures.*;
import static com.lorvevia.qqeg.TestNetwork.until;

import com.lorvevia.qqeg.TestNetwork;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.ui.player.ActivityAudioPlayer;
import com.lorvevia.qqeg.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private ActivityController<ActivityAudioPlayer> screen;
    private ServiceController<AudioPlayerService> service;
    private AudioPlayerService svc;

    @Before
    public void knownMedia() {
        // The device's player: Robolectric's MediaPlayer plays any source for 185 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
    }

    @After
    public void close() {
        // Each test may create the screen and the service, and the service is set to null once a
        // test destroys it, so it is not destroyed twice.
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    private void launch(ArrayList<SongModel> songs, int index) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAudioPlayer.launch(Robolectric.setupActivity(Activity.class), songs, index, true);
        // The activity and the service are built from the intents the launch fired, so they get
        // exactly the songs and index it passed.
        screen = Robolectric.buildActivity(ActivityAudioPlayer.class, shadowOf(app).getNextStartedActivity()).setup();
        service = Robolectric.buildService(AudioPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        svc = service.get();
    }

    private int playing() {
        // Returns -1 when no song is current, so comparisons with real ids fail instead of
        // throwing.
        return svc.currentSong == null ? -1 : (Integer) svc.currentSong.getMap().get(SongModel.idKey);
    }

    private String source() {
        // The URI the service gave its current player: a proxy URL for streams, or a file path for
        // downloaded songs.
        return shadowOf(svc.player).getSourceUri().toString();
    }

    private void tap(int id) {
        screen.get().findViewById(id).performClick();
    }

    private void next() throws Exception {
        MediaPlayer before = svc.player;
        tap(R.id.button_right);
        // Every song change creates a new MediaPlayer, so waiting for the reference to change
        // means the switch has happened.
        until(() -> svc.player != before);
    }

    @Test
    public void streamsThroughCacheSwitchesSongsAndFinishesLimitedMode() throws Exception {
        TestNetwork.wifi();
        String base = mediaBase();
        // Index 2 starts the third song, 13; song 12 has no URL and is used to test skipping.
        launch(list(song(11, 2, base + "a"), song(12, 2, null), song(13, 2, base + "c")), 2);
        assertEquals(13, playing());
        String url = source();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/" + DeviceUtils.buildMediaName(base + "c")));
        assertTrue(recorded(13));

        // The proxy serves the server's bytes; stop and play again reads them from the cache.
        int before = hits.get();
        assertArrayEquals(MEDIA, read(url));
        // One read through the proxy costs exactly one request to the media server.
        assertEquals(before + 1, hits.get());
        tap(R.id.button_middle);
        until(() -> svc.player == null);
        tap(R.id.button_middle);
        until(() -> svc.player != null);
        assertNotEquals(url, source());
        assertArrayEquals(MEDIA, read(source()));
        // Play after stop gets a new proxy URL, yet reading it adds no server hit, so the bytes
        // came from the cache.
        assertEquals(before + 1, hits.get());

        // Time and progress follow the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // After 65 s of looper time the text shows 65 s elapsed out of the 185 s duration set in
        // knownMedia.
        assertEquals("01:05 / 03:05", ((TextView) screen.get().findViewById(R.id.player_time_text)).getText().toString());

        // The playlist panel lists the songs with the playing one marked; a tap plays that row.
        tap(R.id.player_playlist_button);
        ListView list = screen.get().findViewById(R.id.add_new_playlist);
        until(() -> list.getAdapter().getCount() == 3);
        // The row for index 2, the playing song 13, carries the selected mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.icon_selected).getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        until(() -> playing() == 11);

        // Next skips the song without a url and wraps at the end.
        next();
        // From 11, next skips 12, which has no URL, and lands on 13; the following next wraps
        // around to 11.
        assertEquals(13, playing());
        next();
        assertEquals(11, playing());
        // A song that ends hands on to the next, and its player is released.
        MediaPlayer ended = svc.player;
        shadowOf(ended).invokeCompletionListener();
        assertEquals(13, playing());
        // Completion moves to 13 and leaves the old player in the END state, meaning it was
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());

        // Single repeat: a playlist tap plays the tapped row, and play after stop replays it.
        tap(R.id.player_mode_button);
        // The service field step reads 0 in this mode, and a playlist tap or play after stop stays
        // on the chosen song.
        until(() -> svc.step == 0);
        list.getAdapter().getView(2, null, list).performClick();
        until(() -> playing() == 13);
        tap(R.id.button_middle);
        until(() -> svc.player == null);
        tap(R.id.button_middle);
        until(() -> svc.player != null);
        assertEquals(13, playing());

        // Third mode: three more songs, then the finished event closes the screen.
        tap(R.id.player_mode_button);
        // In the third mode retryBudget reads 3; the screen survives three more songs, and the
        // fourth request closes it.
        until(() -> svc.retryBudget == 3);
        for (int i = 0; i < 3; i++) {
            next();
        }
        assertFalse(screen.get().isFinishing());
        String last = source();
        tap(R.id.button_right);
        until(() -> screen.get().isFinishing());

        // Stopping the service shuts its stream proxy down.
        service.destroy();
        service = null;
        // Once the service is destroyed its proxy refuses connections, so reading the last proxy
        // URL throws.
        assertThrows(IOException.class, () -> read(last));
    }

    @Test
    public void slowStreamPreparesWithoutHoldingTheMainThread() throws Exception {
        // The stream takes 5 s to prepare; meanwhile the main thread runs on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 5000));
        TestNetwork.wifi();
        long start = SystemClock.uptimeMillis();
        launch(list(song(15, 2, mediaBase() + "e")), 0);
        // launch returned in less than the 5 s prepare delay, so preparing did not block the main
        // thread.
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only after the looper runs through the delay does the player report that it is playing.
        assertTrue(svc.player.isPlaying());
    }

    @Test
    public void offlineSkipsStreamsAndPlaysDownloadedFile() throws Exception {
        TestNetwork.none();
        SongModel saved = song(21, 2, "http://127.0.0.1:9/a");
        String path = downloaded(saved);
        // Offline, song 22's stream at index 1 is skipped, and song 21 plays from its downloaded
        // file rather than its URL.
        launch(list(saved, song(22, 2, "http://127.0.0.1:9/b")), 1);
        assertEquals(21, playing());
        assertEquals(path, source());
        assertTrue(recorded(21));
    }
}
