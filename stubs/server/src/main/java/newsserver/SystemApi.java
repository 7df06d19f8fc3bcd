// Stand-in for the news server's app release (the update the config announces and its APK) and the news analytics log server.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The release of data.json's system.release: once published (NewsServer.publishRelease), the config
 * answers its androidVer, androidUrl and androidDes, and GET /app/release.apk serves the release as
 * a package (a zip holding release.json). POST /analytics/log (JSON {appkey, channel, package,
 * events}) keeps the events while the server runs (NewsServer.analyticsEvents).
 */
final class SystemApi {

    static void register(NewsServer s) {
        s.route("/app/release.apk", (ex, q) -> NewsServer.send(ex, 200, "application/vnd.android.package-archive", apk(release(s))));
        s.route("/analytics/log", (ex, q) -> log(s, ex));
    }

    static JsonObject release(NewsServer s) {
        return s.data.getAsJsonObject("system").getAsJsonObject("release");
    }

    /** The published release's fields over the config answer (their paths made absolute on base). */
    static void announce(NewsServer s, JsonObject config, String base) {
        if (s.releaseForced == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : NewsServer.absolute(release(s), base).getAsJsonObject().entrySet()) {
            config.add(e.getKey(), e.getValue());
        }
        config.addProperty("androidForceUpdate", s.releaseForced ? 1 : 0);
    }

    private static byte[] apk(JsonObject release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.json"));
            zip.write(release.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void log(NewsServer s, HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            NewsServer.sendText(ex, 405, "text/plain", "POST only");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(String.valueOf(ex.getAttribute("body"))).getAsJsonObject();
        } catch (RuntimeException e) {
            NewsServer.sendText(ex, 400, "text/plain", "not a JSON object");
            return;
        }
        if (!body.has("events") || !body.get("events").isJsonArray()) {
            NewsServer.sendText(ex, 400, "text/plain", NewsServer.MISSING + ": events");
            return;
        }
        synchronized (s.analytics) {
            s.analytics.addAll(body.getAsJsonArray("events"));
        }
        NewsServer.sendText(ex, "application/json", "{\"success\":true}");
    }
}
