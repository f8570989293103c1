/*
 * Holds the app's hand-off values as public static fields, so one screen writes a value and the
 * next screen reads it without passing it in an intent. Each field keeps only its latest write and
 * lasts as long as the process. A screen that reads a field after another screen has written it
 * therefore sees the other screen's value, and a new process starts again from null or "0".
 */
package com.talletra.earn1000dollardaily.Utils;

import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.Data.Models.DailyVideoListModule;
import com.talletra.earn1000dollardaily.Data.Models.YoutubeTrandListModule;

import java.util.List;

/**
 * State that screens hand to the screens and tabs they open: the lists behind each list screen,
 * their page tokens, and the values of the item last chosen.
 */
public class AppConstants {
    /**
     * The lists are null until some screen assigns one.
     */
    public static List<YoutubeTrandListModule> videoList;
    public static List<DailyVideoListModule> dailyVideos;
    public static List<FavList> favouriteVideoList;

    /**
     * The flags start as the string "0" rather than null, so they can be compared with equals
     * without a null check.
     */
    public static String dailyDetailFlag = "0";
    public static String detailFlag = "0";
    public static String detailScreenFlag = "0";

    public static String title;
    public static String thumbnailUrl;
    public static String channelId;
    public static String channelTitle;
    public static String publishedAt;
    public static String videoId;
    public static String description;
    public static String followersTotal;
    public static String videoTitle;
    public static String videoDuration;
    public static String youtubeVideoId;
    public static String youtubeVideoTitle;
    public static String youtubeThumb;
    public static String youtubeChannelTitle;
    public static String youtubeChannelId;
    public static String youtubePublishedAt;
    public static String youtubePlaylistId;
    public static String youtubeDescription;
    public static String dailyPlayFlag;
    public static String dailyVideoId;
    public static String dailyChannelName;
    public static String dailyVideoFlag;
    public static String thumbUrl;
    public static String channelName;
    public static String playlistId;
    public static String dailyVideoDuration;
    public static String channelVideoTitle;
    public static String videoUrl;
    public static String dailyDuration;
    public static String videoDescription;
    public static String titleDescription;
    public static String subscribeText;
    public static String viewsTotal;
    public static String userId;
    public static String searchNextPageToken;
    public static String feedNextPageToken;
}
