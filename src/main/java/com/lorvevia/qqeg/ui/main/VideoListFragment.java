/*
 * Video tab fragment: it inflates fragment_video_list and attaches a VideoPagerAdapter to its
 * pager in onActivityCreated, after getView is available. The adapter gets the host's support
 * FragmentManager, so the host must be a FragmentActivity or the cast throws ClassCastException.
 */
package com.lorvevia.qqeg.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.ui.UIBaseFragment;

/**
 * Video tab: a pager over the hot videos, the video song lists and the downloaded videos.
 */
public class VideoListFragment extends UIBaseFragment {
    /** Page titles in VideoPagerAdapter's page order. */
    public static final String[] titles = {"热门动画", "动画专辑", "已下载动画"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pages live in the activity's support FragmentManager, which finds the pager only once
        // this view is attached.
        ViewPager pager = (ViewPager) getView().findViewById(R.id.video_id_pager);
        // getView is non-null here because onCreateView returned a view before onActivityCreated
        // runs.
        pager.setAdapter(new VideoPagerAdapter(this, ((FragmentActivity) getActivity()).getSupportFragmentManager()));
    }
}
