/*
 * Holds one YouTube list row as 21 strings fixed at construction and never changed. Only nine of
 * them can be read back through getters, and several getter names are shortened forms of their
 * fields, such as getdesc and getpubat.
 */
package com.talletra.earn1000dollardaily.Data.Models;

/**
 * One row of the YouTube tab, built from a feed or a search answer. The constructor takes every
 * value the answers hold, in the order the callers pass them.
 */
public class YoutubeTrandListModule {
    /**
     * The page tokens, category, format values and every count except viewCount are stored here
     * but have no getter, so code that needs them cannot reach them through this class.
     */
    private String title, description, publishedAt, thumb, channelId, channelTitle, liveBroadcastContent,
            nextPageToken, prevPageToken, videoId, categoryId, duration, dimension, definition, caption,
            licensedContent, viewCount, likeCount, dislikeCount, favouriteCount, commentCount;

    /**
     * Every parameter is a String and the list is long, so a swapped pair compiles without
     * complaint: passing channelTitle in the channelId slot makes getchannid return the title.
     * Every call site must follow exactly this order.
     */
    public YoutubeTrandListModule(String title, String description, String publishedAt, String thumb, String channelId,
                                  String channelTitle, String liveBroadcastContent, String nextPageToken, String prevPageToken,
                                  String videoId, String categoryId, String duration, String dimension, String definition,
                                  String caption, String licensedContent, String viewCount, String likeCount,
                                  String dislikeCount, String favouriteCount, String commentCount) {
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumb = thumb;
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.liveBroadcastContent = liveBroadcastContent;
        this.nextPageToken = nextPageToken;
        this.prevPageToken = prevPageToken;
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.duration = duration;
        this.dimension = dimension;
        this.definition = definition;
        this.caption = caption;
        this.licensedContent = licensedContent;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.favouriteCount = favouriteCount;
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public String getdesc() {
        return description;
    }

    public String getpubat() {
        return publishedAt;
    }

    public String getthumb() {
        return thumb;
    }

    public String getchannid() {
        return channelId;
    }

    public String getchantitle() {
        return channelTitle;
    }

    public String getvid() {
        return videoId;
    }

    public String getduration() {
        return duration;
    }

    public String getviewCount() {
        return viewCount;
    }
}
