/*
 * Holds one video's text details and a Thumbnails object. Its compact one-line accessors are named
 * lowercase get or set followed by the field name.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Snippet {
    /**
     * Every value is stored as a string, publishedAt included, so ordering by date needs the
     * caller to parse it.
     */
    private String publishedAt;
    private String channelId;
    private String title;
    private String description;
    /**
     * Uses the top-level Thumbnails type rather than SearcVideoTrading.Thumbnailsclass, so
     * snippets from the two models are not interchangeable even though their fields match.
     */
    private Thumbnails thumbnails;
    private String channelTitle;
    private String categoryId;
    private String liveBroadcastContent;

    public String getcategoryId(){return categoryId;}
    public String getchannelId(){return channelId;}
    public String getchannelTitle(){return channelTitle;}
    public String getdescription(){return description;}
    public String getliveBroadcastContent(){return liveBroadcastContent;}
    public String getpublishedAt(){return publishedAt;}
    public Thumbnails getthumbnails(){return thumbnails;}
    public String gettitle(){return title;}


    public void setcategoryId(String categoryId){this.categoryId = categoryId;}
    public void setchannelId(String channelId){this.channelId = channelId;}
    public void setchannelTitle(String channelTitle){this.channelTitle = channelTitle;}
    public void setdescription(String description){this.description = description;}
    public void setliveBroadcastContent(String liveBroadcastContent){this.liveBroadcastContent = liveBroadcastContent;}
    public void setpublishedAt(String publishedAt){this.publishedAt = publishedAt;}
    public void setthumbnails(Thumbnails thumbnails){this.thumbnails = thumbnails;}
    public void settitle(String title){this.title = title;}
}
