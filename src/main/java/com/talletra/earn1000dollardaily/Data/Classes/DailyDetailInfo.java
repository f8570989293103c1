/*
 * Flat string record of an item's detail values together with its channel and owner: the channel
 * id and name, the owner id, username, avatar URL and video total, plus the item's title,
 * description and views total. Every accessor is a lower-case get or set followed by the field
 * name, so renaming a field means renaming both methods that carry it. The totals stay strings
 * with no conversion, so callers must parse them before any arithmetic.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class DailyDetailInfo {
    private String channelid;
    /**
     * Owner values are kept flat under an owner prefix rather than in a nested object, so getowner
     * returns only the owner string and getownerusername the name.
     */
    private String owneravatar_120_url;
    private String channelname;
    private String description;
    private String owner;
    private String ownerusername;
    private String ownervideos_total;
    private String title;
    private String views_total;

    public String getchannelid() {
        return channelid;
    }

    public String getowneravatar_120_url() {
        return owneravatar_120_url;
    }

    public String getchannelname() {
        return channelname;
    }

    public String getdescription() {
        return description;
    }

    public String getowner() {
        return owner;
    }

    public String getownerusername() {
        return ownerusername;
    }

    public String getownervideos_total() {
        return ownervideos_total;
    }

    public String gettitle() {
        return title;
    }

    public String getviews_total() {
        return views_total;
    }


    public void setchannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setowneravatar_120_url(String owneravatar_120_url) {
        this.owneravatar_120_url = owneravatar_120_url;
    }

    public void setchannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void setowner(String owner) {
        this.owner = owner;
    }

    public void setownerusername(String ownerusername) {
        this.ownerusername = ownerusername;
    }

    public void setownervideos_total(String ownervideos_total) {
        this.ownervideos_total = ownervideos_total;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void setviews_total(String views_total) {
        this.views_total = views_total;
    }
}
