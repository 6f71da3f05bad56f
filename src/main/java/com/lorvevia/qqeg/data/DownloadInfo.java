/*
 * ORMLite maps each field to a column of the DownloadInfo table, with a generated id and an index
 * on url so all ranges of one download can be fetched together when it resumes.
 */
package com.lorvevia.qqeg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One thread's inclusive byte range of a download, with how much of it is already written.
 */
@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(index = true)
    private String url;
    @DatabaseField
    private int thread_id;
    @DatabaseField
    private int start_pos;
    @DatabaseField
    private int end_pos;
    @DatabaseField
    private int compelete_size;

    /**
     * ORMLite needs this no-argument constructor to build the objects for rows it reads back.
     */
    public DownloadInfo() {
    }

    /**
     * Leaves id at 0 for the database to assign. Both positions are inclusive, so the range holds
     * endPos - startPos + 1 bytes, and compeleteSize counts how many of them are written.
     */
    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.thread_id = threadId;
        this.start_pos = startPos;
        this.end_pos = endPos;
        this.compelete_size = compeleteSize;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getThreadId() {
        return thread_id;
    }

    public int getStartPos() {
        return start_pos;
    }

    public int getEndPos() {
        return end_pos;
    }

    public int getCompeleteSize() {
        return compelete_size;
    }

    /**
     * The only setter: url, thread and range are fixed once built, and only the written count
     * changes.
     */
    public void setCompeleteSize(int compeleteSize) {
        this.compelete_size = compeleteSize;
    }
}
