// Stand-in for the object storage uploads: ossApi/getOSSUploadSignUrl signs an upload, the presigned PUT is kept, the file is served back.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /ossApi/getOSSUploadSignUrl (uid, fileSize, fileName, signed over fileName as sent) answers,
 * encrypted, a task: customTaskID, contentType (by the name's extension), presignedUrl (PUT
 * /oss/put?task=ID) and httpFilePath (GET /oss/file?task=ID&amp;name=NAME). The PUT must carry the
 * signed content type and at most fileSize bytes, once; the file is kept in memory while the server
 * runs and served at httpFilePath.
 */
final class OssApi {
    private static final class Upload {
        final String contentType;
        final long size;
        volatile byte[] bytes;

        Upload(String contentType, long size) {
            this.contentType = contentType;
            this.size = size;
        }
    }

    private final Map<String, Upload> uploads = new ConcurrentHashMap<String, Upload>();

    static void register(NewsServer s) {
        OssApi oss = new OssApi();
        s.route("/ossApi/getOSSUploadSignUrl", (ex, q) -> s.signed(ex, q, NewsServer.rawParam(ex, "fileName"), true, () -> oss.sign(ex, q)));
        s.route("/oss/put", oss::put);
        s.route("/oss/file", oss::file);
    }

    private JsonObject sign(HttpExchange ex, Map<String, String> q) throws Exception {
        String name = q.getOrDefault("fileName", "").trim();
        long size;
        try {
            size = Long.parseLong(q.get("fileSize"));
        } catch (NumberFormatException e) {
            size = -1;
        }
        if (name.isEmpty() || size < 0) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": fileName, fileSize");
        }
        String task = UUID.randomUUID().toString().replace("-", "");
        String type = contentType(name);
        uploads.put(task, new Upload(type, size));
        JsonObject out = ok("");
        out.addProperty("customTaskID", task);
        out.addProperty("contentType", type);
        out.addProperty("presignedUrl", NewsServer.base(ex) + "oss/put?task=" + task);
        out.addProperty("httpFilePath", NewsServer.base(ex) + "oss/file?task=" + task + "&name=" + URLEncoder.encode(name, "UTF-8"));
        return out;
    }

    private void put(HttpExchange ex, Map<String, String> q) throws Exception {
        Upload upload = uploads.get(q.getOrDefault("task", ""));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"PUT".equals(ex.getRequestMethod()) || upload == null || upload.bytes != null
                || type == null || !type.startsWith(upload.contentType)) {
            NewsServer.sendText(ex, 403, "text/plain", "upload refused");
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        byte[] bytes = body.toByteArray();
        if (bytes.length > upload.size) {
            NewsServer.sendText(ex, 400, "text/plain", "larger than signed");
            return;
        }
        upload.bytes = bytes;
        NewsServer.send(ex, 200, "text/plain", new byte[0]);
    }

    private void file(HttpExchange ex, Map<String, String> q) throws Exception {
        Upload upload = uploads.get(q.getOrDefault("task", ""));
        if (upload == null || upload.bytes == null) {
            NewsServer.sendText(ex, 404, "text/plain", "no such file");
            return;
        }
        NewsServer.send(ex, 200, upload.contentType, upload.bytes);
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }
}
