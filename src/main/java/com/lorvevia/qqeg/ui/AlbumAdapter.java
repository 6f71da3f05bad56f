/*
 * Backs a list of album cards. Data comes in through setRecords, which wraps each raw record map
 * in a SongListModel, or through setAlbums, which copies ready models. Both replace the whole list
 * and notify observers. getView reuses row views through an AlbumViewHolder kept in the view's
 * tag, fills in the cover, title and song count from the model's map, and makes a tap open
 * ActivityPlayList for that album.
 */
package com.lorvevia.qqeg.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltetra.model.Records;
import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.ImageCache;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.model.SongListModel;
import com.lorvevia.qqeg.ui.playlist.ActivityPlayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends BaseAdapter {

    Activity activity;
    private final ArrayList<SongListModel> albums;

    public AlbumAdapter(Activity activity) {
        this.activity = activity;
        albums = new ArrayList<SongListModel>();
    }

    /**
     * Bounds-checked lookup: any position outside 0..size-1, such as -1 or size, yields null
     * instead of throwing.
     */
    public SongListModel getAlbum(int position) {
        if (albums != null && position >= 0 && position < albums.size()) {
            return albums.get(position);
        }
        return null;
    }

    /**
     * Clears first, so a null or empty Records leaves the adapter empty rather than keeping the
     * old albums.
     */
    public void setRecords(Records records) {
        albums.clear();
        if ((records!=null) && (records.getRecord() != null) && (records.getRecord().size() > 0)) {
            for (Map map : records.getRecord()) {
                SongListModel album = new SongListModel();
                album.setMap(map);
                albums.add(album);
            }
        }
        notifyDataSetChanged();

    }

    public void setAlbums(List<SongListModel> albums) {
        this.albums.clear();
        if (albums != null && albums.size() > 0) {
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums!=null?albums.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lay_album, null);
            holder = new AlbumViewHolder(this);
            holder.coverView = (NetworkImageView)convertView.findViewById(R.id.album_cover);
            holder.titleView = (TextView)convertView.findViewById(R.id.album_name);
            holder.countView = (TextView)convertView.findViewById(R.id.album_song_count);
            // The corner radius is set once, at inflation, because the setting stays with the view
            // when it is recycled for another album.
            holder.coverView.setCornerRadius(6);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder)convertView.getTag();
        }

        SongListModel list = getAlbum(position);
        Map map = list.getMap();
        // Each map must hold Integer values under the id, count and type keys, because these casts
        // unbox them and a missing value would throw.
        final int albumId = (Integer)map.get(SongListModel.idKey);
        final String coverUrl = (String)map.get(SongListModel.imageKey);
        final String name = (String)map.get(SongListModel.nameKey);
        final int count = (Integer)map.get(SongListModel.countKey);
        final int type = (Integer)map.get(SongListModel.typeKey);

        holder.coverView.setImageUrl(coverUrl, ImageCache.getInstance().getImageLoader());
        holder.titleView.setText(name);
        // The count is shown with a fixed suffix appended, so an album of 12 songs shows 12
        // followed by that suffix.
        holder.countView.setText(count+"首");
        // A new listener is set on every bind, so a recycled row opens the album it now shows, not
        // the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPlayList.start(activity, albumId, name, coverUrl, type);
            }
        });

        return convertView;
    }
}
