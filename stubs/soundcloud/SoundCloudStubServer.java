/*
 * Stand-in for the SoundCloud API server, for the tests and the start example. A JDK HttpServer on
 * 127.0.0.1 that issues OAuth tokens with expiry to one client (client_credentials and
 * refresh_token grants), answers 401 without a valid token, serves the user's tracks from
 * tracks.json in pages of `limit` with next_href, and draws a PNG for each artwork_url.
 */
package soundcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class SoundCloudStubServer {

    /** The base URL, ending in a slash. */
    public final String url;
    /** The grant types of the tokens issued, in order. */
    public final List<String> grants = new CopyOnWriteArrayList<>();
    /** Lifetime in seconds of the tokens issued. */
    private static final int EXPIRES_IN = 3600;

    private final String clientId;
    private final String clientSecret;
    private final String userId;
    private final JsonArray tracks;
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();

    public SoundCloudStubServer(String clientId, String clientSecret, String userId) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.userId = userId;
        tracks = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("tracks.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth2/token", this::token);
        server.createContext("/users/", this::userTracks);
        server.createContext("/artworks/", this::artwork);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String grant = form.get("grant_type");
        if (!clientId.equals(form.get("client_id")) || !clientSecret.equals(form.get("client_secret"))) {
            send(exchange, 401, "{\"error\":\"invalid_client\"}");
            return;
        }
        // A refresh token is good for one refresh.
        if ("refresh_token".equals(grant) ? !refreshTokens.remove(form.get("refresh_token"))
                : !"client_credentials".equals(grant)) {
            send(exchange, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        grants.add(grant);
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, System.currentTimeMillis() + EXPIRES_IN * 1000L);
        refreshTokens.add(refreshToken);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("expires_in", EXPIRES_IN);
        body.addProperty("refresh_token", refreshToken);
        send(exchange, 200, body.toString());
    }

    private void userTracks(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            send(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        if (!exchange.getRequestURI().getPath().equals("/users/" + userId + "/tracks")) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + limit, tracks.size()); i++) {
            JsonObject track = tracks.get(i).getAsJsonObject().deepCopy();
            for (String key : new String[]{"stream_url", "artwork_url"}) {
                if (track.get(key).isJsonNull()) {
                    continue;
                }
                String path = track.get(key).getAsString();
                track.addProperty(key, url + path.substring(1));
            }
            page.add(track);
        }
        JsonObject body = new JsonObject();
        body.add("collection", page);
        body.addProperty("next_href", offset + limit >= tracks.size() ? null
                : url + "users/" + userId + "/tracks?linked_partitioning=true&limit=" + limit + "&offset=" + (offset + limit));
        send(exchange, 200, body.toString());
    }

    /** /artworks/{id}-{size}.png: a square in a colour of the track's own, 100 px or 300 px. */
    private void artwork(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/artworks/".length());
        // Only t300x300 gets its own size here. Every other size name, such as t500x500 or mini,
        // gets 100 px, where SoundCloud serves each size at its own dimensions.
        int side = name.contains("t300x300") ? 300 : 100;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // One solid colour per track, where SoundCloud serves the uploaded artwork image.
        Color color = Color.getHSBColor(Math.floorMod(name.split("-")[0].hashCode() * 37, 360) / 360f, 0.7f, 0.8f);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Long expiresAt = header == null || !header.startsWith("OAuth ") ? null : accessTokens.get(header.substring(6));
        return expiresAt != null && expiresAt > System.currentTimeMillis();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
