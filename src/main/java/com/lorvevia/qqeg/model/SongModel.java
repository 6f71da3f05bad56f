/*
 * Carries one song as a string-keyed map between the app and the SongInfo and SongDownloadInfo
 * rows; the static fields name the map keys.
 */
package com.lorvevia.qqeg.model;

import java.io.Serializable;
import java.util.Map;

public class SongModel implements Serializable {
    /**
     * Each key string equals the matching field name in the entity classes. The fields are not
     * final, so assigning one would change the key for every reader and writer.
     */
    public static String ageTypeKey = "song_age_type";
    public static String copyRightTypeKey = "song_copy_right_type";
    public static String copyrightNameKey = "copyright_name";
    public static String idKey = "id";
    public static String imageKey = "song_image";
    public static String imageSuffixKey = "song_image_suffix";
    public static String lyricsUrlKey = "song_lyrics_url";
    public static String nameKey = "song_name";
    public static String playCountKey = "song_play_count";
    public static String statusKey = "song_status";
    public static String typeKey = "song_type";
    public static String urlKey = "song_url";
    /**
     * Null until setMap is called. The create...FromModel factories return null in that case.
     */
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return this.map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
