/*
 * Carries only the listType it was built with, fixed at construction.
 */
package com.lorvevia.qqeg.values;

/**
 * The songs of the list listType have been stored locally.
 */
public class SongsSavedEvent {
    public final int listType;

    public SongsSavedEvent(int listType) {
        this.listType = listType;
    }
}
