package com.lorvevia.qqeg.ui.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.ui.main.ActivityMain;
import com.lorvevia.qqeg.model.SongModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadedSongsActivityTest {

    SongDownloadInfo finished(int id, int type, long time) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "dl" + id);
        assertTrue(f.createNewFile());
        SongDownloadInfo info = new SongDownloadInfo(id, type, "song" + id, 0, null, null, "http://127.0.0.1:1/" + id,
                null, 0, null, f.getPath(), true, 0, 1, time);
        LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(info);
        return info;
    }

    static int indexOf(com.lorvevia.qqeg.ui.BaseSongAdapter adapter, int id) {
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getSong(i).getMap().get(SongModel.idKey).equals(id)) return i;
        return -1;
    }

    @Test
    public void listsFinishedDownloadsAndDeletesTheSelectedPage() throws Exception {
        int base = new Random().nextInt(1_000_000) * 10;
        long now = System.currentTimeMillis();
        SongDownloadInfo video = finished(base + 1, 1, now), oldAudio = finished(base + 2, 2, now + 1),
                newAudio = finished(base + 3, 2, now + 2);
        DownloadedSongsActivity activity = Robolectric.buildActivity(DownloadedSongsActivity.class).setup().get();

        assertTrue(indexOf(activity.videoAdapter, base + 1) >= 0);
        assertEquals(-1, indexOf(activity.videoAdapter, base + 2));
        assertTrue("newest first", indexOf(activity.audioAdapter, base + 3) < indexOf(activity.audioAdapter, base + 2));
        assertEquals("儿歌", String.valueOf(((ViewPager) activity.findViewById(R.id.video_id_pager)).getAdapter().getPageTitle(1)));

        ((ViewPager) activity.findViewById(R.id.video_id_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View frame = activity.findViewById(R.id.download_operation_frame);
        assertEquals(View.GONE, frame.getVisibility());
        activity.findViewById(R.id.song_edit_mode).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        activity.findViewById(R.id.download_select_all).performClick();
        activity.findViewById(R.id.download_delete).performClick();

        RuntimeExceptionDao<SongDownloadInfo, Integer> dao = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO();
        assertEquals(0, activity.audioAdapter.getCount());
        for (SongDownloadInfo gone : new SongDownloadInfo[]{oldAudio, newAudio}) {
            assertNull(dao.queryForId(gone.getSong_id()));
            assertFalse(new File(gone.getSong_local_path()).exists());
        }
        assertNotNull("other page untouched", dao.queryForId(video.getSong_id()));
        assertTrue(new File(video.getSong_local_path()).exists());
    }

    @Test
    public void mainScreenDownloadPagesEmptyOnceTheLastDownloadIsGone() throws Exception {
        RuntimeExceptionDao<SongDownloadInfo, Integer> dao = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO();
        dao.delete(dao.queryForAll());
        finished(1, 1, 0);
        finished(2, 2, 0);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        int[][] pagerAndList = {{R.id.video_id_pager, R.id.songList}, {R.id.audio_id_pager, R.id.list_view}};
        ListView[] lists = new ListView[2];
        for (int i = 0; i < 2; i++) {
            main.get().findViewById(i == 0 ? R.id.btn_video : R.id.btn_audio).performClick();
            ((ViewPager) main.get().findViewById(pagerAndList[i][0])).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            lists[i] = (ListView) main.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pagerAndList[i][0] + ":2").getView().findViewById(pagerAndList[i][1]);
            assertEquals(1, lists[i].getAdapter().getCount());
        }
        dao.delete(dao.queryForAll());
        main.pause().resume();
        for (ListView list : lists) assertEquals(0, list.getAdapter().getCount());
    }
}
