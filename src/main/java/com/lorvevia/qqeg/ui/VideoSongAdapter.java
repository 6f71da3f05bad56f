/*
 * Binds rows for a list of video songs, each with cover, title, play count and either a download
 * indicator or a selection mark. getView reuses rows through SongItemHolder, reads the song's
 * fields from its map, and looks up the stored SongDownloadInfo by song id to choose the
 * indicator. Row clicks either toggle the inherited selectedSongs or open ActivityVideoPlayer on
 * the whole list. The download icon queues a DownloadTask and records it, so the next bind shows a
 * progress bar instead.
 */
package com.lorvevia.qqeg.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.ImageCache;
import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.download.DownloadQueue;
import com.lorvevia.qqeg.download.DownloadTask;
import com.lorvevia.qqeg.model.SongModel;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;
import com.lorvevia.qqeg.ui.player.ActivityVideoPlayer;
import com.lorvevia.qqeg.ui.view.CircleProgressBar;

/**
 * Row adapter for songs. Outside select mode each row shows its download state and can start a
 * download; in select mode each row shows a check mark that toggles membership in selectedSongs.
 */
public class VideoSongAdapter extends BaseSongAdapter{

    /**
     * editable goes to BaseSongAdapter, and getView reads it only when a row is first inflated.
     */
    public VideoSongAdapter(Activity activity, boolean editable) {
        super(activity, editable);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below can capture it. One holder is made per inflated row
        // and recovered later through the view tag.
        final SongItemHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder comes back
        // from the tag set below.
        if(convertView==null){
            // Inflating with a null parent drops the root's layout params from the XML.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.song_list_item_2, null);
            holder=new SongItemHolder(this);
            holder.cover = (NetworkImageView) convertView.findViewById(R.id.cover);
            holder.progressBar = (CircleProgressBar) convertView.findViewById(R.id.download_progress);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);
            holder.finishedText = (TextView) convertView.findViewById(R.id.download_finished);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.playCountText = (TextView) convertView.findViewById(R.id.text_info);
            convertView.setTag(holder);
            if(editable) holder.progressBar.setVisibility(View.VISIBLE);
            else holder.progressBar.setVisibility(View.GONE);
            // Registered only when a view is inflated, so a recycled row keeps one listener
            // instead of gaining one per bind.
            convertView.addOnAttachStateChangeListener(holder);
        } else {
            holder = (SongItemHolder) convertView.getTag();
        }

        // assign data
        final SongModel songModel = getSong(position);
        // Unboxing needs an Integer under idKey and playCountKey. A missing key throws
        // NullPointerException, and any other type throws ClassCastException.
        int id = (Integer) songModel.getMap().get(SongModel.idKey);
        String cover = (String) songModel.getMap().get(SongModel.imageKey);
        String title = (String) songModel.getMap().get(SongModel.nameKey);
        int playCount = (Integer) songModel.getMap().get(SongModel.playCountKey);
        final String url = (String) songModel.getMap().get(SongModel.urlKey);

        holder.cover.setCornerRadius(6);
        holder.cover.setDefaultImageResId(R.drawable.translucent_grey_lighter);
        holder.cover.setImageUrl(cover, ImageCache.getInstance().getImageLoader());
        holder.titleText.setText(title);
        holder.playCountText.setText("播放："+playCount);

        // Set on every bind because a recycled row may now show a different song. The holder
        // matches incoming progress against this value.
        holder.mediaUrl = url;
        // Queried by song id on the calling thread for every bound row. A null result means no
        // record exists, so the download icon is offered.
        SongDownloadInfo existingDownload = LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().queryForId(id);

        // reset
        holder.progressBar.setVisibility(View.GONE);
        holder.finishedText.setVisibility(View.GONE);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.GONE);
        // Select mode leaves the download state hidden and replaces the row click with the
        // selection toggle.
        if(selectMode){
            holder.checkIcon.setVisibility(View.VISIBLE);
            if(selectedSongs.contains(songModel))holder.checkIcon.setImageResource(R.drawable.circle_check);
            else holder.checkIcon.setImageResource(R.drawable.circle_empty);
            // Replaced on every bind so the listener always refers to this row's song and holder.
            // The check icon is updated directly, without rebinding the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedSongs.contains(songModel)){
                        selectedSongs.remove(songModel);
                        holder.checkIcon.setImageResource(R.drawable.circle_empty);
                    } else {
                        selectedSongs.add(songModel);
                        holder.checkIcon.setImageResource(R.drawable.circle_check);
                    }
                }
            });
        }
        else {
            // setup according to existing download info
            if(existingDownload!=null){
                // A stored record means the song was queued before. A finished record shows only
                // the label; an unfinished one shows the bar at 0 until progress arrives.
                if(existingDownload.getIs_finished()) {
                    // Progress is zeroed even while the bar stays hidden, so a later switch to
                    // visible does not show a stale arc.
                    holder.progressBar.setProgress(0);
                    holder.finishedText.setVisibility(View.VISIBLE);
                }
                else {
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // The icon hides itself at once. A record is written only when a task was built
                // and the queue accepted it. A null or rejected task writes nothing, and the icon
                // stays hidden until the row is bound again.
                holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row changes before queueing, so the tap shows a response even when
                        // building the task fails.
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        DownloadTask task = DownloadTask.fromSongModel(songModel);
                        if(task!=null && DownloadQueue.getInstance().addTask(task)){
                            // This stored record is what the existingDownload lookup finds on
                            // later binds, and it switches the row to the progress bar.
                            SongDownloadInfo downloadInfo = SongDownloadInfo.createSongDownloadInfoFromModel(songModel);
                            LocalDatabaseHelper.getHelper().getSongDownloadInfoRuntimeDAO().createOrUpdate(downloadInfo);
                        }
                    }
                });
            }

            // Opens the player with the whole current list, starting at this row's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. Because the listener is replaced on every
                    // bind, a recycled row always opens at its current position.
                    ActivityVideoPlayer.launch(context, getSongs(), position);
                }
            });
        }
        return convertView;
    }
}
