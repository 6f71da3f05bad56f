/*
 * Maps one row of the FavoriteSongList table. It pairs a song list id, which is the primary key,
 * with an integer list type. Both stay -1 when the object is built by the no-argument constructor.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FavoriteSongList")
public class FavoriteSongList {
    @DatabaseField(index = true, unique = true, id = true)
    private int id = -1;
    @DatabaseField
    private int songlist_type = -1;

    public FavoriteSongList() {
    }

    public FavoriteSongList(int id, int songlist_type) {
        this.id = id;
        this.songlist_type = songlist_type;
    }

    public int getSonglist_id() {
        return this.id;
    }

    public int getSonglist_type() {
        return this.songlist_type;
    }

    public void setSonglist_type(int songlist_type) {
        this.songlist_type = songlist_type;
    }
}
