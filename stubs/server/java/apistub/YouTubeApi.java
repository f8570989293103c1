/*
 * The YouTube Data API v3 part of the stand-in video API server (see ApiServer): videos, search,
 * playlists, channels and playlistItems, paged by pageToken + maxResults (default 5, at most 50).
 */
package apistub;

import apistub.ApiData.Owner;
import apistub.ApiData.Playlist;
import apistub.ApiData.Service;
import apistub.ApiData.Video;
import apistub.ApiServer.Answer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds YouTube Data API shaped lists from ApiData: answer() dispatches on the path, and page()
 * or list() wraps items made by the per-type builders. Unlike the real API, part is never
 * consulted, so every video carries snippet, contentDetails and statistics whatever part asks for.
 * Page tokens are "T" plus an offset rather than opaque strings.
 */
final class YouTubeApi {

    private YouTubeApi() {
    }

    static Answer answer(String path, Map<String, String> q) {
        Service yt = ApiServer.data().youtube;
        switch (path) {
            case "/videos":
                return videos(yt, q);
            case "/search":
                return search(yt, q);
            case "/playlists":
                return playlists(yt, q);
            case "/channels":
                return channels(yt, q);
            case "/playlistItems":
                return playlistItems(yt, q);
            default:
                return error(404, "Not Found", "notFound");
        }
    }

