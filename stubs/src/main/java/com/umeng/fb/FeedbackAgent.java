// Stand-in for the feedback service's agent: there is no server to sync with.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    /**
     * Does nothing in this stub, whereas Umeng's agent fetches new developer replies from its
     * server.
     */
    public void sync() {
    }
}
