/*
 * Audio tab fragment: it inflates fragment_audio_list and, once the activity exists, attaches an
 * AudioPagerAdapter to the pager. It is a framework Fragment, but its pages go through the host's
 * support FragmentManager. The host must therefore be a FragmentActivity, or the cast throws
 * ClassCastException.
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
 * Audio tab: a pager over the hot songs, the audio song lists and the downloaded songs.
 */
public class AudioListFragment extends UIBaseFragment {
    /** Page titles in AudioPagerAdapter's page order. */
    public static final String[] titles = {"热门儿歌", "儿歌专辑", "已下载儿歌"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_audio_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, not in onCreateView: the support FragmentManager needs the pager attached.
        ViewPager pager = (ViewPager) getView().findViewById(R.id.audio_id_pager);
        // getView is non-null here because onCreateView returned a view before onActivityCreated
        // runs.
        pager.setAdapter(new AudioPagerAdapter(this, ((FragmentActivity) getActivity()).getSupportFragmentManager()));
    }
}
