/*
 * Immutable command for the audio player service; every field is public final and set once.
 */
package com.lorvevia.qqeg.values;

/**
 * A command to the audio player service: code 0 sets the repeat step and play limit, 1 replays
 * the current song, 2 stops, 3 goes back, 4 goes next, 5 plays the song at index and -1 asks for
 * the playlist state.
 */
public class PlayerCommand {
    /**
     * Fields that a given code does not use still hold whatever value the caller passed.
     */
    public final int step;
    public final int code;
    public final int playLimit;
    public final int index;

    /**
     * Arguments run code, index, playLimit, step, which differs from the order the fields are
     * declared in.
     */
    public PlayerCommand(int code, int index, int playLimit, int step) {
        // Example: new PlayerCommand(5, 3, 0, 0) asks for the song at index 3.
        this.code = code;
        this.index = index;
        this.playLimit = playLimit;
        this.step = step;
    }
}
