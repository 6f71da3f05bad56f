package com.taltetra.network.toolbox;

/**
 * Performs requests through an HttpStack.
 */
public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(HttpStack httpStack) {
        super(httpStack);
    }
}
