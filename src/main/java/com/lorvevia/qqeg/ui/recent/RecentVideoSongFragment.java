/*
 * Fragment for the video tab of the recent-songs pager. It shows whatever VideoSongAdapter the
 * pager hands it and shows a placeholder view when the list is empty.
 */
package com.lorvevia.qqeg.ui.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.ui.VideoSongAdapter;

public class RecentVideoSongFragment extends Fragment {

	private VideoSongAdapter adapter;
	private ListView listView;

	/**
	 * Must be called before the view is created, because onCreateView attaches this adapter to the
	 * list.
	 */
	public void setAdapter(VideoSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recent_songs_video, null);
		listView = (ListView) view.findViewById(R.id.local_video_list);
		View emptyView = view.findViewById(R.id.tv_empty_info);
		// ListView shows this view instead of the list whenever the adapter is null or has no
		// items.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
