package com.lorvevia.qqeg.ui.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedbackActivity extends UIBaseActivity {
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("您的反馈");
        setBackButtonVisible(true);

        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, so adding it again would create a duplicate; that one is kept instead.
        if (savedInstanceState == null) {
            // If the extra is absent, null is passed on.
            String conversationId = getIntent().getStringExtra("conversation_id");
            feedbackFragment = FeedbackFragment.newInstance(conversationId);
            getSupportFragmentManager().beginTransaction().add(R.id.feedback_container, feedbackFragment).commit();
        } else {
            feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.feedback_container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent only refreshes the current fragment; its extras are not read.
        feedbackFragment.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
