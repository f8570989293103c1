/*
 * The Vimeo API part of the stand-in video API server (see ApiServer): /videos?query=,
 * /users/{id}/videos and /videos/{id}/related, paged by page (from 1) + per_page (default 25).
 * paging.next is a path relative to the Vimeo root, or null on the last page.
 */
package apistub;

import apistub.ApiData.Owner;
import apistub.ApiData.Service;
import apistub.ApiData.Video;
import apistub.ApiServer.Answer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Builds Vimeo-shaped pages from ApiData for search, user-video and related-video paths. Each
 * video carries only uri, name, description, link, duration, created_time, pictures, user,
 * stats.plays and a related connection. Each user carries only pictures and four connections. The
 * real API returns many more fields for both, and on a 404 this body holds nothing but an error
 * message.
 */
final class VimeoApi {

    private static final int[][] VIDEO_SIZES = {{100, 75}, {200, 150}, {295, 166}, {640, 360}};
    private static final int[] USER_SIZES = {30, 75, 100, 300};

    private VimeoApi() {
    }

    static Answer answer(String path, Map<String, String> q) {
        Service vm = ApiServer.data().vimeo;
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/"); // "/users/1001/videos" -> "", "users", "1001", "videos"
        if (path.equals("/videos")) {
            return ApiServer.ok(page(path, vm.search(q.get("query")), q, q.get("query")));
        }
        if (p.length == 4 && p[1].equals("users") && p[3].equals("videos")) {
            Owner o = vm.ownerById.get(p[2]);
            if (o == null) {
                return notFound("The requested user couldn't be found.");
            }
            return ApiServer.ok(page(path, ApiData.newestFirst(o.videos), q, null));
        }
        if (p.length == 4 && p[1].equals("videos") && p[3].equals("related")) {
            Video v = vm.videoById.get(p[2]);
            if (v == null) {
                return notFound("The requested video couldn't be found.");
            }
            return ApiServer.ok(page(path, vm.related(v), q, null));
        }
        return notFound("The requested page couldn't be found.");
    }

    private static JsonObject page(String path, List<Video> all, Map<String, String> q, String query) {
        int page = Math.max(1, ApiServer.intParam(q, "page", 1));
        int perPage = Math.max(1, Math.min(100, ApiServer.intParam(q, "per_page", 25)));
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        JsonObject paging = new JsonObject();
        paging.add("next", page < last ? link(path, page + 1, perPage, query) : JsonNull.INSTANCE);
        paging.add("previous", page > 1 ? link(path, page - 1, perPage, query) : JsonNull.INSTANCE);
        paging.add("first", link(path, 1, perPage, query));
        paging.add("last", link(path, last, perPage, query));
        JsonArray data = new JsonArray();
        for (Video v : ApiServer.slice(all, (page - 1) * perPage, perPage)) {
            data.add(video(v));
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", all.size());
        r.addProperty("page", page);
        r.addProperty("per_page", perPage);
        r.add("paging", paging);
        r.add("data", data);
        return r;
    }

    private static JsonElement link(String path, int page, int perPage, String query) {
        String s = path + "?page=" + page + "&per_page=" + perPage;
        if (query != null) {
            try {
                s += "&query=" + URLEncoder.encode(query, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return new JsonPrimitive(s);
    }

    private static JsonObject video(Video v) {
        String name = "vm-" + v.id;
        JsonArray sizes = new JsonArray();
        for (int[] wh : VIDEO_SIZES) {
            String size = name + "-" + wh[0] + "x" + wh[1];
            JsonObject s = new JsonObject();
            s.addProperty("width", wh[0]);
            s.addProperty("height", wh[1]);
            s.addProperty("link", ApiServer.image(size));
            s.addProperty("link_with_play_button", ApiServer.image(size + "-play"));
            sizes.add(s);
        }
        JsonObject pictures = new JsonObject();
        pictures.add("sizes", sizes);
        JsonObject stats = new JsonObject();
        stats.addProperty("plays", v.views);
        JsonObject connections = new JsonObject();
        connections.add("related", connection("/videos/" + v.id + "/related",
                ApiServer.data().vimeo.related(v).size()));
        JsonObject metadata = new JsonObject();
        metadata.add("connections", connections);
        JsonObject o = new JsonObject();
        o.addProperty("uri", "/videos/" + v.id);
        o.addProperty("name", v.title);
        o.addProperty("description", v.description);
        o.addProperty("link", "https://vimeo.com/" + v.id);
        o.addProperty("duration", v.seconds);
        o.addProperty("created_time", v.published.toString());
        o.add("pictures", pictures);
        o.add("user", user(v.owner));
        o.add("stats", stats);
        o.add("metadata", metadata);
        return o;
    }

    private static JsonObject user(Owner u) {
        String uri = "/users/" + u.id;
        JsonArray sizes = new JsonArray();
        for (int w : USER_SIZES) {
            JsonObject s = new JsonObject();
            s.addProperty("width", w);
            s.addProperty("height", w);
            s.addProperty("link", ApiServer.image("vm-user-" + u.id + "-" + w));
            sizes.add(s);
        }
        JsonObject pictures = new JsonObject();
        pictures.add("sizes", sizes);
        JsonObject connections = new JsonObject();
        connections.add("followers", connection(uri + "/followers", u.num("followers")));
        connections.add("following", connection(uri + "/following", u.num("following")));
        connections.add("videos", connection(uri + "/videos", u.videos.size()));
        connections.add("likes", connection(uri + "/likes", u.num("likes")));
        JsonObject metadata = new JsonObject();
        metadata.add("connections", connections);
        JsonObject o = new JsonObject();
        o.addProperty("uri", uri);
        o.addProperty("name", u.name);
        o.addProperty("link", "https://vimeo.com/user" + u.id);
        o.add("pictures", pictures);
        o.add("metadata", metadata);
        return o;
    }

    private static JsonObject connection(String uri, int total) {
        JsonObject c = new JsonObject();
        c.addProperty("uri", uri);
        c.addProperty("total", total);
        return c;
    }

    private static Answer notFound(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", message);
        return new Answer(404, r);
    }
}
