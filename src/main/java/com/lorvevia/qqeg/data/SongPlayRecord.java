/*
 * Keeps a play history with one row per song in the SongPlayRecord table.
 * createSongPlayRecordFromModel copies twelve values out of a song model's map and stamps the
 * current time, and getSongModel rebuilds a model from the same twelve keys, leaving the play time
 * out. AudioPlayerService saves these records with createOrUpdate keyed on the id column, so each
 * song keeps a single row whose values are refreshed on every play.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorvevia.qqeg.model.SongModel;

import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "SongPlayRecord")
public class SongPlayRecord {

    /**
     * Song id taken from the model and used as the primary key; -1 remains only on objects built
     * with the no-argument constructor.
     */
    @DatabaseField(index = true, unique = true, id = true)
    private int id = -1;
    /**
     * Indexed so that rows can be looked up by song type.
     */
    @DatabaseField(index = true)
    private int song_type;
    @DatabaseField
    private String song_name;
    @DatabaseField
    private int song_age_type;
    @DatabaseField
    private String song_image;
    @DatabaseField
    private String song_image_suffix;
    @DatabaseField
    private String song_url;
    @DatabaseField
    private String song_lyrics_url;

    @DatabaseField
    private int song_copy_right_type;
    @DatabaseField
    private String copyright_name;

    @DatabaseField
    private int song_play_count;

    @DatabaseField
    private int song_status;

    /**
     * Milliseconds since the epoch from System.currentTimeMillis, taken when the record is built
     * rather than carried in the model.
     */
    @DatabaseField
    private long last_play_time;

    /**
     * Used by ORMLite to build the object before it sets the field values read from a row.
     */
    public SongPlayRecord() {

    }

    public SongPlayRecord(int id, int song_type, String song_name, int song_age_type, String song_image, String song_image_suffix, String song_url,
                          String song_lyrics_url, int song_copy_right_type, String copyright_name, int song_play_count, int song_status, long last_play_time) {
        super();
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
        this.last_play_time = last_play_time;
    }

    /**
     * Returns null for a null model or map. The twelve map values are cast to their column types,
     * so converting the same model twice gives records that differ only in last_play_time.
     */
    public static SongPlayRecord createSongPlayRecordFromModel(SongModel songmodel) {
        SongPlayRecord song_record = null;
        if (songmodel == null || songmodel.getMap() == null) {
            return song_record;
        }
        int songid = (Integer) songmodel.getMap().get(SongModel.idKey);
        int song_type = (Integer) songmodel.getMap().get(SongModel.typeKey);

        String song_name = (String) songmodel.getMap().get(SongModel.nameKey);
        int song_age_type = (Integer) songmodel.getMap().get(SongModel.ageTypeKey);
        String song_image = (String) songmodel.getMap().get(SongModel.imageKey);
        String song_image_suffix = (String) songmodel.getMap().get(SongModel.imageSuffixKey);

        String song_url = (String) songmodel.getMap().get(SongModel.urlKey);

        String song_lyrics_url = (String) songmodel.getMap().get(SongModel.lyricsUrlKey);

        int song_copy_right_type = (Integer) songmodel.getMap().get(SongModel.copyRightTypeKey);

        String copyright_name = (String) songmodel.getMap().get(SongModel.copyrightNameKey);

        int song_play_count = (Integer) songmodel.getMap().get(SongModel.playCountKey);

        int song_status = (Integer) songmodel.getMap().get(SongModel.statusKey);

        // The play time is the moment of conversion, so a record saved by the player marks when
        // the song was chosen for playback.
        long last_play_time = System.currentTimeMillis();

        song_record = new SongPlayRecord(songid, song_type, song_name, song_age_type, song_image, song_image_suffix, song_url, song_lyrics_url,
                song_copy_right_type, copyright_name, song_play_count, song_status, last_play_time);

        return song_record;
    }

    public String getCopyright_name() {
        return copyright_name;
    }

    /**
     * Writes the twelve keys that createSongPlayRecordFromModel reads. last_play_time has no key,
     * so a model made here and converted back receives a fresh timestamp.
     */
    public SongModel getSongModel() {
        SongModel songmodel = new SongModel();
        Map map = new HashMap<String, Object>();
        map.put(SongModel.idKey, id);
        map.put(SongModel.nameKey, song_name);
        map.put(SongModel.typeKey, song_type);
        map.put(SongModel.copyRightTypeKey, song_copy_right_type);
        map.put(SongModel.urlKey, song_url);
        map.put(SongModel.lyricsUrlKey, song_lyrics_url);
        map.put(SongModel.ageTypeKey, song_age_type);
        map.put(SongModel.imageKey, song_image);
        map.put(SongModel.imageSuffixKey, song_image_suffix);
        map.put(SongModel.copyrightNameKey, copyright_name);
        map.put(SongModel.playCountKey, song_play_count);
        map.put(SongModel.statusKey, song_status);
        songmodel.setMap(map);
        return songmodel;
    }

    public int getSong_age_type() {
        return song_age_type;
    }

    public int getSong_copy_right_type() {
        return song_copy_right_type;
    }

    public int getSong_id() {
        return id;
    }

    public String getSong_image() {
        return song_image;
    }

    public String getSong_image_suffix() {
        return song_image_suffix;
    }

    public String getSong_lyrics_url() {
        return song_lyrics_url;
    }

    public String getSong_name() {
        return song_name;
    }

    public int getSong_play_count() {
        return song_play_count;
    }

    public int getSong_status() {
        return song_status;
    }

    public int getSong_type() {
        return song_type;
    }

    public String getSong_url() {
        return song_url;
    }

}
