package com.sk.weichat;

/**
 * The server's addresses, all derived from the API address.
 */
public class AppConfig {
    public final String STATISTICSL;
    public final String GET_MUSIC_LIST;
    public final String downloadUrl;

    public AppConfig(String apiUrl) {
        STATISTICSL = apiUrl + "statistics";
        GET_MUSIC_LIST = apiUrl + "music/list";
        downloadUrl = apiUrl + "download/";
    }
}
