/*
 * Uses the API's own field names so that Gson can fill it directly, while the constructor lets
 * code build a row by hand. Gson does not run that constructor: when a class has no no-argument
 * constructor, Gson allocates the object without calling any constructor.
 */
package com.talletra.earn1000dollardaily.Data.Models;

/**
 * A Dailymotion playlist: as read from the API and as one row of a channel's playlists.
 */
public class Daily_ChannelVideoPlayDataListitem {
    private String thumbnail_360_url;
    private String videos_total;
    private String id;
    private String name;

    public Daily_ChannelVideoPlayDataListitem(String thumbnail_360_url, String videos_total, String id, String name) {
        this.thumbnail_360_url = thumbnail_360_url;
        this.videos_total = videos_total;
        this.id = id;
        this.name = name;
    }

    public String getthumbnail_360_url() {
        return thumbnail_360_url;
    }

    public String getvideos_total() {
        return videos_total;
    }

    public String getid() {
        return id;
    }

    public String getname() {
        return name;
    }
}
