/*
 * String record for one entry of a DailyFeedItem list: id, title, duration, views total, owner,
 * channel id and name, and two thumbnail URLs. The getthumb and setthumb pair reads and writes
 * thumbnail_360_url, while the 240 thumbnail has its own capitalised pair, so the two sizes never
 * share a value.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class DailyItems {
    private String channelname;
    private String duration;
    private String owner;
    private String channelid;
    private String thumbnail_240_url;
    private String id;
    private String thumbnail_360_url;

    /**
     * This is the only capitalised accessor pair, and it reads a different field from getthumb.
     * For example, after setthumb(a) and setThumbnail_240_url(b), getthumb returns a and this
     * getter returns b.
     */
    public String getThumbnail_240_url() {
        return thumbnail_240_url;
    }

    /**
     * title and views_total are declared after the getter above; where they sit in the class has
     * no effect on their use.
     */
    private String title;
    private String views_total;



    public String getchannelid() {
        return channelid;
    }

    public String getchannelname() {
        return channelname;
    }

    public String getduration() {
        return duration;
    }

    public String getid() {
        return id;
    }

    public String getowner() {
        return owner;
    }

    public String getthumb() {
        return thumbnail_360_url;
    }

    public String gettitle() {
        return title;
    }

    public String getviews_total() {
        return views_total;
    }

    public void setThumbnail_240_url(String thumbnail_240_url) {
        this.thumbnail_240_url = thumbnail_240_url;
    }


    public void setchannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setchannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }

    public void setid(String id) {
        this.id = id;
    }

    public void setowner(String owner) {
        this.owner = owner;
    }

    public void setthumb(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void setviews_total(String views_total) {
        this.views_total = views_total;
    }
}
