/*
 * Gives player tests a fixed 200,000-byte payload and a lazily started local HTTP server that
 * returns it for any path under /media/ while counting requests. It also builds SongModel
 * instances from plain maps and writes or reads rows through LocalDatabaseHelper. The server and
 * hits are static and this class never resets them, so every test in one JVM shares one port and
 * one running count.
 */
package com.lorvevia.qqeg;


import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.model.SongModel;
import com.sun.net.httpserver.HttpServer;


import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** What both player tests share: songs and a media server that counts its hits. */
public final class PlayerFixtures {
    public static final byte[] MEDIA = new byte[200_000];
    public static final AtomicInteger hits = new AtomicInteger();
    private static HttpServer server;

    static {
        for (int i = 0; i < MEDIA.length; i++) {
            // Each byte depends on its position, so a shifted or truncated copy will not match.
            // Example: index 0 gives 0, index 1 gives 31, and index 256 gives 7937, which keeps
            // its low byte 1.
            MEDIA[i] = (byte) (i * 31 + i / 256);
        }
    }

    /** Base URL of a server on 127.0.0.1 that answers every path with MEDIA. */
    public static synchronized String mediaBase() throws Exception {
        // The synchronized null check starts exactly one server, even if tests call this
        // concurrently.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/media/", ex -> {
                hits.incrementAndGet();
                // The length is declared up front, and try-with-resources closes the body, which
                // ends the exchange.
                ex.sendResponseHeaders(200, MEDIA.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(MEDIA);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
    }

    /**
     * Reads the whole body so tests can compare it with MEDIA.
     */
    public static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static SongModel song(int id, int type, String url) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(SongModel.idKey, id);
        m.put(SongModel.typeKey, type);
        m.put(SongModel.nameKey, "song" + id);
        m.put(SongModel.urlKey, url);
        for (String k : new String[]{SongModel.ageTypeKey, SongModel.copyRightTypeKey, SongModel.playCountKey}) {
            m.put(k, 0);
        }
        // Status 1 is the value the back-end filter "song_status =1" keeps.
        m.put(SongModel.statusKey, 1);
        SongModel s = new SongModel();
        s.setMap(m);
        return s;
    }

    public static ArrayList<SongModel> list(SongModel... songs) {
        ArrayList<SongModel> l = new ArrayList<SongModel>();
        for (SongModel s : songs) {
            l.add(s);
        }
        return l;
    }


    /** A finished download of this song whose file is a fresh temp file, removed when the run ends; returns its path. */
    public static String downloaded(SongModel s) throws Exception {
        // The temp file is empty; only its path goes into the download row.
        File f = File.createTempFile("song", ".mp4");
        f.deleteOnExit();
        Map<String, Object> m = s.getMap();
        // The casts expect id and type to be Integer, as song() stores them; any other number type
        // throws ClassCastException.
        LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(new SongDownloadInfo(
                (Integer) m.get(SongModel.idKey), (Integer) m.get(SongModel.typeKey), "song", 0, null, null,
                (String) m.get(SongModel.urlKey), null, 0, null, f.getPath(), true, 0, 1, 0L));
        return f.getPath();
    }

    public static boolean recorded(int id) {
        // True when a play-record row exists under this id.
        return LocalDatabaseHelper.getHelper().getSongPlayRecordRuntimeDAO().queryForId(id) != null;
    }

}
