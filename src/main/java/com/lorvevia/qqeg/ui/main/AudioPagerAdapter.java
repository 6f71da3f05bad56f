/*
 * Supplies three fixed pages to a view pager: an AudioSongFragment given 3, an
 * AudioSongPlayListFragment and an AudioSongFragment given -1. The pages are built once in the
 * constructor and reused, while the page count and titles come from AudioListFragment.titles.
 */
package com.lorvevia.qqeg.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioPagerAdapter extends FragmentPagerAdapter {
	
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	final AudioListFragment fragment;
	

	public AudioPagerAdapter(AudioListFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
		fragments.add(new AudioSongFragment(3));
		fragments.add(new AudioSongPlayListFragment());
		fragments.add(new AudioSongFragment(-1));
	}

	@Override
	public int getCount() {
		return AudioListFragment.titles.length;
	}
	
	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {
		// Positions outside the three prebuilt pages yield null.
		if(position>=0 && position<fragments.size()){
			return fragments.get(position);
		}
		return null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return AudioListFragment.titles[position % AudioListFragment.titles.length];
	}
	
}
