/*
 * Drives the download queue end to end against a local HttpServer that serves one random
 * 200,000-byte body. The tests cover holding downloads on mobile data, one task at a time,
 * resuming after a simulated restart, refusing songs already stored, and failing tasks. setUp
 * seeds the body, starts the server and subscribes the test to EventBus, so progress events
 * collect in events. The server's handler records each ranged request in rangeLog and counts the
 * bytes it writes in served, and the tests compare these against the body length. Songs are queued
 * through enqueue or the row buttons, then TestNetwork.until polls the database until the expected
 * rows change.
 */
package com.lorvevia.qqeg.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.TestNetwork;
import com.lorvevia.qqeg.data.DownloadInfo;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.ui.SongAdapter;
import com.lorvevia.qqeg.values.DownloadProgressEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    HttpServer server;
    /**
     * Every length check compares against this size: downloaded files must equal it byte for byte,
     * and served must reach exactly one or two multiples of it.
     */
    final byte[] body = new byte[200_000];
    /**
     * Only bytes written for ranged (206) responses are added, so a total of exactly 2 *
     * body.length means the segments of two songs covered each body once, with nothing fetched
     * twice.
     */
    final AtomicInteger served = new AtomicInteger();
    /**
     * The handler appends on the server's thread while assertions read on the test thread, hence a
     * copy-on-write list.
     */
    final List<String> rangeLog = new CopyOnWriteArrayList<>();
    /**
     * Flipped by the test thread and read by the server's handler thread, so it must be volatile
     * for the handler to see the change.
     */
    volatile boolean cut;
    final List<DownloadProgressEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Multiplying by 10 leaves the last digit free for the song number n: with nextInt giving 123,
     * base is 1230, song 3 gets id 1233, and its URL path "/r" + 1230 + 3 is "/r12303", which
     * contains "1230".
     */
    final int base = new Random().nextInt(1_000_000) * 10;

    /** Serves body at this test's paths, honouring Range; /nosize answers without a length; /fail fails ranges; cut sends half. */
    @Before
    public void setUp() throws Exception {
        // Seeding with base makes the body differ between runs but stay fixed within one test, so
        // written files can be compared with it.
        new Random(base).nextBytes(body);
        // Port 0 lets the system pick a free port, and song() reads it back for its URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try (OutputStream out = ex.getResponseBody()) {
                String range = ex.getRequestHeaders().getFirst("Range");
                if (!ex.getRequestURI().getPath().contains("" + base)) {
                    ex.sendResponseHeaders(404, -1); // another test's leftover
                } else if (ex.getRequestURI().getPath().startsWith("/nosize")) {
                    // A length of 0 makes HttpServer send the reply chunked with no
                    // Content-Length, so the client never learns a size, and only 10 bytes follow.
                    ex.sendResponseHeaders(200, 0);
                    out.write(body, 0, 10);
                } else if (range != null && ex.getRequestURI().getPath().startsWith("/fail")) {
                    // Only ranged requests fail; a plain request still gets the full body, so the
                    // failure appears at the segment stage.
                    ex.sendResponseHeaders(500, -1);
                } else if (range == null) {
                    ex.sendResponseHeaders(200, body.length);
                    out.write(body);
                } else {
                    rangeLog.add(ex.getRequestURI().getPath());
                    // The header is expected as "bytes=from-to" with both ends: substring(6) drops
                    // "bytes=", so "bytes=0-66665" gives from 0, to 66665, len 66666.
                    String[] r = range.substring(6).split("-");
                    int from = Integer.parseInt(r[0]), to = Integer.parseInt(r[1]), len = to - from + 1;
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    // With cut set, a length of 0 switches to chunked transfer so a short body is
                    // legal, and only half is sent: a 66666-byte range writes 33333 bytes and adds
                    // 33333 to served.
                    ex.sendResponseHeaders(206, cut ? 0 : len);
                    out.write(body, from, cut ? len / 2 : len);
                    served.addAndGet(cut ? len / 2 : len);
                }
            } catch (Exception ignored) {
            }
            // Closing outside the try ends the exchange even when a write threw and the exception
            // was swallowed.
            ex.close();
        });
        server.start();
        EventBus.getDefault().register(this);
        // Each test starts with an empty queue so tasks from an earlier test do not run into this
        // one.
        freshQueue();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    public void onEvent(DownloadProgressEvent e) {
        events.add(e);
    }

    /** What a new process has: an empty queue. */
    static void freshQueue() throws Exception {
        java.lang.reflect.Constructor<DownloadQueue> c = DownloadQueue.class.getDeclaredConstructor();
        c.setAccessible(true);
        // The new instance is not kept, so any reset of the queue has to come from the constructor
        // itself.
        c.newInstance();
    }

    SongModel song(int n, String path) {
        // The URL appends base and n as text, not as a sum, so each test's paths carry its own
        // base and the handler can tell them apart.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path + base + n;
        return new SongDownloadInfo(base + n, 2, "song" + n, 0, null, null, url, null, 0, null, null, false, 0, 1, 0).getSongModel();
    }

    static String url(SongModel s) {
        return (String) s.getMap().get(SongModel.urlKey);
    }

    static SongDownloadInfo row(SongModel s) {
        // The tests treat a null result as the task's row having been removed, which is what a
        // failed task leaves behind.
        return LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryForId((Integer) s.getMap().get(SongModel.idKey));
    }

    static void enqueue(SongModel s) {
        // The task is added before the row is written, because storedUrlIsRefused shows that
        // addTask refuses a song whose row already exists.
        assertTrue(DownloadQueue.getInstance().addTask(DownloadTask.fromSongModel(s)));
        LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(SongDownloadInfo.createSongDownloadInfoFromModel(s));
    }

    @Test
    public void rowIconsDownloadOneAtATimeOnWifiOnly() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDownloadOnWifiOnly(true);
        TestNetwork.mobile();
        SongModel a = song(1, "/a"), b = song(2, "/b");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SongAdapter adapter = new SongAdapter(activity, true);
        adapter.setSongs(new ArrayList<>(Arrays.asList(a, b)));
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        // Idling lays out the list so that getChildAt returns the two rows.
        shadowOf(Looper.getMainLooper()).idle();
        View rowA = list.getChildAt(0), rowB = list.getChildAt(1);

        rowA.findViewById(R.id.song_download_btn).performClick();
        // Gives a worker time to start before checking: no bytes served while on mobile data shows
        // the wifi-only setting held the task.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("held on mobile data", 0, served.get());
        assertFalse(row(a).getIs_finished());

        TestNetwork.wifi();
        rowB.findViewById(R.id.song_download_btn).performClick();
        // Only b is tapped after the switch to wifi, yet the wait requires a to finish too, so the
        // held task must start once wifi is on.
        TestNetwork.until(() -> row(a).getIs_finished() && row(b).getIs_finished());

        assertEquals(View.VISIBLE, rowA.findViewById(R.id.song_downloaded_text).getVisibility());
        assertEquals(View.GONE, rowA.findViewById(R.id.song_download_progressbar).getVisibility());
        assertTrue(events.stream().anyMatch(e -> e.url.equals(url(a)) && e.percent > 0 && e.percent < 100));
        for (SongModel s : Arrays.asList(a, b))
            assertArrayEquals(body, Files.readAllBytes(Paths.get(row(s).getSong_local_path())));
        assertEquals(2 * body.length, served.get());
        // Three ranged requests per song, six in total; the first three all being a's shows that b
        // waited for a to finish.
        assertEquals(6, rangeLog.size());
        assertTrue("a before b", rangeLog.subList(0, 3).stream().allMatch(p -> p.startsWith("/a")));
        // A finished download leaves no segment records behind for its URL.
        assertTrue(DownloadInfoDao.getInstance().queryByUrl(url(a)).isEmpty());
    }

    @Test
    public void stoppedDownloadResumesAfterRestartWithTheRest() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDownloadOnWifiOnly(true);
        TestNetwork.wifi();
        SongModel s = song(3, "/r");
        cut = true;
        enqueue(s);
        // The wait ends only when the stored segment sizes add up to the bytes actually sent, so
        // the partial progress is in the database before the simulated restart.
        TestNetwork.until(() -> rangeLog.size() == 3 && DownloadInfoDao.getInstance().queryByUrl(url(s)).stream()
                .mapToInt(DownloadInfo::getCompeleteSize).sum() == served.get());
        int first = served.get();
        assertTrue(first > 0 && first < body.length);
        assertFalse(row(s).getIs_finished());

        cut = false;
        // A new queue followed by restoreTasks stands for a restarted process reloading unfinished
        // work from the database.
        freshQueue();
        DownloadQueue.getInstance().restoreTasks();
        TestNetwork.until(() -> row(s).getIs_finished());
        // Both runs together served exactly the body length, so the resumed download fetched only
        // the missing bytes.
        assertEquals(body.length, served.get());
        assertArrayEquals(body, Files.readAllBytes(Paths.get(row(s).getSong_local_path())));
    }

    @Test
    public void storedUrlIsRefusedAndSizelessServerFailsTheTask() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDownloadOnWifiOnly(true);
        TestNetwork.wifi();
        SongModel stored = song(4, "/x");
        LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(SongDownloadInfo.createSongDownloadInfoFromModel(stored));
        assertFalse(DownloadQueue.getInstance().addTask(DownloadTask.fromSongModel(stored)));

        SongModel s = song(5, "/nosize");
        // A segment record for this URL is stored beforehand; after the failure, queryByUrl must
        // find it gone as well.
        DownloadInfoDao.getInstance().saveOrUpdateAll(Arrays.asList(new DownloadInfo(0, 0, 9, 5, url(s))));
        enqueue(s);
        // The server sends no length, so the task fails; that shows up as its row being deleted
        // and a progress event of -1.
        TestNetwork.until(() -> row(s) == null);
        assertTrue(DownloadInfoDao.getInstance().queryByUrl(url(s)).isEmpty());
        assertTrue(events.stream().anyMatch(e -> e.url.equals(url(s)) && e.percent == -1));
        TestNetwork.mobile();
        // After failing, the song is accepted again, and being on mobile data does not make
        // addTask refuse it.
        assertTrue("may be queued again", DownloadQueue.getInstance().addTask(DownloadTask.fromSongModel(s)));
    }

    @Test
    public void segmentErrorFailsTheTaskAndTheNextOneRuns() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDownloadOnWifiOnly(true);
        TestNetwork.wifi();
        SongModel bad = song(6, "/fail"), next = song(7, "/n");
        enqueue(bad);
        enqueue(next);
        TestNetwork.until(() -> row(bad) == null && row(next).getIs_finished());
        // Exactly one failure event is posted for the bad task, even though its ranged requests
        // all get 500, and the next task still finishes.
        assertEquals(1, events.stream().filter(e -> e.url.equals(url(bad)) && e.percent == -1).count());
    }
}
