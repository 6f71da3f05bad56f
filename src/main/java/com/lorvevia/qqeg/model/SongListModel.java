/*
 * Serializable holder for one song list's fields, kept in a String-keyed map and read through the
 * shared static key names.
 */
package com.lorvevia.qqeg.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization writes the map field too, so the map and every value in it must be
 * Serializable or writing fails with NotSerializableException.
 */
public class SongListModel implements Serializable {
    /**
     * These keys are public, static and not final, so any code can reassign them for every reader.
     */
    public static String countKey = "song_count";
    public static String idKey = "id";
    public static String imageKey = "song_list_image";
    public static String imageSuffixKey = "song_list_image_suffix";
    public static String nameKey = "song_list_name";
    public static String statusKey = "song_list_status";
    public static String typeKey = "song_list_type";
    /**
     * Null until setMap is called. getMap hands back that same map object.
     */
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return this.map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
