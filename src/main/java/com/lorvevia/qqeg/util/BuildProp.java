/*
 * Reads the system build.prop file from the Android root directory into a Properties snapshot on
 * each open call, then answers lookups from that snapshot.
 */
package com.lorvevia.qqeg.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        // The stream is closed on exit; a missing or unreadable file makes open throw IOException.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            this.properties.load(in);
        }
    }

    public static BuildProp open() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String key, String defaultValue) {
        return this.properties.getProperty(key, defaultValue);
    }
}
