/*
 * Holds one related-video row as seven string fields with lowercase-prefixed accessors such as
 * getid and gettitle, each null until set.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class RelatedDAtalistitem {
    /**
     * Every field is a String, so views_total and duration must be parsed before numeric sorting
     * or sums. A plain string compare would rank "9" above "10".
     */
    private String id,title,duration,owner,ownerusername,views_total,thumbnail_360_url;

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
