/*
 * Holds one playlist entry as nine independent string fields with plain getters and setters.
 * Nothing validates or links the fields, so each stays null until its setter runs.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class PlayListData {

    private String channelname;
    private String videotitle;
    private String vduration;
    private String thumburl;
    private String channelid;
    private String type;
    private String playlistname;
    private String userid;
    private String videoid;


    public String getChannelid() {
        return channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    /**
     * Stored per entry and separate from PlayList.pname; nothing here keeps the two in step.
     */
    public String getPlaylistname() {
        return playlistname;
    }

    public String getThumburl() {
        return thumburl;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Returned as stored text, so any arithmetic on the duration needs the caller to parse it
     * first.
     */
    public String getVduration() {
        return vduration;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVduration(String vduration) {
        this.vduration = vduration;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }
}
