// Stand-in for the feedback service's conversation screen: a support Fragment with a plain text box.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class FeedbackFragment extends Fragment {
    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows one empty text box in this stub instead of Umeng's conversation screen, and the
        // stored conversation id is never read.
        EditText text = new EditText(getActivity());
        text.setHint("请输入您的反馈");
        return text;
    }

    /**
     * Empty in this stub, whereas Umeng's fragment reloads the conversation's replies.
     */
    public void refresh() {
    }
}
