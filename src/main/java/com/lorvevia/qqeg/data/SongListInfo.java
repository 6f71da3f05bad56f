/*
 * Converts a song list between the map-based model and a row of the SongListInfo table, which
 * ORMLite persists from the annotated fields. createSongListInfoFromModel reads seven keys from
 * the model's map into the columns, and getSongModel rebuilds a model holding those same keys, so
 * the two methods form a round trip.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorvevia.qqeg.model.SongListModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 歌单列表
 */
@DatabaseTable(tableName = "SongListInfo")
public class SongListInfo {
    /**
     * Primary key supplied from the model rather than generated, so saving another object with the
     * same id addresses the same row; -1 stays only on objects built with the no-argument
     * constructor.
     */
    @DatabaseField(index = true, unique = true, id = true)
    private int id = -1;
    /**
     * The -1 defaults here and on song_count tell an object that was never filled apart from real
     * values, while song_list_status starts at 0.
     */
    @DatabaseField
    private int songlist_type = -1;
    @DatabaseField
    private String song_list_name;
    @DatabaseField
    private int song_count = -1;
    @DatabaseField
    private String song_list_image;
    @DatabaseField
    private String song_list_image_suffix;

    @DatabaseField
    private int song_list_status = 0;


    /**
     * No-argument constructor that ORMLite uses to build the object before it sets the fields read
     * from a row.
     */
    public SongListInfo() {
    }

    public SongListInfo(int id, int songlist_type, String song_list_name, int song_count, String song_list_image, String song_list_image_suffix,
                        int song_list_status) {
        super();
        this.id = id;
        this.songlist_type = songlist_type;
        this.song_list_name = song_list_name;

        this.song_count = song_count;
        this.song_list_image = song_list_image;
        this.song_list_image_suffix = song_list_image_suffix;
        this.song_list_status = song_list_status;
    }


    /**
     * Returns null when the model or its map is null. Otherwise each map value is cast to the type
     * of its column, so an id stored as Integer 7 becomes the int field 7 on the new object.
     */
    public static SongListInfo createSongListInfoFromModel(SongListModel song_list_model) {
        SongListInfo songlist_info = null;
        if (song_list_model == null || song_list_model.getMap() == null) {
            return songlist_info;
        }
        int songlist_id = (Integer) song_list_model.getMap().get(SongListModel.idKey);
        int songlist_type = (Integer) song_list_model.getMap().get(SongListModel.typeKey);

        String songlist_name = (String) song_list_model.getMap().get(SongListModel.nameKey);
        int song_count = (Integer) song_list_model.getMap().get(SongListModel.countKey);
        String song_image = (String) song_list_model.getMap().get(SongListModel.imageKey);
        String song_image_suffix = (String) song_list_model.getMap().get(SongListModel.imageSuffixKey);

        int song_status = (Integer) song_list_model.getMap().get(SongListModel.statusKey);


        songlist_info = new SongListInfo(songlist_id, songlist_type, songlist_name, song_count, song_image, song_image_suffix, song_status);

        return songlist_info;
    }


    public int getId() {
        return id;
    }

    /**
     * Writes the same seven keys that createSongListInfoFromModel reads, so converting back yields
     * equal field values.
     */
    public SongListModel getSongModel() {
        SongListModel song_list_model = new SongListModel();
        Map map = new HashMap<String, Object>();
        map.put(SongListModel.idKey, id);
        map.put(SongListModel.typeKey, songlist_type);
        map.put(SongListModel.nameKey, song_list_name);
        map.put(SongListModel.countKey, song_count);
        map.put(SongListModel.imageKey, song_list_image);
        map.put(SongListModel.imageSuffixKey, song_list_image_suffix);
        map.put(SongListModel.statusKey, song_list_status);

        song_list_model.setMap(map);
        return song_list_model;
    }


    public int getSong_count() {
        return song_count;
    }


    public String getSong_list_image() {
        return song_list_image;
    }


    public String getSong_list_image_suffix() {
        return song_list_image_suffix;
    }


    public String getSong_list_name() {
        return song_list_name;
    }


    public int getSonglist_type() {
        return songlist_type;
    }

}
