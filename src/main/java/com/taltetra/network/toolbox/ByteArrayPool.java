package com.taltetra.network.toolbox;

/**
 * A pool of byte arrays handed out by getBuf and given back by returnBuf.
 */
public class ByteArrayPool extends com.android.volley.toolbox.ByteArrayPool {

    public ByteArrayPool(int sizeLimit) {
        super(sizeLimit);
    }
}
