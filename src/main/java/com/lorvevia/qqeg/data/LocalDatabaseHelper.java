/*
 * Owns the app's SQLite database through OrmLite. It creates seven entity tables on first open,
 * and on any version upgrade it drops and recreates them all. init must run with a Context before
 * getHelper returns anything but null, and after that every caller shares the one helper. Each
 * table's RuntimeExceptionDao is built lazily by its getter and cached in a field. onCreate fills
 * all seven caches right after making the tables.
 */
package com.lorvevia.qqeg.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class LocalDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Renaming this file makes the helper open a different, empty database rather than carry over
     * the old one.
     */
    private static final String DB_NAME = "babysong-database.db";
    /**
     * Any change to a higher version runs onUpgrade, which wipes every table.
     */
    private static final int DB_VERSION = 2;
    /**
     * Set only by init, so getHelper returns null until init has run once.
     */
    private static LocalDatabaseHelper _instance = null;
    /**
     * Cached DAOs, one per entity table; each is filled on its getter's first call and then
     * reused.
     */
    private RuntimeExceptionDao<DownloadInfo, Integer> DownloadInfoRuntimeDAO = null;
    private RuntimeExceptionDao<FavoriteSongList, Integer> FavoriteSongListRuntimeDAO = null;
    private RuntimeExceptionDao<SongDownloadInfo, Integer> SongDownloadInfoRuntimeDAO = null;
    private RuntimeExceptionDao<SongInfo, Integer> SongInfoRuntimeDAO = null;
    private RuntimeExceptionDao<SongListInfo, Integer> SongListInfoRuntimeDAO = null;
    private RuntimeExceptionDao<SongPlayRecord, Integer> SongPlayRecordRuntimeDAO = null;
    private RuntimeExceptionDao<SongSearchCache, Integer> SongSearchCacheRuntimeDAO = null;
    private Context mContext;

    /**
     * Private so that only init can build an instance, which keeps a single shared helper.
     */
    private LocalDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    public static synchronized LocalDatabaseHelper getHelper() {
        return _instance;
    }

    /**
     * The first check skips locking once an instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating a helper. Only the Context from the
     * first call is kept, and later calls change nothing.
     */
    public static void init(Context context) {
        if (_instance == null) {
            synchronized (LocalDatabaseHelper.class) {
                if (_instance == null) {
                    _instance = new LocalDatabaseHelper(context);
                }
            }
        }
    }

    @Override
    public void close() {
        // Only the play-record DAO cache is reset after closing. Its getter therefore builds a new
        // DAO next time, while the other six cached DAOs are returned as before.
        super.close();
        this.SongPlayRecordRuntimeDAO = null;
    }

    public RuntimeExceptionDao<DownloadInfo, Integer> getDownloadInfoRuntimeDAO() {
        if (this.DownloadInfoRuntimeDAO == null) {
            // getRuntimeExceptionDao wraps the OrmLite DAO so that its methods throw
            // RuntimeException instead of the checked SQLException.
            this.DownloadInfoRuntimeDAO = getRuntimeExceptionDao(DownloadInfo.class);
        }
        return this.DownloadInfoRuntimeDAO;
    }

    public RuntimeExceptionDao<FavoriteSongList, Integer> getFavoriteSongListRuntimeDAO() {
        if (this.FavoriteSongListRuntimeDAO == null) {
            this.FavoriteSongListRuntimeDAO = getRuntimeExceptionDao(FavoriteSongList.class);
        }
        return this.FavoriteSongListRuntimeDAO;
    }

    public RuntimeExceptionDao<SongDownloadInfo, Integer> getSongDownloadInfoRuntimeDAO() {
        if (this.SongDownloadInfoRuntimeDAO == null) {
            this.SongDownloadInfoRuntimeDAO = getRuntimeExceptionDao(SongDownloadInfo.class);
        }
        return this.SongDownloadInfoRuntimeDAO;
    }

    public RuntimeExceptionDao<SongInfo, Integer> getSongInfoRuntimeDAO() {
        if (this.SongInfoRuntimeDAO == null) {
            this.SongInfoRuntimeDAO = getRuntimeExceptionDao(SongInfo.class);
        }
        return this.SongInfoRuntimeDAO;
    }

    public RuntimeExceptionDao<SongListInfo, Integer> getSongListInfoRuntimeDAO() {
        if (this.SongListInfoRuntimeDAO == null) {
            this.SongListInfoRuntimeDAO = getRuntimeExceptionDao(SongListInfo.class);
        }
        return this.SongListInfoRuntimeDAO;
    }

    public RuntimeExceptionDao<SongPlayRecord, Integer> getSongPlayRecordRuntimeDAO() {
        if (this.SongPlayRecordRuntimeDAO == null) {
            this.SongPlayRecordRuntimeDAO = getRuntimeExceptionDao(SongPlayRecord.class);
        }
        return this.SongPlayRecordRuntimeDAO;
    }

    public RuntimeExceptionDao<SongSearchCache, Integer> getSongSearchCacheRuntimeDAO() {
        if (this.SongSearchCacheRuntimeDAO == null) {
            this.SongSearchCacheRuntimeDAO = getRuntimeExceptionDao(SongSearchCache.class);
        }
        return this.SongSearchCacheRuntimeDAO;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The IfNotExists form lets this run again over tables that already exist without
            // failing.
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SongPlayRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, FavoriteSongList.class);
            TableUtils.createTableIfNotExists(connectionSource, SongSearchCache.class);
            TableUtils.createTableIfNotExists(connectionSource, SongDownloadInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SongInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SongListInfo.class);
            // Each getter has already stored its DAO in the same field, so these assignments only
            // ensure all seven caches are filled before any caller asks.
            this.SongPlayRecordRuntimeDAO = getSongPlayRecordRuntimeDAO();
            this.SongDownloadInfoRuntimeDAO = getSongDownloadInfoRuntimeDAO();
            this.SongSearchCacheRuntimeDAO = getSongSearchCacheRuntimeDAO();
            this.FavoriteSongListRuntimeDAO = getFavoriteSongListRuntimeDAO();
            this.DownloadInfoRuntimeDAO = getDownloadInfoRuntimeDAO();
            this.SongInfoRuntimeDAO = getSongInfoRuntimeDAO();
            this.SongListInfoRuntimeDAO = getSongListInfoRuntimeDAO();
        } catch (SQLException e) {
            // A failure is only printed and does not reach the caller. Tables made before the
            // failing step remain, later ones are not created, and the DAO-filling steps are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Ignores both version numbers: any upgrade drops all seven tables, discarding their rows,
     * then rebuilds them empty through onCreate. The true argument makes dropTable ignore errors,
     * such as a table that does not exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
            TableUtils.dropTable(connectionSource, SongPlayRecord.class, true);
            TableUtils.dropTable(connectionSource, FavoriteSongList.class, true);
            TableUtils.dropTable(connectionSource, SongSearchCache.class, true);
            TableUtils.dropTable(connectionSource, SongDownloadInfo.class, true);
            TableUtils.dropTable(connectionSource, SongInfo.class, true);
            TableUtils.dropTable(connectionSource, SongListInfo.class, true);
            // Reached only when every drop finishes without throwing; otherwise the exception is
            // printed and no table is recreated.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
