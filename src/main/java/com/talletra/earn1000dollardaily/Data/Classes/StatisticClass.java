/*
 * Holds five per-video counts as strings with getters and setters, each null until set.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class StatisticClass {
    /**
     * Counts are text, so a value such as 1200 must be parsed, for instance with Long.parseLong,
     * before comparing. Parsing a null count throws NumberFormatException.
     */
    private String viewCount;
    private  String likeCount;
    private String dislikeCount;

    /**
     * This is the only capitalised field, and its accessors are getFavouriteCount and
     * setFavouriteCount to match.
     */
    private String FavouriteCount;
    private String commentCount;

    public String getFavouriteCount()
    {
        return FavouriteCount;
    }
    public String getcommentCount(){return commentCount;}
    public String getdislikeCount(){return dislikeCount;}
    public String getlikeCount(){return likeCount;}
    public String getviewCount(){return viewCount;}

    public void setFavouriteCount(String FavouriteCount){ this.FavouriteCount = FavouriteCount; }
    public void setcommentCount(String commentCount){this.commentCount = commentCount;}
    public void setdislikeCount(String dislikeCount){this.dislikeCount = dislikeCount;}
    public void setlikeCount(String likeCount){this.likeCount = likeCount;}
    public void setviewCount(String viewCount){this.viewCount = viewCount;}
}
