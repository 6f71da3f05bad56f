package com.lorvevia.qqeg.values;

/**
 * Immutable pair of a label and a count, both set once in the constructor.
 */
public class NamedCount {
    public final String label;
    public final int count;

    public NamedCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
