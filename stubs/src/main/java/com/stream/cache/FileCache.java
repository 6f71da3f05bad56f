// Stand-in for the outside stream-cache library: the local file one remote stream is cached in.
package com.stream.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileCache {
    final File file;
    /** Companion file written once the whole remote file is in {@link #file}; it holds the length. */
    private final File marker;

    public FileCache(File file) throws ProxyException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new ProxyException("cannot create cache directory " + dir, null);
        }
        this.file = file;
        this.marker = new File(file.getPath() + ".complete");
    }

    boolean isComplete() {
        try {
            String length = new String(Files.readAllBytes(marker.toPath()), StandardCharsets.US_ASCII);
            return file.length() == Long.parseLong(length.trim());
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    void markComplete(long length) throws IOException {
        Files.write(marker.toPath(), String.valueOf(length).getBytes(StandardCharsets.US_ASCII));
    }
}
