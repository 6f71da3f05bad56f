/*
 * Persists a song's catalogue data in the SongInfo table, keyed by song id, and converts it to and
 * from the map carried by SongModel. createSongInfoFromModel reads twelve map keys into a row, and
 * getSongModel writes the same twelve back. A round trip therefore keeps every stored field.
 * Unlike SongDownloadInfo, this class keeps no local path, finish flag or time.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorvevia.qqeg.model.SongModel;

import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "SongInfo")
public class SongInfo {
    @DatabaseField
    private String copyright_name;
    /**
     * Primary key taken from the model's id. The value -1 remains only on an object made by the
     * no-argument constructor and not yet filled.
     */
    @DatabaseField(index = true, unique = true, id = true)
    private int id = -1;
    @DatabaseField
    private String song_image;
    @DatabaseField
    private String song_image_suffix;
    @DatabaseField
    private String song_lyrics_url;
    @DatabaseField
    private String song_name;
    @DatabaseField
    private int song_play_count;
    @DatabaseField
    private int song_status;
    /**
     * Indexed so that queries filtering on song type can use the index.
     */
    @DatabaseField(index = true)
    private int song_type;
    @DatabaseField
    private String song_url;
    @DatabaseField
    private int song_age_type;
    @DatabaseField
    private int song_copy_right_type;

    /**
     * OrmLite builds rows read from the table with this constructor, then sets the fields from the
     * stored columns.
     */
    public SongInfo() {
    }

    public SongInfo(int id, int song_type, String song_name, int song_age_type, String song_image, String song_image_suffix, String song_url, String song_lyrics_url, int song_copy_right_type, String copyright_name, int song_play_count, int song_status, long time) {
        this.id = id;
        this.song_type = song_type;
        this.song_name = song_name;
        this.song_age_type = song_age_type;
        this.song_image = song_image;
        this.song_image_suffix = song_image_suffix;
        this.song_url = song_url;
        this.song_lyrics_url = song_lyrics_url;
        this.song_copy_right_type = song_copy_right_type;
        this.copyright_name = copyright_name;
        this.song_play_count = song_play_count;
        this.song_status = song_status;
    }

    /**
     * Returns null for a null model or a model with no map. The six Integer values must be present
     * and boxed as Integer; otherwise unboxing throws NullPointerException or the cast throws
     * ClassCastException. The six String values may be missing and become null fields.
     */
    public static SongInfo createSongInfoFromModel(SongModel songModel) {
        if (songModel == null || songModel.getMap() == null) {
            return null;
        }
        return new SongInfo(((Integer) songModel.getMap().get(SongModel.idKey)).intValue(), ((Integer) songModel.getMap().get(SongModel.typeKey)).intValue(), (String) songModel.getMap().get(SongModel.nameKey), ((Integer) songModel.getMap().get(SongModel.ageTypeKey)).intValue(), (String) songModel.getMap().get(SongModel.imageKey), (String) songModel.getMap().get(SongModel.imageSuffixKey), (String) songModel.getMap().get(SongModel.urlKey), (String) songModel.getMap().get(SongModel.lyricsUrlKey), ((Integer) songModel.getMap().get(SongModel.copyRightTypeKey)).intValue(), (String) songModel.getMap().get(SongModel.copyrightNameKey), ((Integer) songModel.getMap().get(SongModel.playCountKey)).intValue(), ((Integer) songModel.getMap().get(SongModel.statusKey)).intValue(), System.currentTimeMillis());
    }

    public String getCopyright_name() {
        return this.copyright_name;
    }

    /**
     * Builds a new HashMap on every call, holding the twelve keys that createSongInfoFromModel
     * reads.
     */
    public SongModel getSongModel() {
        SongModel songModel = new SongModel();
        Map<String, Object> map = new HashMap<>();
        // Numbers are boxed as Integer because createSongInfoFromModel casts these values back to
        // Integer.
        map.put(SongModel.idKey, Integer.valueOf(this.id));
        map.put(SongModel.nameKey, this.song_name);
        map.put(SongModel.typeKey, Integer.valueOf(this.song_type));
        map.put(SongModel.copyRightTypeKey, Integer.valueOf(this.song_copy_right_type));
        map.put(SongModel.urlKey, this.song_url);
        map.put(SongModel.lyricsUrlKey, this.song_lyrics_url);
        map.put(SongModel.ageTypeKey, Integer.valueOf(this.song_age_type));
        map.put(SongModel.imageKey, this.song_image);
        map.put(SongModel.imageSuffixKey, this.song_image_suffix);
        map.put(SongModel.copyrightNameKey, this.copyright_name);
        map.put(SongModel.playCountKey, Integer.valueOf(this.song_play_count));
        map.put(SongModel.statusKey, Integer.valueOf(this.song_status));
        songModel.setMap(map);
        return songModel;
    }

    public int getSong_age_type() {
        return this.song_age_type;
    }

    public int getSong_copy_right_type() {
        return this.song_copy_right_type;
    }

    public int getSong_id() {
        return this.id;
    }

    public String getSong_image() {
        return this.song_image;
    }

    public String getSong_image_suffix() {
        return this.song_image_suffix;
    }

    public String getSong_lyrics_url() {
        return this.song_lyrics_url;
    }

    public String getSong_name() {
        return this.song_name;
    }

    public int getSong_play_count() {
        return this.song_play_count;
    }

    public int getSong_status() {
        return this.song_status;
    }

    public int getSong_type() {
        return this.song_type;
    }

    public String getSong_url() {
        return this.song_url;
    }
}
