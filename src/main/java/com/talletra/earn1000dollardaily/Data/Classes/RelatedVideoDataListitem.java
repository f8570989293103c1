/*
 * Holds one related-video row as eight strings. They are filled in one step through a constructor
 * and can be changed afterward through setters such as setvideoId and setplaylistid.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class RelatedVideoDataListitem {
    /**
     * There is no no-argument constructor, because declaring the two below removes Java's default
     * one; every instance starts from a full argument list.
     */
    private String videoId,description,publishedAt, channelId,title,channelTitle,url,playlistid;

    /**
     * Arguments are taken in field order and stored as given, with no null or format checks, so
     * swapping title and channelTitle still compiles.
     */
    public RelatedVideoDataListitem(String videoId, String description, String publishedAt, String channelId, String title, String channelTitle, String url, String playlistid) {
        this.videoId = videoId;
        this.description = description;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.title = title;
        this.channelTitle = channelTitle;
        this.url = url;
        this.playlistid = playlistid;
    }

    /**
     * For rows that carry no playlist id.
     */
    public RelatedVideoDataListitem(String videoId, String description, String publishedAt, String channelId, String title, String channelTitle, String url) {
        // Delegating keeps a single place that assigns fields; getplaylistid then returns null
        // until setplaylistid is called.
        this(videoId, description, publishedAt, channelId, title, channelTitle, url, null);
    }

    public String getchannelId() {
        return channelId;
    }

    public String getchannelTitle() {
        return channelTitle;
    }

    public String getdescription() {
        return description;
    }

    /**
     * Returns null for items built through the seven-argument constructor unless set later.
     */
    public String getplaylistid() {
        return playlistid;
    }

    public String getpublishedAt() {
        return publishedAt;
    }

    public String gettitle() {
        return title;
    }

    public String geturl() {
        return url;
    }

    public String getvideoId() {
        return videoId;
    }

    public void setchannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setchannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void setplaylistid(String playlistid) {
        this.playlistid = playlistid;
    }

    public void setpublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public void setvideoId(String videoId) {
        this.videoId = videoId;
    }
}
