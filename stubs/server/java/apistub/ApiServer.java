/*
 * Stand-in HTTP server for the three video web APIs the app calls (YouTube Data API v3, the
 * Dailymotion API and the Vimeo API), for local runs and tests on a machine that cannot reach
 * them. It serves only the requests the app makes; every answer is computed from the request and
 * the small data file apistub/api-data.json (see ApiData). Thumbnails and pictures point back at
 * this server under /img/, which answers with a small solid PNG coloured from the image name.
 *
 * Paths: /youtube/v3/... (YouTubeApi), /dailymotion/... (DailymotionApi), /vimeo/... (VimeoApi),
 * /img/{name}.png.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static String root;
    private static ApiData data;
    private static volatile boolean down;

    private ApiServer() {
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 (free port), sets the system properties
     * api.youtube.root, api.dailymotion.root and api.vimeo.root, and returns
     * "http://127.0.0.1:PORT".
     */
    public static synchronized String startForApp() {
        if (server == null) {
            data = ApiData.load();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            root = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("api.youtube.root", root);
            System.setProperty("api.dailymotion.root", root + "/dailymotion");
            System.setProperty("api.vimeo.root", root + "/vimeo");
        }
        return root;
    }

    /** The port, or -1 before startForApp. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** While down, every API request (not /img/) is closed unanswered, as with no connection. */
    public static void down(boolean isDown) {
        down = isDown;
    }

    static ApiData data() {
        return data;
    }

    /** URL of a generated image. */
    static String image(String name) {
        return root + "/img/" + name + ".png";
    }

    /** An HTTP status and a JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = decode(exchange.getRequestURI().getRawPath());
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                // Every /img/ name gets the same 64x36 single-colour picture, whatever size the
                // name asks for (dm-{id}-240 and dm-{id}-360 alike), unlike the real services'
                // thumbnails of different sizes.
                String name = path.substring(5).replaceAll("\\.png$", "");
                send(exchange, 200, "image/png", png(name));
                return;
            }
            // While down is set, an API request gets no status or body: the finally closes the
            // exchange unanswered, so the client sees a dropped connection, while /img/ is still
            // served.
            if (down) {
                return;
            }
            Answer answer;
            if (path.startsWith("/youtube/v3/")) {
                answer = YouTubeApi.answer(path.substring("/youtube/v3".length()), params);
            } else if (path.startsWith("/dailymotion/")) {
                answer = DailymotionApi.answer(path.substring("/dailymotion".length()), params);
            } else if (path.startsWith("/vimeo/")) {
                answer = VimeoApi.answer(path.substring("/vimeo".length()), params);
            } else {
                // Paths outside the three APIs get 404 with a bare JSON string as body, not any
                // service's error format.
                answer = new Answer(404, GSON.toJsonTree("not found"));
            }
            send(exchange, answer.status, "application/json; charset=utf-8",
                    GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters; values may come URL-encoded or raw. */
    static Map<String, String> params(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    static int intParam(Map<String, String> params, String name, int dflt) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Items from..from+count-1 of all (fewer at the end). */
    static <T> List<T> slice(List<T> all, int from, int count) {
        int start = Math.min(Math.max(from, 0), all.size());
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + count)));
    }

    /** A 64x36 PNG of one colour derived from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        int width = 64;
        int height = 36;
        byte[] raw = new byte[height * (1 + 3 * width)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (64 + (h & 0x7f));
                raw[i++] = (byte) (64 + (h >> 8 & 0x7f));
                raw[i++] = (byte) (64 + (h >> 16 & 0x7f));
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
