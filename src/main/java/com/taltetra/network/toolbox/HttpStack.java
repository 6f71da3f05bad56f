package com.taltetra.network.toolbox;

/**
 * An HTTP stack that BasicNetwork performs requests with.
 */
public interface HttpStack extends com.android.volley.toolbox.HttpStack {
}
