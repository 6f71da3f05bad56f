/*
 * Immutable carrier of playlist state whose fields are fixed at construction. The constructor
 * copies position into both selectedIndex and position, so the two always hold the same value.
 * songs keeps the very list passed in, not a copy.
 */
package com.lorvevia.qqeg.values;

import com.lorvevia.qqeg.model.SongModel;

import java.util.List;

/**
 * The player's playlist state: its title, its songs, the index now playing (as both the selected
 * row and the scroll position) and whether playback has finished.
 */
public class PlaylistUpdateEvent {
    public final String title;
    public final List<SongModel> songs;
    public final int selectedIndex;
    public final int position;
    public final boolean finished;

    public PlaylistUpdateEvent(String title, List<SongModel> songs, int position, boolean finished) {
        this.title = title;
        this.songs = songs;
        this.selectedIndex = position;
        this.position = position;
        this.finished = finished;
    }
}
