/*
 * Supplies the pager for downloaded songs, with a recent-video page at position 0 and a
 * recent-audio page after it. Each fragment gets an adapter held by the owning
 * DownloadedSongsActivity, so the activity fills the lists that both pages show.
 */
package com.lorvevia.qqeg.ui.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorvevia.qqeg.ui.recent.RecentAudioSongFragment;
import com.lorvevia.qqeg.ui.recent.RecentVideoSongFragment;

public class DownloadPagerAdapter extends FragmentPagerAdapter {
    final DownloadedSongsActivity activity;

    public DownloadPagerAdapter(DownloadedSongsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return DownloadedSongsActivity.tabTitles.length;
    }

    /**
     * Any position below 1 gets the video page, and every other position, not only 1, gets the
     * audio page.
     */
    @Override
    public Fragment getItem(int position) {
        if(position<1) {
            RecentVideoSongFragment fragment = new RecentVideoSongFragment();
            fragment.setAdapter(activity.videoAdapter);
            return fragment;
        } else {
            RecentAudioSongFragment fragment = new RecentAudioSongFragment();
            fragment.setAdapter(activity.audioAdapter);
            return fragment;
        }
    }

    /**
     * The modulo keeps the index inside tabTitles; with two titles, position 2 would map to title
     * 0.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return DownloadedSongsActivity.tabTitles[position % DownloadedSongsActivity.tabTitles.length];
    }
}
