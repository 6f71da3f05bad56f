/*
 * Renders downloadable songs. Each row shows its index, name and play count, then one of three
 * states taken from the local download record: a download button when there is no record, a
 * progress bar while the download is unfinished, or finished text. In select mode the row shows a
 * check icon instead, and taps toggle the song's membership in selectedSongs. The holder's
 * progressKey is set to the song URL so that SongViewHolder can match download progress events to
 * the row.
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
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.download.DownloadQueue;
import com.lorvevia.qqeg.download.DownloadTask;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.ui.player.ActivityAudioPlayer;
import com.lorvevia.qqeg.ui.view.CircleProgressBar;

import java.util.Map;

public class SongAdapter extends BaseSongAdapter {

    public SongAdapter(Activity activity, boolean editable) {
        super(activity, editable);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below can capture it and update this row's views.
        final SongViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lay_song, null);
            holder = new SongViewHolder(this);
            holder.indexView = (TextView)convertView.findViewById(R.id.song_index);
            holder.progressBar = (CircleProgressBar)convertView.findViewById(R.id.song_download_progressbar);
            holder.downloadButton = (ImageView)convertView.findViewById(R.id.song_download_btn);
            holder.finishedText = (TextView)convertView.findViewById(R.id.song_downloaded_text);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.song_selected);
            holder.nameView = (TextView)convertView.findViewById(R.id.song_name);
            holder.playCountView = (TextView)convertView.findViewById(R.id.song_play_count);
            convertView.setTag(holder);

            if (editable) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            // Registered while the row is attached. A recycled row keeps receiving progress events
            // and filters them by its current progressKey.
            convertView.addOnAttachStateChangeListener(holder);
        } else {
            holder = (SongViewHolder)convertView.getTag();
        }
        // Each map must hold Integer id and play count values. The url may be null, which leaves
        // progressKey null so that progress events are ignored.
        final SongModel song = getSong(position);
        Map map = song.getMap();
        final int id = (Integer) map.get(SongModel.idKey);
        final String name = (String)map.get(SongModel.nameKey);
        final int playCount = (Integer)map.get(SongModel.playCountKey);
        String url = (String)map.get(SongModel.urlKey);

        holder.indexView.setText(String.valueOf(position+1));
        holder.nameView.setText(name);
        holder.playCountView.setText("播放："+playCount);
        // Overwritten on every bind, so a recycled row reacts only to progress for the song it now
        // shows.
        holder.progressKey = url;

        // Looked up by song id. A null result means the song has no download record, which selects
        // the download-button state below.
        SongDownloadInfo model = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryForId(id);
        // All four status views are hidden first, so only the branch below decides what shows,
        // whatever the recycled row showed before.
        holder.progressBar.setVisibility(View.GONE);
        holder.finishedText.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.GONE);

        if (selectMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if(selectedSongs.contains(song)) {
                holder.selectIcon.setImageResource(R.drawable.icon_selected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.icon_unselected);
            }
            // The icon is updated directly rather than through notifyDataSetChanged, so a toggle
            // redraws only this row.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(selectedSongs.contains(song)) {
                        selectedSongs.remove(song);
                        holder.selectIcon.setImageResource(R.drawable.icon_unselected);
                    } else {
                        selectedSongs.add(song);
                        holder.selectIcon.setImageResource(R.drawable.icon_selected);
                    }
                }
            });
        } else {
            if (model != null) {
                if (model.getIs_finished()) {
                    holder.progressBar.setProgress(0);
                    holder.finishedText.setVisibility(View.VISIBLE);
                } else {
                    // A queued but unfinished download starts at 0. Later DownloadProgressEvents
                    // received by the holder move the bar.
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.GONE);

                        // The views switch to the progress state before the task is queued. The
                        // record is written only when the queue accepts the task, so a later bind
                        // finds it and shows progress or finished text rather than the button
                        // again.
                        DownloadTask task = DownloadTask.fromSongModel(song);
                        if (task != null) {
                            boolean added = DownloadQueue.getInstance().addTask(task);
                            if (added) {
                                SongDownloadInfo songDownloadInfo = SongDownloadInfo.createSongDownloadInfoFromModel(song);
                                LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(songDownloadInfo);
                            }
                        }
                    }
                });
            }

            // Opens the player with the adapter's whole song list, starting at this row's
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityAudioPlayer.launch(context, getSongs(), position, true);
                }
            });
        }

        return convertView;
    }

}
