/*
 * Immutable row value for the Dailymotion list: the constructor fixes all eight strings, and the
 * getters only read them back.
 */
package com.talletra.earn1000dollardaily.Data.Models;

/**
 * One row of the Dailymotion tab. getTitle and gettitle return the same title.
 */
public class DailyVideoListModule {
    private String channelid, channelname, thumb, owner, title, duration, id, viewsTotal;

    /**
     * All eight parameters are Strings, so the compiler cannot catch a swapped pair: a caller that
     * passes title in the owner slot gets the title back from getowner. channelid is stored but
     * has no getter.
     */
    public DailyVideoListModule(String channelid, String channelname, String thumb, String owner, String title, String duration, String id, String viewsTotal) {
        this.channelid = channelid;
        this.channelname = channelname;
        this.thumb = thumb;
        this.owner = owner;
        this.title = title;
        this.duration = duration;
        this.id = id;
        this.viewsTotal = viewsTotal;
    }

    public String getchannelname() {
        return channelname;
    }

    public String getthumb() {
        return thumb;
    }

    public String getowner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public String gettitle() {
        return title;
    }

    public String getduration() {
        return duration;
    }

    public String getid() {
        return id;
    }

    public String getViewsTotal() {
        return viewsTotal;
    }
}
