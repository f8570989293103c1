/*
 * String record of one listed item: video id and address, title, description, thumbnail, type,
 * publish time, playlist id, and channel id and title. It carries two accessor styles side by
 * side, and for title both styles reach the same field, so setTitle and settitle overwrite each
 * other.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class FavList {
    private String channelTitledata;
    private String videoaddress;
    private String channelId;
    private String type;
    private String publishedAt;
    private String playlistid;
    private String thumb;
    private String title;
    private String desc;
    private String videoid;

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * gettitle below returns the same field, so the two getters are interchangeable.
     */
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * videoid and videoaddress are separate fields with no link kept between them, so updating one
     * leaves the other as it was.
     */
    public String getVideoid() {
        return videoid;
    }

    public String getchannelId() {
        return channelId;
    }

    public String getchannelTitledata() {
        return channelTitledata;
    }

    public String getplaylistid() {
        return playlistid;
    }

    /**
     * Kept as a raw string with no date parsing, so any ordering or comparison is left to callers.
     */
    public String getpublishedAt() {
        return publishedAt;
    }

    public String gettitle() {
        return title;
    }

    public String getvideoaddress() {
        return videoaddress;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setchannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setchannelTitledata(String channelTitledata) {
        this.channelTitledata = channelTitledata;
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

    public void setvideoaddress(String videoaddress) {
        this.videoaddress = videoaddress;
    }
}
