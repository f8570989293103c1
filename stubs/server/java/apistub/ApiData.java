/*
 * Data behind the stand-in video API server (see ApiServer): the file apistub/api-data.json from
 * the class path, expanded into owners (YouTube channels, Dailymotion users, Vimeo users), their
 * videos and their playlists. Also holds the search and related-video rules shared by the three
 * APIs.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ApiData {

    final Service youtube;
    final Service dailymotion;
    final Service vimeo;

    private ApiData(JsonObject root) {
        List<String> patterns = new ArrayList<>();
        for (JsonElement p : root.getAsJsonArray("titlePatterns")) {
            patterns.add(p.getAsString());
        }
        youtube = new Service(root.getAsJsonArray("youtube"), patterns);
        dailymotion = new Service(root.getAsJsonArray("dailymotion"), patterns);
        vimeo = new Service(root.getAsJsonArray("vimeo"), patterns);
    }

    static ApiData load() {
        try (Reader in = new InputStreamReader(
                ApiData.class.getResourceAsStream("/apistub/api-data.json"), StandardCharsets.UTF_8)) {
            return new ApiData(JsonParser.parseReader(in).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read apistub/api-data.json", e);
        }
    }

    /** A YouTube channel, Dailymotion user or Vimeo user. */
    static final class Owner {
        String id;
        String name;
        String description;
        Instant since;
        JsonObject info;
        final List<Video> videos = new ArrayList<>();
        final List<Playlist> playlists = new ArrayList<>();

        int num(String key) {
            return info.has(key) ? info.get(key).getAsInt() : 0;
        }

        String str(String key) {
            return info.has(key) ? info.get(key).getAsString() : name;
        }

        long totalViews() {
            long sum = 0;
            for (Video v : videos) {
                sum += v.views;
            }
            return sum;
        }
    }

    static final class Video {
        Owner owner;
        String id;
        String topic;
        int number;
        String title;
        String description;
        int views;
        int seconds;
        Instant published;
        int index; // position in the service's data order
    }

    static final class Playlist {
        Owner owner;
        String id;
        String title;
        String description;
        Instant published;
        final List<Video> videos = new ArrayList<>();
    }

    /** Everything one API serves. */
    static final class Service {
        final List<Owner> owners = new ArrayList<>();
        final Map<String, Owner> ownerById = new HashMap<>();
        final List<Video> videos = new ArrayList<>();
        final Map<String, Video> videoById = new HashMap<>();
        final Map<String, Playlist> playlistById = new HashMap<>();

        Service(JsonArray ownersJson, List<String> patterns) {
            for (JsonElement e : ownersJson) {
                JsonObject o = e.getAsJsonObject();
                Owner owner = new Owner();
                owner.id = o.get("id").getAsString();
                owner.name = o.get("name").getAsString();
                owner.description = o.has("description") ? o.get("description").getAsString() : "";
                owner.since = Instant.parse(o.get("since").getAsString());
                owner.info = o;
                String prefix = o.get("idPrefix").getAsString();
                for (Map.Entry<String, JsonElement> topic : o.getAsJsonObject("topics").entrySet()) {
                    for (int n = 1; n <= topic.getValue().getAsInt(); n++) {
                        Video v = new Video();
                        v.owner = owner;
                        v.id = prefix + String.format(Locale.ROOT, "%03d", owner.videos.size() + 1);
                        v.topic = topic.getKey();
                        v.number = n;
                        String t = patterns.get((n - 1) % patterns.size()).replace("{w}", v.topic);
                        v.title = Character.toUpperCase(t.charAt(0)) + t.substring(1) + " #" + n;
                        v.description = "Part " + n + " of the " + v.topic + " series.";
                        // Unlike the real services' live counts, views (1000 to 2,000,999) and
                        // length (60 to 1559 seconds) are fixed per video, derived from a hash of
                        // its id, so every run serves the same numbers.
                        long h = (v.id.hashCode() & 0xffffffffL) * 2654435761L & 0x7fffffffL;
                        v.views = 1000 + (int) (h % 2000000);
                        v.seconds = 60 + (int) (h / 7 % 1500);
                        // An owner's videos are dated one day apart from since, in data order; the
                        // owner's third video is published two days after since.
                        v.published = owner.since.plus(Duration.ofDays(owner.videos.size()));
                        v.index = videos.size();
                        owner.videos.add(v);
                        videos.add(v);
                        videoById.put(v.id, v);
                    }
                }
                if (o.has("playlists")) {
                    for (JsonElement pe : o.getAsJsonArray("playlists")) {
                        JsonObject p = pe.getAsJsonObject();
                        Playlist pl = new Playlist();
                        pl.owner = owner;
                        pl.id = p.get("id").getAsString();
                        pl.title = p.get("title").getAsString();
                        pl.description = p.has("description") ? p.get("description").getAsString() : "";
                        pl.published = owner.since.plus(Duration.ofDays(7L * (owner.playlists.size() + 1)))
                                .plus(Duration.ofHours(12));
                        for (JsonElement range : p.getAsJsonArray("videos")) {
                            if (range.getAsString().equals("private")) {
                                pl.videos.add(null); // a private or deleted video (YouTube only)
                                continue;
                            }
                            // "word a-b": the owner's videos of that topic numbered a to b
                            String[] parts = range.getAsString().split("[ -]");
                            int from = Integer.parseInt(parts[1]);
                            int to = Integer.parseInt(parts[2]);
                            for (Video v : owner.videos) {
                                if (v.topic.equals(parts[0]) && v.number >= from && v.number <= to) {
                                    pl.videos.add(v);
                                }
                            }
                        }
                        owner.playlists.add(pl);
                        playlistById.put(pl.id, pl);
                    }
                }
                owners.add(owner);
                ownerById.put(owner.id, owner);
            }
        }

        /** Videos whose title or description holds every word of q (all videos for an empty q). */
        List<Video> search(String q) {
            List<Video> hits = new ArrayList<>();
            for (Video v : videos) {
                if (matches(v.title + "\n" + v.description, q)) {
                    hits.add(v);
                }
            }
            return hits;
        }

        /**
         * Related videos of v: every other video of the same service that shares v's topic word or
         * its owner. Same owner and topic first, then the same topic from other owners, then the
         * owner's other topics; data order within each group.
         */
        List<Video> related(final Video v) {
            List<Video> hits = new ArrayList<>();
            for (Video o : videos) {
                if (o != v && (o.topic.equals(v.topic) || o.owner == v.owner)) {
                    hits.add(o);
                }
            }
            // The order is this fixed rank and then data order, not any service's own
            // recommendation choice, so a video always gets the same related list.
            hits.sort(Comparator.comparingInt((Video o) -> rank(v, o)).thenComparingInt(o -> o.index));
            return hits;
        }

        private static int rank(Video v, Video o) {
            if (o.topic.equals(v.topic)) {
                return o.owner == v.owner ? 0 : 1;
            }
            return 2;
        }

        List<Video> byViews() {
            List<Video> all = new ArrayList<>(videos);
            all.sort(Comparator.comparingInt((Video v) -> -v.views).thenComparing(v -> v.id));
            return all;
        }
    }

    static boolean matches(String text, String q) {
        if (q == null) {
            return true;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        // Unlike the real APIs' relevance search, a hit only needs each word as a case-insensitive
        // substring, so "cat" also finds "category"; a blank q splits into one empty word, which
        // every text contains.
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static List<Video> newestFirst(List<Video> list) {
        List<Video> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((Video v) -> v.published).reversed());
        return sorted;
    }
}