    /** By id (comma-separated; unknown ids are left out) or, without id, the most popular chart. */
    private static Answer videos(Service yt, Map<String, String> q) {
        String ids = q.get("id");
        // Without id this returns the most-viewed list whether or not chart=mostPopular is given,
        // whereas the real videos.list needs a filter such as id or chart and rejects a request
        // with none.
        if (ids == null) {
            return ApiServer.ok(page("youtube#videoListResponse", yt.byViews(), q, YouTubeApi::video));
        }
        List<Video> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            Video v = yt.videoById.get(id.trim());
            if (v != null) {
                found.add(v);
            }
        }
        return ApiServer.ok(list("youtube#videoListResponse", found, YouTubeApi::video));
    }

    /**
     * Related videos (relatedToVideoId), or the videos and playlists of one channel (channelId) or
     * of all channels, filtered by q and type, newest first.
     */
    private static Answer search(Service yt, Map<String, String> q) {
        List<Object> hits = new ArrayList<>();
        String related = q.get("relatedToVideoId");
        String channelId = q.get("channelId");
        if (related != null) {
            Video v = yt.videoById.get(related);
            if (v != null) {
                hits.addAll(yt.related(v));
            }
        } else if (channelId == null || yt.ownerById.containsKey(channelId)) {
            String type = q.get("type");
            String text = q.get("q");
            for (Owner o : yt.owners) {
                if (channelId != null && !o.id.equals(channelId)) {
                    continue;
                }
                if (type == null || type.contains("video")) {
                    for (Video v : o.videos) {
                        if (ApiData.matches(v.title + "\n" + v.description, text)) {
                            hits.add(v);
                        }
                    }
                }
                if (type == null || type.contains("playlist")) {
                    for (Playlist p : o.playlists) {
                        if (ApiData.matches(p.title + "\n" + p.description, text)) {
                            hits.add(p);
                        }
                    }
                }
            }
            // Always newest first because the order parameter is never read, whereas the real
            // search defaults to relevance order; related results skip this sort and keep the
            // order related() gives.
            hits.sort(Comparator.comparing(YouTubeApi::published).reversed());
        }
        return ApiServer.ok(page("youtube#searchListResponse", hits, q, YouTubeApi::searchResult));
    }

    private static Answer playlists(Service yt, Map<String, String> q) {
        Owner o = yt.ownerById.get(q.get("channelId"));
        if (o == null) {
            return error(404, "The channel specified in the channelId parameter cannot be found.", "channelNotFound");
        }
        return ApiServer.ok(page("youtube#playlistListResponse", o.playlists, q, YouTubeApi::playlist));
    }

    private static Answer channels(Service yt, Map<String, String> q) {
        List<Owner> found = new ArrayList<>();
        for (String id : q.getOrDefault("id", "").split(",")) {
            Owner o = yt.ownerById.get(id.trim());
            if (o != null) {
                found.add(o);
            }
        }
        return ApiServer.ok(list("youtube#channelListResponse", found, YouTubeApi::channel));
    }

    private static Answer playlistItems(Service yt, Map<String, String> q) {
        final Playlist p = yt.playlistById.get(q.get("playlistId"));
        if (p == null) {
            return error(404, "The playlist identified with the request's playlistId parameter cannot be found.",
                    "playlistNotFound");
        }
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < p.videos.size(); i++) {
            positions.add(i);
        }
        return ApiServer.ok(page("youtube#playlistItemListResponse", positions, q, i -> playlistItem(p, i)));
    }

    /** One page of all, chosen by pageToken ("T" + offset) and maxResults. */
    private static <T> JsonObject page(String kind, List<T> all, Map<String, String> q, Function<T, JsonObject> item) {
        int max = Math.max(1, Math.min(50, ApiServer.intParam(q, "maxResults", 5)));
        String token = q.get("pageToken");
        int offset = 0;
        if (token != null && token.startsWith("T")) {
            try {
                offset = Integer.parseInt(token.substring(1));
            } catch (NumberFormatException e) {
                offset = 0;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        if (offset + max < all.size()) {
            r.addProperty("nextPageToken", "T" + (offset + max));
        }
        if (offset > 0) {
            r.addProperty("prevPageToken", "T" + Math.max(0, offset - max));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", all.size());
        info.addProperty("resultsPerPage", max);
        r.add("pageInfo", info);
        JsonArray items = new JsonArray();
        for (T t : ApiServer.slice(all, offset, max)) {
            items.add(item.apply(t));
        }
        r.add("items", items);
        return r;
    }

    /** An answer holding every item, without paging. */
    private static <T> JsonObject list(String kind, List<T> all, Function<T, JsonObject> item) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", all.size());
        info.addProperty("resultsPerPage", all.size());
        r.add("pageInfo", info);
        JsonArray items = new JsonArray();
        for (T t : all) {
            items.add(item.apply(t));
        }
        r.add("items", items);
        return r;
    }

    private static Answer error(int code, String message, String reason) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("message", message);
        one.addProperty("reason", reason);
        errors.add(one);
        e.add("errors", errors);
        JsonObject r = new JsonObject();
        r.add("error", e);
        return new Answer(code, r);
    }

    private static Instant published(Object hit) {
        return hit instanceof Video ? ((Video) hit).published : ((Playlist) hit).published;
    }

    private static JsonObject thumbnails(String name) {
        JsonObject high = new JsonObject();
        high.addProperty("url", ApiServer.image("yt-" + name));
        high.addProperty("width", 480);
        high.addProperty("height", 360);
        JsonObject t = new JsonObject();
        t.add("high", high);
        return t;
    }

    private static JsonObject snippet(Video v) {
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", v.published.toString());
        s.addProperty("channelId", v.owner.id);
        s.addProperty("title", v.title);
        s.addProperty("description", v.description);
        s.add("thumbnails", thumbnails(v.id));
        s.addProperty("channelTitle", v.owner.name);
        s.addProperty("categoryId", v.topic.equals("music") ? "10" : v.topic.equals("travel") ? "19" : "26");
        s.addProperty("liveBroadcastContent", "none");
        return s;
    }

    private static JsonObject playlistSnippet(Playlist p) {
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", p.published.toString());
        s.addProperty("channelId", p.owner.id);
        s.addProperty("title", p.title);
        s.addProperty("description", p.description);
        s.add("thumbnails", thumbnails(p.id));
        s.addProperty("channelTitle", p.owner.name);
        return s;
    }

    private static JsonObject video(Video v) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", v.id);
        item.add("snippet", snippet(v));
        JsonObject details = new JsonObject();
        details.addProperty("duration", isoDuration(v.seconds));
        // Every video reports 2d, hd, no captions and licensed content, where the real API reports
        // each video's own values.
        details.addProperty("dimension", "2d");
        details.addProperty("definition", "hd");
        details.addProperty("caption", "false");
        details.addProperty("licensedContent", true);
        item.add("contentDetails", details);
        JsonObject stats = new JsonObject();
        stats.addProperty("viewCount", String.valueOf(v.views));
        // Likes, dislikes and comments are fixed fractions of views rather than real counts:
        // 10,000 views give 500 likes, 20 dislikes and 100 comments.
        stats.addProperty("likeCount", String.valueOf(v.views / 20));
        stats.addProperty("dislikeCount", String.valueOf(v.views / 500));
        stats.addProperty("favoriteCount", "0");
        stats.addProperty("commentCount", String.valueOf(v.views / 100));
        item.add("statistics", stats);
        return item;
    }

    private static JsonObject searchResult(Object hit) {
        JsonObject id = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#searchResult");
        item.add("id", id);
        if (hit instanceof Video) {
            Video v = (Video) hit;
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", v.id);
            item.add("snippet", snippet(v));
        } else {
            Playlist p = (Playlist) hit;
            id.addProperty("kind", "youtube#playlist");
            id.addProperty("playlistId", p.id);
            JsonObject s = playlistSnippet(p);
            s.addProperty("liveBroadcastContent", "none");
            item.add("snippet", s);
        }
        return item;
    }

    private static JsonObject playlist(Playlist p) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlist");
        item.addProperty("id", p.id);
        item.add("snippet", playlistSnippet(p));
        return item;
    }

    private static JsonObject playlistItem(Playlist p, int position) {
        Video v = p.videos.get(position);
        JsonObject s = new JsonObject();
        if (v == null) {
            // A private or deleted video, as the API lists it: a title and no thumbnails.
            JsonObject resource = new JsonObject();
            resource.addProperty("kind", "youtube#video");
            resource.addProperty("videoId", "private" + position);
            s.addProperty("title", "Private video");
            s.add("resourceId", resource);
            JsonObject item = new JsonObject();
            item.add("snippet", s);
            return item;
        }
        s.addProperty("publishedAt", v.published.toString());
        s.addProperty("channelId", p.owner.id);
        s.addProperty("title", v.title);
        s.addProperty("description", v.description);
        s.add("thumbnails", thumbnails(v.id));
        s.addProperty("channelTitle", p.owner.name);
        s.addProperty("playlistId", p.id);
        s.addProperty("position", position);
        JsonObject resource = new JsonObject();
        resource.addProperty("kind", "youtube#video");
        resource.addProperty("videoId", v.id);
        s.add("resourceId", resource);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlistItem");
        item.addProperty("id", p.id + "." + position);
        item.add("snippet", s);
        return item;
    }

    private static JsonObject channel(Owner o) {
        JsonObject s = new JsonObject();
        s.addProperty("title", o.name);
        s.addProperty("description", o.description);
        s.addProperty("publishedAt", o.since.toString());
        s.add("thumbnails", thumbnails(o.id));
        JsonObject stats = new JsonObject();
        stats.addProperty("viewCount", String.valueOf(o.totalViews()));
        stats.addProperty("subscriberCount", String.valueOf(o.num("subscribers")));
        stats.addProperty("hiddenSubscriberCount", false);
        stats.addProperty("videoCount", String.valueOf(o.videos.size()));
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#channel");
        item.addProperty("id", o.id);
        item.add("snippet", s);
        item.add("statistics", stats);
        return item;
    }

    /** ISO-8601 duration such as PT4M13S. */
    static String isoDuration(int seconds) {
        StringBuilder b = new StringBuilder("PT");
        if (seconds >= 3600) {
            b.append(seconds / 3600).append('H');
        }
        if (seconds % 3600 >= 60) {
            b.append(seconds % 3600 / 60).append('M');
        }
        if (seconds % 60 > 0 || seconds == 0) {
            b.append(seconds % 60).append('S');
        }
        return b.toString();
    }
}
