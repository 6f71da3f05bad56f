package com.lorvevia.qqeg.values;

/**
 * Immutable wrapper around one int, set once in the constructor.
 */
public class Index {
    public final int value;

    public Index(int value) {
        this.value = value;
    }
}
