/*
 * Supplies three fixed pages to a view pager: a VideoSongFragment for list id 2, a
 * VideoSongPlayListFragment grid and a VideoSongFragment given -1 for downloaded songs. The pages
 * are built once in the constructor, and the count and titles come from VideoListFragment.titles.
 */
package com.lorvevia.qqeg.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class VideoPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	final VideoListFragment fragment;

	public VideoPagerAdapter(VideoListFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
		fragments.add(new VideoSongFragment(2));
		fragments.add(new VideoSongPlayListFragment());
		fragments.add(new VideoSongFragment(-1));
	}

	@Override
	public int getCount() {
		return VideoListFragment.titles.length;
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
		return VideoListFragment.titles[position % VideoListFragment.titles.length];
	}
}
