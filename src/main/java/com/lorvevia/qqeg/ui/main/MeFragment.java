/*
 * Me tab: it inflates fragment_me, registers itself as the click listener of its four entry
 * frames, and onClick starts the screen that matches the clicked view's id. Recent songs,
 * downloads and settings open through their static start helpers, and feedback opens with a plain
 * intent.
 */
package com.lorvevia.qqeg.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.ui.UIBaseFragment;
import com.lorvevia.qqeg.ui.download.DownloadedSongsActivity;
import com.lorvevia.qqeg.ui.feedback.FeedbackActivity;
import com.lorvevia.qqeg.ui.recent.RecentSongsActivity;
import com.lorvevia.qqeg.ui.setting.ActivitySetting;

/**
 * Me tab: entries for recent songs, downloaded songs, feedback and settings.
 */
public class MeFragment extends UIBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        view.findViewById(R.id.recent_frame).setOnClickListener(this);
        view.findViewById(R.id.download_frame).setOnClickListener(this);
        view.findViewById(R.id.feedback_frame).setOnClickListener(this);
        view.findViewById(R.id.settting_frame).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // An id other than the four registered ones does nothing.
        int id = v.getId();
        // RecentSongsActivity.start and DownloadedSongsActivity.start ignore a null context, which
        // getActivity returns while the fragment is detached.
        if (id == R.id.recent_frame) RecentSongsActivity.start(getActivity());
        else if (id == R.id.download_frame) DownloadedSongsActivity.start(getActivity());
        else if (id == R.id.feedback_frame) startActivity(new Intent(getActivity(), FeedbackActivity.class));
        else if (id == R.id.settting_frame) ActivitySetting.start(getActivity());
    }
}
