/*
 * Checks the catalogue screens against a StubBackend: preload tasks fill the local database from
 * it, and ActivityMain's video and audio tabs then list the hot songs and song lists. Tapping a
 * song list opens ActivityPlayList with its songs, and recreating the main activity keeps its tabs
 * and lists.
 */
package com.lorvevia.qqeg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.TextView;

import backend.StubBackend;
import com.lorvevia.qqeg.ApiConfig;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.TestNetwork;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.ui.main.ActivityMain;
import com.lorvevia.qqeg.ui.playlist.ActivityPlayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The video tab, the audio tab and the song list screen: the tabs list what the back end holds; a song list opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private StubBackend backend;

    @After
    public void stop() {
        // Shuts down the backend started by the test so it does not carry into later tests.
        backend.stop();
    }

    private static int count(Activity a, int listId) {
        // Reads the row count of whichever list or grid has that id in the activity.
        return ((AbsListView) a.findViewById(listId)).getCount();
    }

    @Test
    public void tabsListTheCatalogueAndASongListOpensItsSongs() throws Exception {
        backend = StubBackend.start(0);
        // The base URL must point at the stub before the preload tasks run, since they fetch from
        // it.
        ApiConfig.baseUrl = backend.baseUrl();
        TestNetwork.wifi();
        WelcomeActivity.startPreloadTasks();
        final LocalDatabaseHelper db = LocalDatabaseHelper.getHelper();
        // The wait ends once the preload has stored at least six songs and six song lists.
        TestNetwork.until(() -> db.getSongInfoRuntimeDAO().countOf() >= 6 && db.getSongListInfoRuntimeDAO().countOf() >= 6);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Idling lets the tabs fill their lists from the database before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Video tab: hot videos (status-0 song left out), then the video song lists.
        assertEquals(3, count(main, R.id.songList));
        assertEquals(3, count(main, R.id.albumGrid));
        main.findViewById(R.id.btn_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(main, R.id.list_view));
        assertEquals(3, count(main, R.id.grid_view));

        // Tapping the hot-video list opens its screen, which fetches all four of its songs.
        AbsListView grid = (AbsListView) main.findViewById(R.id.albumGrid);
        // The first grid item is the hot-video list; tapping it only records an intent, which the
        // test then builds into the screen itself.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPlayList.class.getName(), intent.getComponent().getClassName());
        final ActivityPlayList list = Robolectric.buildActivity(ActivityPlayList.class, intent).setup().get();
        final TextView countText = (TextView) list.findViewById(R.id.song_count_text);
        // The count text is filled once the screen's own fetch returns, so the wait is on that
        // text.
        TestNetwork.until(() -> countText.getText().length() > 0);
        assertEquals("(共4首)", countText.getText().toString());
        assertEquals(4, count(list, R.id.play_list_view));

        // Recreated, as on rotation: the three restored tabs stay, and their pages keep their lists.
        ActivityController<ActivityMain> again = Robolectric.buildActivity(ActivityMain.class).setup();
        again.get().findViewById(R.id.btn_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the fragment manager holds the three restored tab fragments rather than
        // new duplicates.
        assertEquals(3, again.get().getFragmentManager().getFragments().size());
        assertEquals(3, count(again.get(), R.id.songList));
        assertEquals(3, count(again.get(), R.id.list_view));
    }
}
