/*
 * Public static fields that are set when the class loads; none is final, so any code can reassign
 * them while the app runs.
 */
package com.talletra.earn1000dollardaily.Utils;

/**
 * Roots, key and default queries of the three video APIs. Each root is read once from a system
 * property, so a run can point the app at another server; the real hosts are the defaults.
 */
public class ApiConfig {
    /**
     * The property must be set before this class is first used; later changes to the property are
     * not seen. baseUrl is built from youtubeRoot at that same moment, so reassigning youtubeRoot
     * afterwards leaves baseUrl on the old root.
     */
    public static String youtubeRoot = System.getProperty("api.youtube.root", "https://www.googleapis.com");
    public static String dailymotionRoot = System.getProperty("api.dailymotion.root", "https://api.dailymotion.com");
    public static String vimeoRoot = System.getProperty("api.vimeo.root", "https://api.vimeo.com");

    public static String apiKey = "YOUR_YOUTUBE_API_KEY";
    /**
     * The YouTube feed; callers append "&key=...".
     */
    public static String baseUrl = youtubeRoot + "/youtube/v3/videos?part=snippet,contentDetails,statistics&chart=mostPopular";
    public static String query = "";
    public static String searchQuery = "";
    public static String defaultQuery = "music";
}
