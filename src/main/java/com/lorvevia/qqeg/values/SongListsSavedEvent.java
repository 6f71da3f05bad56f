package com.lorvevia.qqeg.values;

/**
 * Song lists have been stored locally. It carries no fields, so only its type means anything.
 */
public class SongListsSavedEvent {
}
