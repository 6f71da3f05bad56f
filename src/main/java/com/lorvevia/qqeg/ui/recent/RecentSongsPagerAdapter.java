/*
 * Supplies the pages of RecentSongsActivity: the video fragment at position 0 and an audio
 * fragment at every later position. Each fragment gets the matching adapter owned by the activity.
 * The page count and the titles both come from the activity's static titles array.
 */
package com.lorvevia.qqeg.ui.recent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class RecentSongsPagerAdapter extends FragmentPagerAdapter {

    final RecentSongsActivity activity;

    public RecentSongsPagerAdapter(RecentSongsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return RecentSongsActivity.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the video page; every other position gives an audio page.
        if(position<1){
            RecentVideoSongFragment f = new RecentVideoSongFragment();
            f.setAdapter(activity.videoAdapter);
            return f;
        }else {
            RecentAudioSongFragment f = new RecentAudioSongFragment();
            f.setAdapter(activity.audioAdapter);
            return f;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the titles array.
        position %= RecentSongsActivity.titles.length;
        return RecentSongsActivity.titles[position];
    }
}
