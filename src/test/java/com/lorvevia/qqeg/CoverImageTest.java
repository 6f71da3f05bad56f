/*
 * Starts a local HttpServer that serves a 3×2 PNG at /cover.png, answers 404 elsewhere and counts
 * every hit. It then drives NetworkImageView and the app's shared ImageLoader against that server.
 * The first test checks that the default icon shows while loading, that later views for the same
 * URL get the bitmap without waiting or another hit even after the memory cache is emptied, and
 * that a 404 keeps the default icon while two callers share one request. The second test writes
 * fifty bitmaps to disk and checks that the count of open files barely grows.
 */
package com.lorvevia.qqeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.taltetra.network.toolbox.ImageContainer;
import com.taltetra.network.toolbox.ImageListener;
import com.taltetra.network.toolbox.ImageLoader;
import com.taltetra.network.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Covers: they load through ImageCache (memory, disk, network); a missing one keeps the default. */
@RunWith(RobolectricTestRunner.class)
public class CoverImageTest {

    @Test
    public void coverIsFetchedOnceThenCachedAndMissingKeepsDefault() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A width of 3 tells the fetched bitmap apart from the default icon.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals("/cover.png");
            byte[] body = found ? png.toByteArray() : "not found".getBytes();
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ImageLoader loader = ImageCache.getInstance().getImageLoader();

            NetworkImageView first = view();
            first.setImageUrl(base + "/cover.png", loader);
            // The immediate callback carried no bitmap, so the default resource is what shows.
            assertEquals(R.drawable.playing_icon, shadowOf(first.getDrawable()).getCreatedFromResId());
            // until pumps the main looper, so the posted batch delivery can run.
            TestNetwork.until(() -> width(first) == 3);

            // Second view: straight from memory; after evicting memory: from disk. No new fetch.
            NetworkImageView second = view();
            second.setImageUrl(base + "/cover.png", loader);
            // Checked with no waiting, so the cached bitmap must be delivered synchronously.
            assertEquals(3, width(second));
            ImageCache.memoryCache.evictAll();
            NetworkImageView third = view();
            third.setImageUrl(base + "/cover.png", loader);
            assertEquals(3, width(third));
            // One hit proves that neither the second nor the third view fetched again.
            assertEquals(1, hits.get());

            // A 404: the view keeps its default; a second listener on the same key shares the one request.
            NetworkImageView missing = view();
            missing.setImageUrl(base + "/missing.png", loader);
            VolleyError[] error = new VolleyError[1];
            // Asked while the missing view's request is still in flight, so it joins that request
            // instead of sending another.
            loader.get(base + "/missing.png", new ImageListener() {
                @Override
                public void onResponse(ImageContainer response, boolean isImmediate) {
                }

                @Override
                public void onErrorResponse(VolleyError e) {
                    error[0] = e;
                }
            });
            TestNetwork.until(() -> error[0] != null);
            // Volley's error keeps the server's response, including its status.
            assertEquals(404, error[0].networkResponse.statusCode);
            assertEquals(R.drawable.playing_icon, shadowOf(missing.getDrawable()).getCreatedFromResId());
            // Two hits: one for the cover and one shared by both callers of the missing URL.
            assertEquals(2, hits.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void storingNewCoversOnDiskLeavesNoFileOpen() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        long before = openFiles();
        for (int i = 0; i < 50; i++)
            ImageCache.getInstance().writeBitmapToDisk("http://127.0.0.1/new" + i + ".png", bitmap);
        // Fewer than 10 allows for unrelated descriptors, while leaving one file open per write
        // would add about 50.
        assertTrue(openFiles() - before < 10);
    }

    private static long openFiles() {
        // The cast works only on a JVM whose operating-system bean is the Unix variant.
        return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    private static NetworkImageView view() {
        NetworkImageView view = new NetworkImageView(RuntimeEnvironment.getApplication());
        view.setDefaultImageResId(R.drawable.playing_icon);
        return view;
    }

    private static int width(NetworkImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
