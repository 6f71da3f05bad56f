/*
 * Walks the app's screens under Robolectric: the main activity's tabs, exiting with back pressed
 * twice, the entries on the me tab, the recent-songs lists, the settings switches and the cache
 * clearing dialog. Helpers read the next started activity, click views found by their text, read
 * TextViews and find the one visible fragment. Every click is followed by idling the main looper
 * or by reading the intent that Robolectric recorded, because screens are never really started.
 * The back-press test swaps in a SecurityManager so the activity's exit call can be caught.
 */
package com.lorvevia.qqeg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongPlayRecord;
import com.lorvevia.qqeg.ui.download.DownloadedSongsActivity;
import com.lorvevia.qqeg.ui.feedback.FeedbackActivity;
import com.lorvevia.qqeg.ui.main.ActivityMain;
import com.lorvevia.qqeg.ui.main.AudioListFragment;
import com.lorvevia.qqeg.ui.main.MeFragment;
import com.lorvevia.qqeg.ui.main.VideoListFragment;
import com.lorvevia.qqeg.ui.recent.RecentSongsActivity;
import com.lorvevia.qqeg.ui.player.ActivityVideoPlayer;
import com.lorvevia.qqeg.ui.setting.ActivitySetting;
import com.lorvevia.qqeg.values.DownloadProgressEvent;
import com.umeng.fb.fragment.FeedbackFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, which the tab test expects on the me tab.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view showing the text and idles the looper so the resulting dialog
        // updates are applied; it throws if no view matches.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Class<?> shownFragment(ActivityMain a) {
        Class<?> shown = null;
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails as soon as a second fragment is visible, so the result is the single
                // visible fragment, or null if none is.
                assertNull("one fragment shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragmentsTitleAndLeftIcon() {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View left = a.findViewById(R.id.uibase_act_left_icon);
        String[] titles = {"看动画", "听儿歌", "我"};
        Class<?>[] fragments = {VideoListFragment.class, AudioListFragment.class, MeFragment.class};
        int[] tabs = {R.id.btn_video, R.id.btn_audio, R.id.btn_me};
        // The sequence ends on tab 0 again, checking that switching back shows the first fragment
        // a second time.
        for (int i : new int[]{0, 1, 2, 0}) {
            a.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shownFragment(a));
            assertEquals(titles[i], text(a, R.id.uibase_act_title_text));
            // The left icon shows only on the two list tabs; there a click opens
            // RecentSongsActivity, and on the me tab it starts nothing.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, left.getVisibility());
            left.performClick();
            assertEquals(i < 2 ? RecentSongsActivity.class.getName() : null, started(a));
        }
        // Each list tab's pager shows its titles in page order.
        int[] pagers = {R.id.video_id_pager, R.id.audio_id_pager};
        String[][] pageTitles = {VideoListFragment.titles, AudioListFragment.titles};
        for (int p = 0; p < 2; p++) {
            ViewPager pager = (ViewPager) a.findViewById(pagers[p]);
            assertEquals(3, pager.getAdapter().getCount());
            ArrayList<View> shown = new ArrayList<View>();
            // Each pager has three pages, and its first title has to be found among its views.
            pager.findViewsWithText(shown, pageTitles[p][0], View.FIND_VIEWS_WITH_TEXT);
            assertFalse(shown.isEmpty());
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        SecurityManager old = System.getSecurityManager();
        final int[] exit = {-1};
        boolean third = false;
        // Traps the activity's System.exit so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { exit[0] = status; throw new SecurityException(); }
        });
        try {
            a.onBackPressed();
            assertEquals("再点一次返回退出", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.msg_content)).getText().toString());
            // Waiting 2.1 s puts the second press outside the two-second window, so it shows a
            // second toast instead of exiting.
            Thread.sleep(2100); // the window is measured on the wall clock
            a.onBackPressed();
            assertFalse(a.isFinishing());
            assertEquals(2, ShadowToast.shownToastCount());
            // Set just before the third press, so the caught exception can only have come from
            // that press.
            third = true;
            a.onBackPressed();
            fail("no exit");
        } catch (SecurityException expected) {
            assertTrue(third);
            // The third press, inside the window, marked the activity as finishing and tried to
            // exit with status 0.
            assertEquals(0, exit[0]);
            assertTrue(a.isFinishing());
        } finally {
            // The old manager is restored even when an assertion fails, so later tests are
            // unaffected.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void meEntriesOpenTheirScreens() {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        a.findViewById(R.id.btn_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] entries = {R.id.recent_frame, R.id.download_frame, R.id.settting_frame, R.id.feedback_frame};
        Class<?>[] screens = {RecentSongsActivity.class, DownloadedSongsActivity.class, ActivitySetting.class,
                FeedbackActivity.class};
        Intent feedback = null;
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            // The last entry's intent is kept so the feedback screen can be built from it.
            feedback = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), feedback.getComponent().getClassName());
        }
        ActivityController<FeedbackActivity> f = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup();
        // FeedbackActivity hosts a FeedbackFragment in its container.
        assertTrue(f.get().getSupportFragmentManager().findFragmentById(R.id.feedback_container) instanceof FeedbackFragment);
        // Recreated, it keeps the restored fragment, which a new intent refreshes.
        f.recreate().newIntent(feedback);
        assertTrue(f.get().getSupportFragmentManager().findFragmentById(R.id.feedback_container) instanceof FeedbackFragment);
    }

    @Test
    public void recentListsPlayedSongsNewestFirst() {
        // All play records are deleted first, so only the four below are listed.
        LocalDatabaseHelper.getHelper().getSongPlayRecordRuntimeDAO().delete(
                LocalDatabaseHelper.getHelper().getSongPlayRecordRuntimeDAO().queryForAll());
        // Each entry holds id, type, name and play time; records of type 1 go to the video list,
        // type 2 to the song list.
        Object[][] plays = {{1, 1, "v-old", 100L}, {2, 2, "a-new", 400L}, {3, 1, "v-new", 300L}, {4, 2, "a-old", 200L}};
        for (Object[] p : plays) {
            LocalDatabaseHelper.getHelper().getSongPlayRecordRuntimeDAO().create(new SongPlayRecord((Integer) p[0],
                    (Integer) p[1], (String) p[2], 0, "", "", "http://127.0.0.1/" + p[0], "", 0, "", 0, 1, (Long) p[3]));
        }
        ActivityController<RecentSongsActivity> screen = Robolectric.buildActivity(RecentSongsActivity.class).setup();
        RecentSongsActivity a = screen.get();
        assertEquals(RecentSongsActivity.titles[0], ((ViewPager) a.findViewById(R.id.recent_id_pager))
                .getAdapter().getPageTitle(0));
        int[] lists = {R.id.local_video_list, R.id.local_song_list};
        // Newest first by play time: v-new at 300 comes before v-old at 100, and a-new at 400
        // before a-old at 200.
        String[][] names = {{"v-new", "v-old"}, {"a-new", "a-old"}};
        for (int l = 0; l < 2; l++) {
            BaseSongAdapter adapter = (BaseSongAdapter) ((ListView) a.findViewById(lists[l])).getAdapter();
            List<String> got = new ArrayList<String>();
            for (int i = 0; i < adapter.getCount(); i++) got.add((String) adapter.getSong(i).getMap().get("song_name"));
            assertEquals(java.util.Arrays.asList(names[l]), got);
        }
        // A row takes its song's download progress and plays its list when tapped.
        ListView videos = (ListView) a.findViewById(R.id.local_video_list);
        // The URL is that of record 3, v-new, the first video row, so its row shows the finished
        // mark.
        EventBus.getDefault().post(new DownloadProgressEvent("http://127.0.0.1/3", 100));
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.download_finished).getVisibility());
        videos.getChildAt(0).performClick();
        assertEquals(ActivityVideoPlayer.class.getName(), started(a));
        // Closed, the screen's rows leave the bus.
        Object[] holders = {videos.getChildAt(0).getTag(), ((ListView) a.findViewById(R.id.local_song_list)).getChildAt(0).getTag()};
        screen.pause().stop().destroy();
        for (Object h : holders) assertFalse(EventBus.getDefault().isRegistered(h));
    }

    @Test
    public void settingsSwitchesPersistAndAboutOpens() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setPlayOnWifiOnly(true);
        prefs.setDownloadOnWifiOnly(true);
        ActivitySetting s = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The cache switch changes only the play-on-wifi setting; the download switch changes only
        // the download setting, and a second click turns the setting back on.
        s.findViewById(R.id.btn_cache_switch).performClick();
        assertFalse(prefs.isPlayOnWifiOnly());
        assertTrue(prefs.isDownloadOnWifiOnly());
        s.findViewById(R.id.btn_download_switch).performClick();
        assertFalse(prefs.isDownloadOnWifiOnly());
        s.findViewById(R.id.btn_cache_switch).performClick();
        assertTrue(prefs.isPlayOnWifiOnly());

        s.findViewById(R.id.btn_about).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        Activity ab = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(ab.getString(R.string.app_name), text(ab, R.id.about_app_name));
        // The about screen shows the app name from resources and a version containing 1.0.
        assertTrue(text(ab, R.id.about_version).contains("1.0"));
    }

    @Test
    public void clearCacheEmptiesCacheDirAndShowsZero() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.bin"))) {
            // Writes 3 MiB, so the size text shows 3MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        ActivitySetting s = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("3MB", text(s, R.id.cache_size_text));
        s.findViewById(R.id.btn_clear_cache).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "是的，请删除");
        // The first button empties the directory but leaves the size text unchanged.
        assertEquals(0, dir.listFiles().length);
        assertEquals("3MB", text(s, R.id.cache_size_text));
        clickText(d.getWindow().getDecorView(), "好的");
        // Only the second button refreshes the text to 0MB and closes the dialog.
        assertEquals("0MB", text(s, R.id.cache_size_text));
        assertFalse(d.isShowing());
    }
}
