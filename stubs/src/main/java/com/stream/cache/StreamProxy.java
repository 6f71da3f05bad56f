// Stand-in for the outside stream-cache library: a local HTTP proxy on 127.0.0.1 that caches one remote file.
package com.stream.cache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player asks {@link #getProxyUrl()}. The first request starts one fetch of the remote file into
 * the cache file; every request is answered from the cache file as far as the fetch has come
 * (honouring Range). Once the cache file is complete, no remote fetch is made again, also by a
 * later proxy over the same cache file.
 */
public class StreamProxy {
    private static final Pattern RANGE = Pattern.compile("(?i)range:\\s*bytes=(\\d+)-(\\d*)\\s*");

    private final RemoteSource source;
    private final FileCache cache;
    private final ServerSocket server;
    /** Client sockets and the remote stream, closed by shutdown. */
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();
    private Thread acceptor;
    // Guarded by this: bytes already in the cache file, whole length (-1 until known), fetch state.
    private long cached;
    private long total = -1;
    private boolean fetching;
    private boolean done;
    private boolean stopped;
    private String contentType = "application/octet-stream";

    public StreamProxy(RemoteSource source, FileCache cache) throws ProxyException {
        this.source = source;
        this.cache = cache;
        try {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new ProxyException("cannot listen on 127.0.0.1", e);
        }
        if (cache.isComplete()) {
            cached = total = cache.file.length();
            done = true;
        }
    }

    public synchronized String getProxyUrl() {
        if (acceptor == null) {
            acceptor = new Thread(this::acceptLoop, "StreamProxy");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + cache.file.getName();
    }

    public void shutdown() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        closeQuietly(server);
        for (Closeable c : open) {
            closeQuietly(c);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                open.add(socket);
                Thread client = new Thread(() -> serve(socket), "StreamProxy-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            in.readLine();
            long start = 0;
            long end = -1;
            boolean ranged = false;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                Matcher m = RANGE.matcher(line);
                if (m.matches()) {
                    ranged = true;
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? -1 : Long.parseLong(m.group(2));
                }
            }
            startFetch();
            long length = awaitTotal();
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            if (length < 0) {
                out.write(ascii("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"));
                out.flush();
                return;
            }
            if (end < 0 || end >= length) {
                end = length - 1;
            }
            if (ranged && start > end) {
                out.write(ascii("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"));
                out.flush();
                return;
            }
            String head = (ranged ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + length
                    : "HTTP/1.1 200 OK") + "\r\nContent-Type: " + contentType + "\r\nAccept-Ranges: bytes\r\nContent-Length: "
                    + (end - start + 1) + "\r\nConnection: close\r\n\r\n";
            out.write(ascii(head));
            try (RandomAccessFile file = new RandomAccessFile(cache.file, "r")) {
                byte[] buf = new byte[8192];
                for (long pos = start; pos <= end; ) {
                    long have = Math.min(awaitBytes(pos), end + 1);
                    if (have <= pos) {
                        return; // the fetch failed or the proxy was shut down
                    }
                    file.seek(pos);
                    int n = file.read(buf, 0, (int) Math.min(buf.length, have - pos));
                    if (n < 0) {
                        return;
                    }
                    out.write(buf, 0, n);
                    pos += n;
                }
            }
            out.flush();
        } catch (IOException e) {
            // the player closed the connection, or shutdown closed it
        } finally {
            open.remove(socket);
        }
    }

    private synchronized void startFetch() {
        if (!done && !fetching && !stopped) {
            fetching = true;
            Thread fetcher = new Thread(this::fetch, "StreamProxy-fetch");
            fetcher.setDaemon(true);
            fetcher.start();
        }
    }

    /** Fills the cache file from the remote file, resuming after what an earlier fetch left. */
    private void fetch() {
        HttpURLConnection connection = null;
        try {
            long offset = cache.file.length();
            connection = source.open(offset);
            if (connection.getResponseCode() != 206) {
                offset = 0;
            }
            long remaining = connection.getContentLengthLong();
            synchronized (this) {
                if (connection.getContentType() != null) {
                    contentType = connection.getContentType();
                }
                cached = offset;
                total = remaining < 0 ? -1 : offset + remaining; // unknown: known once the fetch ends
                notifyAll();
            }
            InputStream in = connection.getInputStream();
            open.add(in);
            try (RandomAccessFile out = new RandomAccessFile(cache.file, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                    out.write(buf, 0, n);
                    synchronized (this) {
                        cached += n;
                        notifyAll();
                    }
                }
            } finally {
                open.remove(in);
                in.close();
            }
            synchronized (this) {
                if (total < 0) {
                    total = cached;
                }
                if (cached == total) {
                    cache.markComplete(total);
                    done = true;
                }
            }
        } catch (IOException e) {
            // answered below: waiting requests end with what the cache holds
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (this) {
                fetching = false;
                notifyAll();
            }
        }
    }

    private synchronized long awaitTotal() throws IOException {
        while (total < 0 && fetching && !stopped) {
            waitForFetch();
        }
        return total;
    }

    /** The count of cached bytes once it passes pos, or what is cached when no more will come. */
    private synchronized long awaitBytes(long pos) throws IOException {
        while (cached <= pos && fetching && !stopped) {
            waitForFetch();
        }
        return cached;
    }

    private void waitForFetch() throws IOException {
        try {
            wait();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
