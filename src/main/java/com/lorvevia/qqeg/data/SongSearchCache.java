/*
 * ORMLite row in the SongSearchCache table that pairs a search key with a song type. The id is
 * generated by the database on insert, so its -1 default only shows that the row has not been
 * saved yet.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongSearchCache")
public class SongSearchCache {
    @DatabaseField(generatedId = true)
    private int id = -1;
    @DatabaseField
    private String search_key;
    @DatabaseField
    private int song_type = -1;

    public int getId() {
        return id;
    }

    public String getSearch_key() {
        return search_key;
    }

    public int getSong_type() {
        return song_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public void setSong_type(int song_type) {
        this.song_type = song_type;
    }

}
