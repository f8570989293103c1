/*
 * The Dailymotion API part of the stand-in video API server (see ApiServer): /videos,
 * /video/{id}, /video/{id}/related, /user/{id}/videos, /user/{id}/playlists and
 * /playlist/{id}/videos. Answers hold only the fields asked for in `fields`, sub-fields as flat
 * dotted keys ("owner.username"); lists are paged by page (from 1) + limit (default 10, at most 100).
 */
package apistub;

import apistub.ApiData.Owner;
import apistub.ApiData.Playlist;
import apistub.ApiData.Service;
import apistub.ApiData.Video;
import apistub.ApiServer.Answer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class DailymotionApi {

    private DailymotionApi() {
    }

    static Answer answer(String path, Map<String, String> q) {
        Service dm = ApiServer.data().dailymotion;
        String[] p = path.split("/"); // "/video/x1/related" -> "", "video", "x1", "related"
        List<String> fields = new ArrayList<>();
        // Without fields only id is returned, where the real API answers with a default set of
        // fields.
        for (String f : q.getOrDefault("fields", "id").split(",")) {
            if (!f.trim().isEmpty()) {
                fields.add(f.trim());
            }
        }
        if (p.length == 2 && p[1].equals("videos")) {
            List<Video> hits = new ArrayList<>();
            // Search results always come by views, most first, whatever sort the request names,
            // unlike the real API, which takes a sort parameter.
            for (Video v : dm.byViews()) {
                if (ApiData.matches(v.title + "\n" + v.description, q.get("search"))) {
                    hits.add(v);
                }
            }
            return ApiServer.ok(page(hits, q, fields, DailymotionApi::videoField));
        }
        if (p.length >= 3 && p[1].equals("video")) {
            Video v = dm.videoById.get(p[2]);
            if (v == null) {
                return notFound("This video does not exist or has been deleted.");
            }
            if (p.length == 3) {
                return ApiServer.ok(object(v, fields, DailymotionApi::videoField));
            }
            if (p.length == 4 && p[3].equals("related")) {
                return ApiServer.ok(page(dm.related(v), q, fields, DailymotionApi::videoField));
            }
        }
        if (p.length == 4 && p[1].equals("user")) {
            Owner o = dm.ownerById.get(p[2]);
            if (o == null) {
                return notFound("This user does not exist or has been deleted.");
            }
            if (p[3].equals("videos")) {
                return ApiServer.ok(page(ApiData.newestFirst(o.videos), q, fields, DailymotionApi::videoField));
            }
            if (p[3].equals("playlists")) {
                return ApiServer.ok(page(o.playlists, q, fields, DailymotionApi::playlistField));
            }
        }
        if (p.length == 4 && p[1].equals("playlist") && p[3].equals("videos")) {
            Playlist pl = dm.playlistById.get(p[2]);
            if (pl == null) {
                return notFound("This playlist does not exist or has been deleted.");
            }
            return ApiServer.ok(page(pl.videos, q, fields, DailymotionApi::videoField));
        }
        return notFound("Invalid path: " + path);
    }

    private static <T> JsonObject page(List<T> all, Map<String, String> q, List<String> fields,
                                       BiFunction<T, String, JsonElement> field) {
        int page = Math.max(1, ApiServer.intParam(q, "page", 1));
        int limit = Math.max(1, Math.min(100, ApiServer.intParam(q, "limit", 10)));
        JsonArray list = new JsonArray();
        for (T t : ApiServer.slice(all, (page - 1) * limit, limit)) {
            list.add(object(t, fields, field));
        }
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("limit", limit);
        r.addProperty("total", all.size());
        r.addProperty("has_more", page * limit < all.size());
        r.add("list", list);
        return r;
    }

    /** The asked-for fields of t; names the API does not know are left out. */
    private static <T> JsonObject object(T t, List<String> fields, BiFunction<T, String, JsonElement> field) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement value = field.apply(t, f);
            if (value != null) {
                o.add(f, value);
            }
        }
        return o;
    }

    private static JsonElement videoField(Video v, String f) {
        switch (f) {
            case "id":
                return new JsonPrimitive(v.id);
            case "title":
                return new JsonPrimitive(v.title);
            case "description":
                return new JsonPrimitive(v.description);
            case "duration":
                return new JsonPrimitive(v.seconds);
            case "views_total":
                return new JsonPrimitive(v.views);
            case "thumbnail_240_url":
                return new JsonPrimitive(ApiServer.image("dm-" + v.id + "-240"));
            case "thumbnail_360_url":
                return new JsonPrimitive(ApiServer.image("dm-" + v.id + "-360"));
            // channel and channel.id both give the video's topic word and channel.name capitalises
            // it, so every topic acts as a Dailymotion channel.
            case "channel":
            case "channel.id":
                return new JsonPrimitive(v.topic);
            case "channel.name":
                return new JsonPrimitive(Character.toUpperCase(v.topic.charAt(0)) + v.topic.substring(1));
            case "published":
                // Every video reports published as true, and added_in_playlist_at is always null,
                // even in a playlist's video list, where the real API gives the time the video was
                // added.
                return new JsonPrimitive(true);
            case "created_time":
            case "taken_time":
                return new JsonPrimitive(v.published.getEpochSecond());
            case "added_in_playlist_at":
                return JsonNull.INSTANCE;
            default:
                return f.startsWith("owner") ? ownerField(v.owner, f) : null;
        }
    }

    private static JsonElement ownerField(Owner o, String f) {
        switch (f) {
            case "owner":
            case "owner.id":
                return new JsonPrimitive(o.id);
            case "owner.username":
                return new JsonPrimitive(o.name);
            case "owner.screenname":
                return new JsonPrimitive(o.str("screenname"));
            case "owner.avatar_120_url":
                return new JsonPrimitive(ApiServer.image("dm-" + o.id + "-avatar"));
            case "owner.videos_total":
                return new JsonPrimitive(o.videos.size());
            default:
                return null;
        }
    }

    private static JsonElement playlistField(Playlist p, String f) {
        switch (f) {
            case "id":
                return new JsonPrimitive(p.id);
            case "name":
                return new JsonPrimitive(p.title);
            case "description":
                return new JsonPrimitive(p.description);
            case "thumbnail_360_url":
                return new JsonPrimitive(ApiServer.image("dm-" + p.id + "-360"));
            case "videos_total":
                return new JsonPrimitive(p.videos.size());
            default:
                return f.startsWith("owner") ? ownerField(p.owner, f) : null;
        }
    }

    private static Answer notFound(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 404);
        e.addProperty("message", message);
        e.addProperty("type", "not_found");
        JsonObject r = new JsonObject();
        r.add("error", e);
        return new Answer(404, r);
    }
}
