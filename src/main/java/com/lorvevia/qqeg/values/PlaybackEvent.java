/*
 * Immutable video progress report whose public final fields are declared in the same order the
 * constructor takes them.
 */
package com.lorvevia.qqeg.values;

/**
 * Video progress in whole seconds: position of duration for the song with this id and name.
 */
public class PlaybackEvent {
    public final int songId;
    public final String name;
    public final int position;
    public final int duration;

    /**
     * Example: new PlaybackEvent(7, name, 30, 180) means song 7 is at 30 of 180 seconds.
     */
    public PlaybackEvent(int songId, String name, int position, int duration) {
        this.songId = songId;
        this.name = name;
        this.position = position;
        this.duration = duration;
    }
}
