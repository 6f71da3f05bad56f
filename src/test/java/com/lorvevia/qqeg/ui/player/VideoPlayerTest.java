package com.lorvevia.qqeg.ui.player;

import static com.lorvevia.qqeg.PlayerFixtures.*;
import static com.lorvevia.qqeg.TestNetwork.until;

import com.lorvevia.qqeg.TestNetwork;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.service.AudioPlayerService;
import com.lorvevia.qqeg.util.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private ActivityController<ActivityVideoPlayer> screen;

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
    }

    private ActivityVideoPlayer launch(ArrayList<SongModel> songs, int index) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityVideoPlayer.launch(app, songs, index);
        assertEquals(AudioPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screen = Robolectric.buildActivity(ActivityVideoPlayer.class, shadowOf(app).getNextStartedActivity()).setup();
        return screen.get();
    }

    private static String path(ActivityVideoPlayer a) {
        return shadowOf(a.videoView).getVideoPath();
    }

    @Test
    public void streamsSwitchesLocksAndFinishesLimitedCount() throws Exception {
        TestNetwork.wifi();
        String base = mediaBase();
        ActivityVideoPlayer a = launch(list(song(31, 1, base + "v1"), song(32, 1, null), song(33, 1, base + "v3")), 2);
        assertTrue(path(a), path(a).startsWith("http://127.0.0.1:") && path(a).endsWith("/" + DeviceUtils.buildMediaName(base + "v3")));
        assertTrue(a.videoView.isPlaying());
        assertTrue(recorded(33));

        // Once the view has prepared a 185 s video, the duration shows in full.
        shadowOf(a.videoView).setDuration(185000);
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals("03:05", ((TextView) a.findViewById(R.id.durationText)).getText().toString());

        // Next wraps at the end and skips the song without a url; a playlist tap plays its row.
        a.findViewById(R.id.nextButton).performClick();
        assertEquals(0, a.currentIndex);
        assertTrue(path(a).endsWith(DeviceUtils.buildMediaName(base + "v1")));
        a.findViewById(R.id.nextButton).performClick();
        assertEquals(2, a.currentIndex);
        a.playlistView.performItemClick(null, 0, 0);
        assertEquals(0, a.currentIndex);

        // The popup's single-repeat row: a playlist tap plays the tapped row, and play replays it.
        a.modeButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listReverseRow).performClick();
        a.playlistView.performItemClick(null, 2, 0);
        assertEquals(2, a.currentIndex);
        a.findViewById(R.id.playPauseButton).performClick();
        a.findViewById(R.id.playPauseButton).performClick();
        assertEquals(2, a.currentIndex);
        assertTrue(a.videoView.isPlaying());

        // Locked, a tap does not bring the controls back.
        a.lockButton.performClick();
        a.findViewById(R.id.tapArea).performClick();
        assertEquals(View.GONE, a.controlPanel.getVisibility());
        a.lockButton.performClick();
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());

        // The play-count popup's "3" row: three more videos, then the player closes.
        a.modeButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.onceRow).performClick();
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.nextButton).performClick();
            assertFalse(a.isFinishing());
        }
        a.findViewById(R.id.nextButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineSkipsStreamsAndPlaysDownloadedFile() throws Exception {
        TestNetwork.none();
        SongModel saved = song(41, 1, "http://127.0.0.1:9/v1");
        String path = downloaded(saved);
        ActivityVideoPlayer a = launch(list(saved, song(42, 1, null), song(43, 1, "http://127.0.0.1:9/v3")), 2);
        assertEquals(0, a.currentIndex);
        assertEquals(path, path(a));
        assertTrue(recorded(41));
        // Back while the video is loaded stops its progress timer.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        a.onBackPressed();
        screen.pause().stop().destroy();
        screen = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
