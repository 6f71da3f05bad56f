/*
 * Renders songs as a numbered list in which one row, at selectedPosition, shows an icon and a
 * highlight colour instead of its number. Tapping any row posts a PlayerCommand carrying that
 * row's position on the default EventBus rather than acting directly.
 */
package com.lorvevia.qqeg.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.values.PlayerCommand;
import com.lorvevia.qqeg.model.SongModel;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class NumberedListAdapter extends BaseSongAdapter {

    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called. Setting it does
     * not refresh the list, so the new mark appears on the next getView.
     */
    private int selectedPosition = -1;

    public NumberedListAdapter(Activity activity, boolean editable) {
        super(activity, editable);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NumberedViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lay_album_item, null);
            holder = new NumberedViewHolder(this);
            holder.indexView = (TextView)convertView.findViewById(R.id.song_index);
            holder.titleView = (TextView)convertView.findViewById(R.id.song_name);
            holder.selectedIcon = (ImageView)convertView.findViewById(R.id.icon_selected);
            convertView.setTag(holder);
        } else {
            holder = (NumberedViewHolder)convertView.getTag();
        }
        SongModel song = getSong(position);
        Map map = song.getMap();
        int id = (Integer) map.get(SongModel.idKey);
        String name = (String)map.get(SongModel.nameKey);

        // Rows are numbered from 1, so position 0 shows "1".
        holder.indexView.setText(String.valueOf(position+1));
        holder.titleView.setText(name);
        // Both views are reset before the branch below, because a recycled row may still carry the
        // state of the song it showed before.
        holder.selectedIcon.setVisibility(View.GONE);
        holder.indexView.setVisibility(View.GONE);
        holder.songId = id;

        // Every path sets visibility and text colour explicitly, so no colour from a previous
        // binding survives recycling.
        if (selectedPosition == position) {
            holder.indexView.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.link_blue_highlight));
        } else {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_highlight));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a PlayerCommand with the tapped position as its index. Subscribers
                // on the default EventBus decide what to do with it.
                EventBus.getDefault().post(new PlayerCommand(5, position, 0, 0));
            }
        });

        return convertView;
    }

}
