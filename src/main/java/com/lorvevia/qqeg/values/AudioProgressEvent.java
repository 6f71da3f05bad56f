/*
 * Immutable audio progress report; every field is public final and set once in the constructor.
 */
package com.lorvevia.qqeg.values;

/**
 * Audio progress in whole seconds: position of duration for the song with this id and name.
 * The constructor takes the song id first, unlike the field order.
 */
public class AudioProgressEvent {
    public final int position;
    public final int duration;
    public final String name;
    public final int songId;

    /**
     * Example: new AudioProgressEvent(7, name, 30, 180) means song 7 is at 30 of 180 seconds.
     */
    public AudioProgressEvent(int songId, String name, int position, int duration) {
        this.position = position;
        this.duration = duration;
        this.name = name;
        this.songId = songId;
    }
}
