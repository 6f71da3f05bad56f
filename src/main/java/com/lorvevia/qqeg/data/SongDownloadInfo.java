/*
 * Persists one song download as a row of the SongDownloadInfo table, keyed by the song id.
 * createSongDownloadInfoFromModel turns a SongModel's map into a row. It adds a computed local
 * file path, an unfinished flag and the current time. getSongModel goes the other way, rebuilding
 * a map from the stored song fields. setIs_finished and setSong_local_path are the only ways to
 * change a row after it is built.
 */
package com.lorvevia.qqeg.data;

import android.os.Environment;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorvevia.qqeg.BabySongApplication;
import com.lorvevia.qqeg.model.SongModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "SongDownloadInfo")
public class SongDownloadInfo {
    @DatabaseField
    private String copyright_name;
    @DatabaseField
    private boolean is_finished;
    @DatabaseField(index = true, unique = true, id = true)
    private int id = -1;
    @DatabaseField
    private String song_image;
    @DatabaseField
    private String song_image_suffix;
    @DatabaseField
    private String song_local_path;
    @DatabaseField
    private String song_lyrics_url;
    @DatabaseField
    private String song_name;
    @DatabaseField
    private int song_play_count;
    @DatabaseField
    private int song_status;
    /**
     * Indexed; the factory uses types 1 and 2 to choose the storage directory.
     */
    @DatabaseField(index = true)
    private int song_type;
    @DatabaseField
    private String song_url;
    /**
     * Milliseconds since the epoch at the moment the factory built the row.
     */
    @DatabaseField
    private long time;
    @DatabaseField
    private int song_age_type;
    @DatabaseField
    private int song_copy_right_type;

    public SongDownloadInfo() {
    }

    public SongDownloadInfo(int id, int song_type, String song_name, int song_age_type, String song_image, String song_image_suffix, String song_url, String song_lyrics_url, int song_copy_right_type, String copyright_name, String song_local_path, boolean is_finished, int song_play_count, int song_status, long time) {
        this.id = id;
        this.song_type = song_type;
        this.song_name = song_name;
        this.song_age_type = song_age_type;
        this.song_image = song_image;
        this.song_image_suffix = song_image_suffix;
        this.song_url = song_url;
        this.song_lyrics_url = song_lyrics_url;
        this.song_copy_right_type = song_copy_right_type;
        this.copyright_name = copyright_name;
        this.song_local_path = song_local_path;
        this.is_finished = is_finished;
        this.song_play_count = song_play_count;
        this.song_status = song_status;
        this.time = time;
    }

    /**
     * Returns null for a null model or for a model with no map. Every Integer key must be present
     * with an Integer value; otherwise unboxing throws NullPointerException or the cast throws
     * ClassCastException. The url must be non-null because its hash code is taken.
     */
    public static SongDownloadInfo createSongDownloadInfoFromModel(SongModel songModel) {
        if (songModel == null || songModel.getMap() == null) {
            return null;
        }
        int songId = ((Integer) songModel.getMap().get(SongModel.idKey)).intValue();
        int songType = ((Integer) songModel.getMap().get(SongModel.typeKey)).intValue();
        String songName = (String) songModel.getMap().get(SongModel.nameKey);
        int ageType = ((Integer) songModel.getMap().get(SongModel.ageTypeKey)).intValue();
        String image = (String) songModel.getMap().get(SongModel.imageKey);
        String imageSuffix = (String) songModel.getMap().get(SongModel.imageSuffixKey);
        String url = (String) songModel.getMap().get(SongModel.urlKey);
        String lyricsUrl = (String) songModel.getMap().get(SongModel.lyricsUrlKey);
        int copyRightType = ((Integer) songModel.getMap().get(SongModel.copyRightTypeKey)).intValue();
        String copyrightName = (String) songModel.getMap().get(SongModel.copyrightNameKey);
        int playCount = ((Integer) songModel.getMap().get(SongModel.playCountKey)).intValue();
        int status = ((Integer) songModel.getMap().get(SongModel.statusKey)).intValue();
        // Example: the name "a/b" and a url whose hashCode is -42 give "a_b-42". A null name gives
        // "null-42", since string concatenation prints null.
        String fileName = toFileNamePart(songName) + String.valueOf(url.hashCode());
        // Type 2 is stored under the music directory, type 1 under movies
        String path = songType == 2 ? BabySongApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() : null;
        // A type other than 1 or 2 leaves path null, so the stored path begins with the text
        // "null" followed by the separator.
        if (songType == 1) {
            path = BabySongApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
        }
        // The row starts unfinished and stamped with the current time; play count and status are
        // copied from the model.
        return new SongDownloadInfo(songId, songType, songName, ageType, image, imageSuffix, url, lyricsUrl, copyRightType, copyrightName, path + File.separator + fileName, false, playCount, status, System.currentTimeMillis());
    }

    /**
     * Replaces forward slashes, backslashes and the platform separator with underscores, so the
     * name adds no directory levels to the path. A null name stays null.
     */
    private static String toFileNamePart(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    public String getCopyright_name() {
        return this.copyright_name;
    }

    public boolean getIs_finished() {
        return this.is_finished;
    }

    /**
     * Builds a new map from the twelve stored song fields, leaving out the local path, the finish
     * flag and the time. Passing the result back to the factory therefore recomputes the path and
     * resets the row to unfinished with a new time.
     */
    public SongModel getSongModel() {
        SongModel songModel = new SongModel();
        Map<String, Object> map = new HashMap<>();
        map.put(SongModel.idKey, Integer.valueOf(this.id));
        map.put(SongModel.nameKey, this.song_name);
        map.put(SongModel.typeKey, Integer.valueOf(this.song_type));
        map.put(SongModel.copyRightTypeKey, Integer.valueOf(this.song_copy_right_type));
        map.put(SongModel.urlKey, this.song_url);
        map.put(SongModel.lyricsUrlKey, this.song_lyrics_url);
        map.put(SongModel.ageTypeKey, Integer.valueOf(this.song_age_type));
        map.put(SongModel.imageKey, this.song_image);
        map.put(SongModel.imageSuffixKey, this.song_image_suffix);
        map.put(SongModel.copyrightNameKey, this.copyright_name);
        map.put(SongModel.playCountKey, Integer.valueOf(this.song_play_count));
        map.put(SongModel.statusKey, Integer.valueOf(this.song_status));
        songModel.setMap(map);
        return songModel;
    }

    public int getSong_age_type() {
        return this.song_age_type;
    }

    public int getSong_copy_right_type() {
        return this.song_copy_right_type;
    }

    public int getSong_id() {
        return this.id;
    }

    public String getSong_image() {
        return this.song_image;
    }

    public String getSong_image_suffix() {
        return this.song_image_suffix;
    }

    public String getSong_local_path() {
        return this.song_local_path;
    }

    public String getSong_lyrics_url() {
        return this.song_lyrics_url;
    }

    public String getSong_name() {
        return this.song_name;
    }

    public int getSong_play_count() {
        return this.song_play_count;
    }

    public int getSong_status() {
        return this.song_status;
    }

    public int getSong_type() {
        return this.song_type;
    }

    public String getSong_url() {
        return this.song_url;
    }

    /**
     * Changes made here reach the table only when the object is written back through a DAO.
     */
    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public void setSong_local_path(String song_local_path) {
        this.song_local_path = song_local_path;
    }
}
