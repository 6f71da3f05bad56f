/*
 * Holds the remote-service settings as mutable statics: an app name, a base URL that the
 * qqeg.baseUrl system property can override, a path, and table names.
 */
package com.lorvevia.qqeg;

public class ApiConfig {

    public static String appName = "babysong";
	public static String baseUrl = System.getProperty("qqeg.baseUrl", "http://api.example/rest");
    public static String rdsPath = "/rds";

    public static String songsTable = "songs";
    public static String songlistTable = "songlist";
    public static String songPlayRecordTable = "song_play_record";
    public static String songlistMappingTable = "songlist_mapping";
}
