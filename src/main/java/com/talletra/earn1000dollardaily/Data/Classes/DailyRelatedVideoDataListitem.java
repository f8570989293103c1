/*
 * Holds one related entry's strings: id, title, duration, views total, owner, owner username and a
 * thumbnail URL. It is built complete through a seven-argument constructor, and its setters allow
 * each field to be replaced afterwards.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class DailyRelatedVideoDataListitem {
    private String duration;
    private String owner;
    private String id;
    private String thumbnail_360_url;
    private String ownerusername;
    private String title;
    private String views_total;

    /**
     * The argument order differs from the field order, and all seven arguments are strings, so a
     * swapped pair still compiles. The order is duration, owner, thumbnail URL, owner username,
     * views total, id, title.
     */
    public DailyRelatedVideoDataListitem(String duration, String owner, String thumbnail_360_url, String ownerusername, String views_total, String id, String title) {
        this.duration = duration;
        this.owner = owner;
        this.thumbnail_360_url = thumbnail_360_url;
        this.ownerusername = ownerusername;
        this.views_total = views_total;
        this.id = id;
        this.title = title;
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

    public String getownerusername() {
        return ownerusername;
    }

    public String getthumbnail_360_url() {
        return thumbnail_360_url;
    }

    public String gettitle() {
        return title;
    }

    public String getviews_total() {
        return views_total;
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

    public void setownerusername(String ownerusername) {
        this.ownerusername = ownerusername;
    }

    public void setthumbnail_360_url(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void setviews_total(String views_total) {
        this.views_total = views_total;
    }
}
