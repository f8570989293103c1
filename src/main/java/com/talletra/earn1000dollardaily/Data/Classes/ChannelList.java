/*
 * Plain record of channel or user profile values, all strings, with a getter and setter per field.
 * Several fields can be reached through two accessor spellings. The pairs such as getchannelId and
 * getChannelId read and write the same field, so either spelling sees the other's changes.
 * VimUserDetailsActivity fills the identity, count, link and type fields before handing a record
 * to ChannelStorage, and the other fields stay null on that path.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class ChannelList {
    /**
     * Both accessor spellings reach this group, e.g. getchannelTitledata and getChannelTitledata,
     * and likewise for channelId, videos_total, followers_total and views_total.
     */
    private String channelTitledata;
    private String channelId;
    private String videos_total;
    private String followers_total;
    private String views_total;
    /**
     * desc and description are separate fields: setDesc does not change what getDescription
     * returns, and the reverse holds too.
     */
    private String desc;
    private String thumb;
    private String title;
    private String type;
    private String description;
    private String screenname;
    private String avatar_120_url;
    /**
     * folower and folowing are separate from followers_total. VimUserDetailsActivity sets these
     * two from its followers and following extras and leaves followers_total null.
     */
    private String folower;
    private String folowing;
    /**
     * username is a separate field from channelId, though VimUserDetailsActivity stores the same
     * value in both.
     */
    private String username;
    private String totalvideo;
    private String totallike;
    private String useruri;
    private String videolink;
    private String limg;
    private String plays;

    /**
     * Same field as getChannelId below; both spellings return channelId.
     */
    public String getchannelId() {
        return channelId;
    }

    public String getchannelTitledata() {
        return channelTitledata;
    }

    public String getvideos_total() {
        return videos_total;
    }

    public String getfollowers_total() {
        return followers_total;
    }

    public String getviews_total() {
        return views_total;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitledata() {
        return channelTitledata;
    }

    public String getVideos_total() {
        return videos_total;
    }

    public String getFollowers_total() {
        return followers_total;
    }

    public String getViews_total() {
        return views_total;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * getdescription and getDescription both return description, and the screenname and avatar
     * pairs work the same way.
     */
    public String getdescription() {
        return description;
    }

    public String getscreenname() {
        return screenname;
    }

    public String getavatar_120_url() {
        return avatar_120_url;
    }

    public String getDescription() {
        return description;
    }

    public String getScreenname() {
        return screenname;
    }

    public String getAvatar_120_url() {
        return avatar_120_url;
    }

    public String getFolower() {
        return folower;
    }

    public String getFolowing() {
        return folowing;
    }

    public String getUsername() {
        return username;
    }

    public String getTotalvideo() {
        return totalvideo;
    }

    public String getTotallike() {
        return totallike;
    }

    public String getUseruri() {
        return useruri;
    }

    public String getVideolink() {
        return videolink;
    }

    public String getLimg() {
        return limg;
    }

    public String getPlays() {
        return plays;
    }

    /**
     * setchannelId and setChannelId both assign channelId, so whichever runs last wins.
     * VimUserDetailsActivity uses this lower-case spelling.
     */
    public void setchannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setchannelTitledata(String channelTitledata) {
        this.channelTitledata = channelTitledata;
    }

    public void setvideos_total(String videos_total) {
        this.videos_total = videos_total;
    }

    public void setfollowers_total(String followers_total) {
        this.followers_total = followers_total;
    }

    public void setviews_total(String views_total) {
        this.views_total = views_total;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitledata(String channelTitledata) {
        this.channelTitledata = channelTitledata;
    }

    public void setVideos_total(String videos_total) {
        this.videos_total = videos_total;
    }

    public void setFollowers_total(String followers_total) {
        this.followers_total = followers_total;
    }

    public void setViews_total(String views_total) {
        this.views_total = views_total;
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

    /**
     * VimUserDetailsActivity sets a fixed literal here. The setter accepts any string, including
     * null.
     */
    public void setType(String type) {
        this.type = type;
    }


    public void setdescription(String description) {
        this.description = description;
    }

    public void setscreenname(String screenname) {
        this.screenname = screenname;
    }

    public void setavatar_120_url(String avatar_120_url) {
        this.avatar_120_url = avatar_120_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setScreenname(String screenname) {
        this.screenname = screenname;
    }

    public void setAvatar_120_url(String avatar_120_url) {
        this.avatar_120_url = avatar_120_url;
    }

    public void setFolower(String folower) {
        this.folower = folower;
    }

    public void setFolowing(String folowing) {
        this.folowing = folowing;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTotalvideo(String totalvideo) {
        this.totalvideo = totalvideo;
    }

    public void setTotallike(String totallike) {
        this.totallike = totallike;
    }

    public void setUseruri(String useruri) {
        this.useruri = useruri;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public void setLimg(String limg) {
        this.limg = limg;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }
}
