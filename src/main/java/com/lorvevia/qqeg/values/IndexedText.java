package com.lorvevia.qqeg.values;

/**
 * Immutable holder. The constructor takes position first, unlike the field order.
 */
public class IndexedText {
    public final int count;
    public final int limit;
    public final String label;
    public final int position;

    public IndexedText(int position, String label, int count, int limit) {
        this.count = count;
        this.limit = limit;
        this.label = label;
        this.position = position;
    }
}
