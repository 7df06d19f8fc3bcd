// Stand-in for the news server: answers the requests of the app's start (token, config, columns, articles, IP location).
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A small news server on 127.0.0.1 that speaks the app's protocol, serving the config, columns
 * and articles of a data file (stubs/server/data.json).
 * <ul>
 * <li>POST /api/getAppToken (form sid, deviceID, source, sign) issues an app token. The sign is
 * keyed by the device id. The answer is plain JSON {success, authtoken, expires_in}.</li>
 * <li>The other /api/ requests carry the headers tenant, authtoken, timestamp, nonce, version
 * (appVersion, resVersion) and a sign in the query, keyed by token + API path over
 * tenant + nonce + timestamp + version + appVersion + resVersion + (the API's own values) +
 * deviceID + source. Their answers are encrypted with the request's nonce and device id, except
 * getArticlesDy without articleCountSort and getCommentsDy, whose answers the app reads as plain JSON.</li>
 * <li>getCommentsDy pages an article's comments, getHotCommentsDy answers its most praised ones;
 * submitCommentPro (a form) keeps a comment while the server runs.</li>
 * <li>searchAllDy finds the data's articles by keyword; loginDy (a form whose sign is
 * SignUtils.encrypt, not SignUtils.sign) checks a user's mobile and password and answers the
 * account, or "账号或密码错误".</li>
 * <li>Errors are {success:false, msg}: a token it did not issue (or an expired one) gets a msg
 * naming the token (the app then fetches a new one), a wrong sign "签名错误". A tenant that is
 * not live gets "租户已到期" (getConfigDy: code "404"), an unknown tenant "租户不存在"
 * (code "405").</li>
 * <li>GET /pic/NAME.png draws a picture for the data's picture paths (320x180; with
 * x-oss-process=image/info its size as JSON).</li>
 * <li>The article detail requests carry the site id (sid) instead of signed headers: getArticle
 * (aid) answers the article as plain JSON with a contentUrl, getOSSArticle (aid) the
 * article with its content as the script "var gArticleJson = {...}"; GET /template/NAME.zip
 * zips the article page template (the folder template beside the data file).</li>
 * </ul>
 * No tenant is live until setTenantLive(tenant, true) is called on the running server.
 */
public class NewsServer {

    public static final int DEFAULT_PORT = 8765;
    static final String EXPIRED = "租户已到期";
    static final String NO_TENANT = "租户不存在";
    static final String BAD_SIGN = "签名错误";
    static final String BAD_TOKEN = "authtoken无效或已过期";
    static final String MISSING = "缺少请求参数";
    static final String BAD_LOGIN = "账号或密码错误";
    /** Requests the app signs with SignUtils.encrypt instead of SignUtils.sign. */
    static final Set<String> ENCRYPT_SIGNED = new HashSet<String>(Arrays.asList(
            "/api/loginDy", "/api/registerDy", "/api/forgetPasswordDy", "/api/sendSMSVerifyCode"));

    private final int port;
    final JsonObject data;
    private final Path templateDir;
    private final Set<String> liveTenants = ConcurrentHashMap.newKeySet();
    private final Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
    /** The requests that an area's file (XxxApi.register) serves, by path. */
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** The verify codes that sendSMSVerifyCode texted while the server runs, by mobile. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** The activities each user collected while the server runs (ReadingApi's events, OtherApi's lists), as "uid:aid". */
    final Set<String> collectedActivities = ConcurrentHashMap.newKeySet();
    /** "uid:type:id" of each user's praise while the server runs (ReadingApi's events, OtherApi's activity counts). */
    final Set<String> praised = ConcurrentHashMap.newKeySet();
    /** "deviceID:type:id" of each guest's praise while the server runs (ReadingApi's events), which a guest's counts leave out. */
    final Set<String> devicePraised = ConcurrentHashMap.newKeySet();
    /** Whether the release that SystemApi announces is forced; null while it is not published. */
    volatile Boolean releaseForced;
    /** The analytics events posted to the log server while the server runs (SystemApi). */
    final JsonArray analytics = new JsonArray();
    private HttpServer server;
    private ExecutorService executor;

    private static final class Token {
        final String deviceId;
        final long expiresAt;

        Token(String deviceId, long expiresAt) {
            this.deviceId = deviceId;
            this.expiresAt = expiresAt;
        }
    }

    /** Thrown by a check; the answer is {success:false, msg, code}. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public NewsServer() throws IOException {
        this(DEFAULT_PORT);
    }

    public NewsServer(int port) throws IOException {
        this(port, defaultDataFile());
    }

    public NewsServer(int port, Path dataFile) throws IOException {
        this.port = port;
        this.templateDir = dataFile.resolveSibling("template");
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // the areas' requests, a file each
        OssApi.register(this);
        ReadingMediaApi.register(this);
        SubscribeApi.register(this);
        AccountApi.register(this);
        ReadingApi.register(this);
        PoliticalApi.register(this);
        PaperApi.register(this);
        SystemApi.register(this);
        SocialApi.register(this);
        TopicApi.register(this);
        ContributeApi.register(this);
        OtherApi.register(this);
        HomeApi.register(this);
        MemberApi.register(this);
    }

    /** A request of an area's file: the exchange and its query and form parameters. */
    interface Route {
        void handle(HttpExchange ex, Map<String, String> q) throws Exception;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A check that the root of comments of a sourceType other than an article's exists. */
    interface CommentRoot {
        void check(int id) throws Refusal;
    }

    /** The comment roots that areas add, by sourceType; comments of other sourceTypes hang on articles. */
    private final Map<String, CommentRoot> commentRoots = new HashMap<String, CommentRoot>();

    void commentRoot(String sourceType, CommentRoot root) {
        commentRoots.put(sourceType, root);
    }

    /** The sourceType of an area's comment roots, or "" for an article. */
    String rootKind(String sourceType) {
        return commentRoots.containsKey(sourceType) ? sourceType : "";
    }

    /** stubs/server/data.json of the project the working directory is in (or below). */
    static Path defaultDataFile() throws IOException {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/server/data.json");
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        throw new IOException("stubs/server/data.json not found from " + Paths.get("").toAbsolutePath());
    }

    public synchronized NewsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The port it listens on (the one given, or the one picked when 0 was given). */
    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** A copy of what the data holds under key now, with what was posted while the server runs. */
    public JsonElement current(String key) {
        synchronized (data) {
            return data.get(key).deepCopy();
        }
    }

    /** tenant: a site id of the data file (e.g. "hyrb") or the tenant value the app sends. */
    public void setTenantLive(String tenant, boolean live) {
        if (live) {
            liveTenants.add(tenantKey(tenant));
        } else {
            liveTenants.remove(tenantKey(tenant));
        }
    }

    public boolean isTenantLive(String tenant) {
        return liveTenants.contains(tenantKey(tenant));
    }

    /** Publishes data.json's system.release: the config then announces it, forced or not. */
    public void publishRelease(boolean forced) {
        releaseForced = forced;
    }

    /** The analytics events the log server has kept, as JSON. */
    public String analyticsEvents() {
        synchronized (analytics) {
            return analytics.toString();
        }
    }

    /** The last verify code texted to mobile, as its owner reads it on the phone; null when none was sent. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private String tenantKey(String tenant) {
        for (JsonElement t : data.getAsJsonArray("tenants")) {
            if (str(t.getAsJsonObject(), "sid").equals(tenant)) {
                return NewsCrypto.tenantOf(tenant);
            }
        }
        return tenant;
    }

    private boolean tenantKnown(String tenant) {
        for (JsonElement t : data.getAsJsonArray("tenants")) {
            if (NewsCrypto.tenantOf(str(t.getAsJsonObject(), "sid")).equals(tenant)) {
                return true;
            }
        }
        return false;
    }

    // ---- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery(), false);
            if ("POST".equals(ex.getRequestMethod())) {
                String body = readBody(ex);
                ex.setAttribute("body", body);
                if (!String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
                    q.putAll(params(body, true));
                }
            }
            if (path.startsWith("/pic/") && path.endsWith(".png") && "image/info".equals(q.get("x-oss-process"))) {
                // The image service's info form of a picture address: its size, as the app measures pictures.
                sendText(ex, "application/json", pictureInfo(picture(path.substring(5, path.length() - 4))).toString());
            } else if (path.startsWith("/pic/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path.substring(5, path.length() - 4)));
            } else if (path.equals("/api/getAppToken")) {
                sendText(ex, "application/json", appToken(ex, q).toString());
            } else if (path.equals("/api/getConfigDy")) {
                signed(ex, q, "", true, () -> config(ex));
            } else if (path.equals("/api/getColumnsDy")) {
                signed(ex, q, q.get("cid"), true, () -> columns(ex, q.get("cid")));
            } else if (path.equals("/api/getColumnDy")) {
                signed(ex, q, q.get("cid"), true, () -> column(ex, q.get("cid")));
            } else if (path.equals("/api/getArticlesDy")) {
                // The count form (ApiUrls.getArticlesByCountUrl, with articleCountSort) is decrypted by
                // ArticleResponseCallback; the plain form is read as plain JSON by the home list.
                signed(ex, q, q.get("cid") + q.get("lastFileID") + q.get("rowNumber"), q.containsKey("articleCountSort"), () -> articles(ex, q));
            } else if (path.equals("/api/appIPLBSAddress")) {
                signed(ex, q, "", true, () -> ipLocation(ex));
            } else if (path.equals("/api/searchAllDy")) {
                signed(ex, q, q.get("uid") + rawParam(ex, "keyword") + q.get("rowNumber") + q.get("hasPaper"), true, () -> search(ex, q));
            } else if (path.equals("/api/getArticle") || path.equals("/api/getOSSArticle") || path.startsWith("/template/")) {
                articleDetail(ex, path, q);
            } else if (path.equals("/api/getCommentsDy")) {
                signed(ex, q, q.get("userID") + q.get("rootID") + q.get("sourceType") + q.get("lastFileID") + q.get("rowNumber"), false, () -> comments(ex, q));
            } else if (path.equals("/api/getHotCommentsDy")) {
                signed(ex, q, q.get("userID") + q.get("rootID") + q.get("sourceType") + q.get("lastFileID") + q.get("rowNumber"), true, () -> hotComments(ex, q));
            } else if (path.equals("/api/submitCommentPro")) {
                signed(ex, q, q.get("userID") + URLEncoder.encode(String.valueOf(q.get("userName")), "UTF-8") + q.get("rootID") + q.get("parentID")
                        + q.get("sourceType") + q.get("topic") + q.get("articleType"), true, () -> submitComment(ex, q));
            } else if (path.equals("/api/loginDy")) {
                signed(ex, q, q.get("mobile") + q.get("password") + q.get("encryptMode"), true, () -> login(ex, q));
            } else if (path.equals("/api/getUserBaseInfoDy")) {
                signed(ex, q, q.get("uid") + q.getOrDefault("from_uid", "") + q.getOrDefault("to_uid", "") + q.get("isSingleLogin"), true, () -> userBaseInfo(ex, q));
            } else if (path.equals("/api/modifyUserInfoDy")) {
                signed(ex, q, q.get("uid") + q.get("password") + q.get("encryptMode"), true, () -> modifyUserInfo(ex, q));
            } else if (path.equals("/api/logout")) {
                signed(ex, q, "", true, () -> logout());
            } else if (routes.containsKey(path)) {
                routes.get(path).handle(ex, q);
            } else {
                sendText(ex, 404, "text/plain", "no such resource: " + path);
            }
        } catch (Exception e) {
            sendText(ex, 500, "text/plain", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    /** A successful answer with its message. */
    static JsonObject ok(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("msg", msg);
        return out;
    }

    /** An unsigned request's plain JSON answer, or its refusal. */
    static void plain(HttpExchange ex, Answer answer) throws Exception {
        JsonObject body;
        try {
            body = answer.get();
        } catch (Refusal r) {
            body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("msg", r.getMessage());
        }
        sendText(ex, "application/json", body.toString());
    }

    interface Answer {
        JsonObject get() throws Exception;
    }

    /** An answer that is a JSON array (a list the app reads without a wrapping object). */
    interface ArrayAnswer {
        JsonArray get() throws Exception;
    }

    /**
     * Checks headers, token, sign and tenant of a signed API request, then answers with the result
     * of answer, or with the refusal; encrypted when encrypt is set.
     */
    void signed(HttpExchange ex, Map<String, String> q, String values, boolean encrypt, Answer answer)
            throws Exception {
        signed(ex, q, ex.getRequestURI().getRawPath(), values, encrypt, answer);
    }

    /** As signed above, for a request whose sign is keyed by token + keyPath instead of token + its path. */
    void signed(HttpExchange ex, Map<String, String> q, String keyPath, String values, boolean encrypt, Answer answer)
            throws Exception {
        signed(ex, q, keyPath, values, q.get("source"), encrypt, answer);
    }

    /** As signed above, for an answer that is a JSON array. */
    void signedArray(HttpExchange ex, Map<String, String> q, String values, boolean encrypt, ArrayAnswer answer)
            throws Exception {
        respond(ex, q, ex.getRequestURI().getRawPath(), values, q.get("source"), encrypt, answer::get);
    }

    /** As signed above, for a request that signs tail, not only its source, after the device id. */
    void signed(HttpExchange ex, Map<String, String> q, String keyPath, String values, String tail, boolean encrypt, Answer answer)
            throws Exception {
        respond(ex, q, keyPath, values, tail, encrypt, answer::get);
    }

    private void respond(HttpExchange ex, Map<String, String> q, String keyPath, String values, String tail, boolean encrypt,
                         java.util.concurrent.Callable<? extends JsonElement> answer) throws Exception {
        String nonce = ex.getRequestHeaders().getFirst("nonce");
        String deviceId = q.get("deviceID");
        if (nonce == null || deviceId == null) {
            sendText(ex, 400, "text/plain", MISSING + ": nonce, deviceID");
            return;
        }
        JsonElement body;
        try {
            checkSigned(ex, q, keyPath, values, tail);
            body = answer.call();
        } catch (Refusal r) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("success", false);
            refusal.addProperty("msg", r.getMessage());
            if (r.code != null) {
                refusal.addProperty("code", r.code);
            }
            body = refusal;
        }
        String text = body.toString();
        sendText(ex, encrypt ? "text/plain" : "application/json", encrypt ? NewsCrypto.encrypt(nonce, deviceId, text) : text);
    }

    private void checkSigned(HttpExchange ex, Map<String, String> q, String keyPath, String values, String tail) throws Exception {
        String tenant = header(ex, "tenant");
        String token = header(ex, "authtoken");
        String deviceId = q.get("deviceID");
        Token issued = tokens.get(token);
        if (issued == null || issued.expiresAt < System.currentTimeMillis() || !issued.deviceId.equals(deviceId)) {
            throw new Refusal(null, BAD_TOKEN);
        }
        String apiPath = ex.getRequestURI().getRawPath();
        String text = tenant + header(ex, "nonce") + header(ex, "timestamp") + header(ex, "version")
                + appVersion(ex) + header(ex, "resVersion") + values + deviceId + tail;
        if (!(ENCRYPT_SIGNED.contains(apiPath) ? NewsCrypto.encryptedSignMatches(token + keyPath, text, q.get("sign"))
                : NewsCrypto.signMatches(token + keyPath, text, q.get("sign")))) {
            throw new Refusal(null, BAD_SIGN);
        }
        if (!tenantKnown(tenant)) {
            throw new Refusal("405", NO_TENANT);
        }
        if (!liveTenants.contains(tenant)) {
            throw new Refusal("404", EXPIRED);
        }
    }

    private static String header(HttpExchange ex, String name) throws Refusal {
        String value = ex.getRequestHeaders().getFirst(name);
        if (value == null) {
            throw new Refusal(null, MISSING + ": " + name);
        }
        return value;
    }

    /** The appVersion header, or the app release on record when a request does not carry it. */
    private String appVersion(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("appVersion");
        return value != null ? value : str(data, "appVersion");
    }

    private JsonObject appToken(HttpExchange ex, Map<String, String> q) throws Exception {
        JsonObject out = new JsonObject();
        try {
            String deviceId = q.get("deviceID");
            if (deviceId == null || q.get("source") == null) {
                throw new Refusal(null, MISSING + ": deviceID, source");
            }
            String text = header(ex, "tenant") + header(ex, "nonce") + header(ex, "timestamp") + header(ex, "version")
                    + appVersion(ex) + header(ex, "resVersion") + deviceId + q.get("source");
            if (!NewsCrypto.signMatches(deviceId, text, q.get("sign"))) {
                throw new Refusal(null, BAD_SIGN);
            }
            int lifetime = data.get("tokenLifetimeSeconds").getAsInt();
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, new Token(deviceId, System.currentTimeMillis() + lifetime * 1000L));
            out.addProperty("success", true);
            out.addProperty("msg", "");
            out.addProperty("authtoken", token);
            out.addProperty("expires_in", lifetime);
        } catch (Refusal r) {
            out.addProperty("success", false);
            out.addProperty("msg", r.getMessage());
        }
        return out;
    }

    // ---- answers

    /** The data's config with the adverts running now, as a successful answer. */
    private JsonObject config(HttpExchange ex) throws ParseException {
        JsonObject out = absolute(data.getAsJsonObject("config"), base(ex)).getAsJsonObject();
        JsonArray running = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        for (JsonElement e : out.getAsJsonArray("adv")) {
            JsonObject adv = e.getAsJsonObject();
            if (!now.before(format.parse(str(adv, "startTime"))) && !now.after(format.parse(str(adv, "endTime")))) {
                running.add(adv);
            }
        }
        out.add("adv", running);
        SystemApi.announce(this, out, base(ex));
        out.addProperty("code", "200");
        out.addProperty("success", true);
        out.addProperty("msg", "");
        return out;
    }

    /** The column cid (absent for the root, 0) and its child columns in data order. */
    private JsonObject columns(HttpExchange ex, String cid) throws Refusal {
        int parent = number(cid, "cid");
        JsonObject out = new JsonObject();
        JsonArray children = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("parentID").getAsInt() == parent) {
                children.add(columnJson(ex, e.getAsJsonObject()));
            }
        }
        JsonObject self = findColumn(parent);
        if (self != null) {
            out.add("column", columnJson(ex, self));
        } else if (parent != 0) {
            throw new Refusal(null, "栏目不存在");
        }
        out.add("columns", children);
        JsonArray channels = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("cid").getAsInt() == parent) {
                channels.add(e);
            }
        }
        out.add("channel", channels);
        out.addProperty("serviceOrLocalData", "service");
        out.addProperty("closeApp", str(data.getAsJsonObject("config"), "closeApp"));
        return out;
    }

    private JsonObject column(HttpExchange ex, String cid) throws Refusal {
        JsonObject self = findColumn(number(cid, "cid"));
        if (self == null) {
            throw new Refusal(null, "栏目不存在");
        }
        return columnJson(ex, self);
    }

    JsonObject findColumn(int id) {
        for (JsonElement e : data.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A column as the app reads it: both id spellings, its parent, whether it has children, its
     * full name, and the user's tags in it (none: the app compares their count with its cached columns').
     */
    JsonObject columnJson(HttpExchange ex, JsonObject c) {
        JsonObject out = absolute(c, base(ex)).getAsJsonObject();
        int id = c.get("columnID").getAsInt();
        out.addProperty("columnId", id);
        if (!out.has("myTags")) {
            out.add("myTags", new JsonArray());
        }
        int subs = 0;
        for (JsonElement e : data.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("parentID").getAsInt() == id) {
                subs++;
            }
        }
        out.addProperty("hasSubColumn", subs > 0 ? 1 : 0);
        // Its full name: the names from its top column (below a root, parentID 0) down to it, joined by "~".
        String full = str(c, "columnName");
        for (JsonObject p = findColumn(c.get("parentID").getAsInt()); p != null && p.get("parentID").getAsInt() != 0;
             p = findColumn(p.get("parentID").getAsInt())) {
            full = str(p, "columnName") + "~" + full;
        }
        out.addProperty("fullColumn", full);
        if (c.has("myTags")) {
            out.add("myTags", HomeApi.myTags(this, ex, id));
        }
        return out;
    }

    /**
     * One page of the articles of column cid, newest first: after the article lastFileID when it
     * is in the list, else from row rowNumber. isRec=true answers in the recommend-list form
     * (colList/bigList).
     */
    JsonObject articles(HttpExchange ex, Map<String, String> q) throws Refusal {
        int cid = number(q.get("cid"), "cid");
        int lastFileId = number(q.get("lastFileID"), "lastFileID");
        int rowNumber = number(q.get("rowNumber"), "rowNumber");
        if (findColumn(cid) == null) {
            throw new Refusal(null, "栏目不存在");
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == cid) {
                all.add(e.getAsJsonObject());
            }
        }
        Collections.sort(all, (a, b) -> {
            int byTime = str(b, "publishTime").compareTo(str(a, "publishTime"));
            return byTime != 0 ? byTime : b.get("fileID").getAsInt() - a.get("fileID").getAsInt();
        });
        int start = Math.min(Math.max(rowNumber, 0), all.size());
        for (int i = 0; i < all.size() && lastFileId > 0; i++) {
            if (all.get(i).get("fileID").getAsInt() == lastFileId) {
                start = i + 1;
                break;
            }
        }
        int end = Math.min(start + data.get("pageSize").getAsInt(), all.size());
        String colName = str(findColumn(cid), "columnName");
        JsonArray list = new JsonArray();
        for (JsonObject a : all.subList(start, end)) {
            JsonObject item = absolute(a, base(ex)).getAsJsonObject();
            item.addProperty("colName", colName);
            if (!item.has("linkID")) {
                item.addProperty("linkID", a.get("fileID").getAsInt());
            }
            item.addProperty("shareClosed", a.has("shareClosed") ? a.get("shareClosed").getAsInt() : 0);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        if ("true".equals(q.get("isRec"))) {
            JsonObject colList = new JsonObject();
            colList.add("list", list);
            colList.addProperty("success", true);
            JsonObject bigList = new JsonObject();
            bigList.add("list", new JsonArray());
            out.add("colList", colList);
            out.add("bigList", bigList);
        } else {
            out.add("list", list);
        }
        // The column's notice (快讯) beside its articles, as NoticeColumn reads it: its column, with
        // its articles' count, and its articles' titles and tags; one the data marks top is topNotice.
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = absolute(e, base(ex)).getAsJsonObject();
            if (n.get("columnID").getAsInt() == cid) {
                n.getAsJsonObject("column").addProperty("articleSize", n.getAsJsonArray("list").size());
                JsonObject notice = new JsonObject();
                notice.add("column", n.get("column"));
                notice.add("list", n.get("list"));
                (out.has("colList") ? out.getAsJsonObject("colList") : out).add(n.has("top") && n.get("top").getAsBoolean() ? "topNotice" : "notice", notice);
            }
        }
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? all.get(end - 1).get("fileID").getAsInt() : lastFileId);
        out.addProperty("haveMore", end < all.size());
        out.addProperty("recLastID", number(q.getOrDefault("recLastID", "0"), "recLastID"));
        out.addProperty("adLastID", number(q.getOrDefault("adLastID", "0"), "adLastID"));
        return out;
    }

    /**
     * One page (searchPageSize rows from row rowNumber, newest first) of the articles whose title,
     * or unless keyWordType=title whose abstract, holds the keyword; colID limits it to a column
     * and its children (0: all). Articles of hidden columns are not found.
     */
    private JsonObject search(HttpExchange ex, Map<String, String> q) throws Refusal, UnsupportedEncodingException {
        String keyword = URLDecoder.decode(rawParam(ex, "keyword"), "UTF-8").trim();
        int colId = number(q.getOrDefault("colID", "0"), "colID");
        int rowNumber = number(q.get("rowNumber"), "rowNumber");
        if (keyword.isEmpty()) {
            throw new Refusal(null, MISSING + ": keyword");
        }
        boolean titleOnly = "title".equals(q.get("keyWordType"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject column = findColumn(a.get("columnID").getAsInt());
            boolean inColumn = colId == 0 || column.get("columnID").getAsInt() == colId || column.get("parentID").getAsInt() == colId;
            boolean matches = str(a, "title").contains(keyword) || !titleOnly && str(a, "abstract").contains(keyword);
            if (inColumn && matches && column.get("isHide").getAsInt() == 0) {
                found.add(a);
            }
        }
        Collections.sort(found, (a, b) -> {
            int byTime = str(b, "publishTime").compareTo(str(a, "publishTime"));
            return byTime != 0 ? byTime : b.get("fileID").getAsInt() - a.get("fileID").getAsInt();
        });
        int start = Math.min(Math.max(rowNumber, 0), found.size());
        int end = Math.min(start + data.get("searchPageSize").getAsInt(), found.size());
        JsonArray list = new JsonArray();
        for (JsonObject a : found.subList(start, end)) {
            JsonObject item = absolute(a, base(ex)).getAsJsonObject();
            item.addProperty("colName", str(findColumn(a.get("columnID").getAsInt()), "columnName"));
            item.addProperty("linkID", a.get("fileID").getAsInt());
            list.add(item);
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /**
     * The account of the data's user whose mobile and password the login form carries: the app
     * encrypts the password (see passwordMatches) and a mobile number under fieldKeys.mobile
     * (other accounts go as typed); a user's passwordSha256 is the SHA-256 hex of its password.
     */
    private JsonObject login(HttpExchange ex, Map<String, String> q) throws Refusal {
        if (q.get("mobile") == null || q.get("password") == null) {
            throw new Refusal(null, MISSING + ": mobile, password");
        }
        String mobile = mobile(q.get("mobile"));
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "mobile").equals(mobile) && passwordMatches(user, q.get("password"))) {
                JsonObject out = absolute(user, base(ex)).getAsJsonObject();
                out.remove("passwordSha256");
                out.addProperty("uType", 0);
                out.addProperty("firstRegister", false);
                out.addProperty("success", true);
                out.addProperty("msg", "登录成功");
                return out;
            }
        }
        throw new Refusal(null, BAD_LOGIN);
    }

    /** A mobile number as sent: encrypted under fieldKeys.mobile, or as typed. */
    String mobile(String sent) {
        try {
            return NewsCrypto.decrypt(str(data.getAsJsonObject("fieldKeys"), "mobile"), sent);
        } catch (GeneralSecurityException notEncrypted) {
            return sent;
        }
    }

    /** The SHA-256 hex of a password encrypted under the fieldKeys key. */
    String passwordDigest(String sent, String key) throws Refusal {
        try {
            return NewsCrypto.sha256Hex(NewsCrypto.decrypt(str(data.getAsJsonObject("fieldKeys"), key), sent));
        } catch (GeneralSecurityException e) {
            throw new Refusal(null, BAD_LOGIN);
        }
    }

    /**
     * Whether sent is the user's password as the login form encrypts it (fieldKeys.password) or
     * as the register screen's forms do (fieldKeys.registerPassword).
     */
    boolean passwordMatches(JsonObject user, String sent) {
        for (String key : new String[] {"password", "registerPassword"}) {
            try {
                if (MessageDigest.isEqual(str(user, "passwordSha256").getBytes(StandardCharsets.UTF_8),
                        passwordDigest(sent, key).getBytes(StandardCharsets.UTF_8))) {
                    return true;
                }
            } catch (Refusal wrongKey) {
                // the other form's key
            }
        }
        return false;
    }

    /**
     * The base info of user uid, or with to_uid of user to_uid as uid sees it (without the
     * mobile), as the data and modifyUserInfoDy's changes have it.
     */
    private JsonObject userBaseInfo(HttpExchange ex, Map<String, String> q) throws Refusal {
        String other = q.getOrDefault("to_uid", "");
        JsonObject user = findUser(ex, other.isEmpty() ? q.get("uid") : other);
        JsonObject out;
        synchronized (user) {
            out = absolute(user, base(ex)).getAsJsonObject();
        }
        out.remove("passwordSha256");
        if (!other.isEmpty()) {
            out.remove("mobile");
        }
        SocialApi.addRelation(this, out, user.get("uid").getAsInt(), q.getOrDefault("from_uid", "").isEmpty() ? q.get("uid") : q.get("from_uid"));
        out.addProperty("success", true);
        out.addProperty("msg", "");
        return out;
    }

    /**
     * Changes the profile fields the form carries (nickName, userDes, sex, address, userCover,
     * faceUrl, and otherPhone as the mobile, which no other user may have) of user uid, whose
     * password (encrypted as at login) must be right; the server keeps them while it runs.
     */
    private JsonObject modifyUserInfo(HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject user = findUser(ex, q.get("uid"));
        if (q.get("password") == null) {
            throw new Refusal(null, MISSING + ": password");
        }
        String nickName = q.get("nickName");
        if (nickName != null && (nickName.trim().isEmpty() || nickName.length() > 12)) {
            throw new Refusal(null, "昵称须为1到12个字");
        }
        String otherPhone = q.get("otherPhone");
        if (otherPhone != null && AccountApi.userByMobile(this, ex, otherPhone) != null) {
            throw new Refusal(null, AccountApi.MOBILE_TAKEN);
        }
        synchronized (user) {
            if (!passwordMatches(user, q.get("password"))) {
                throw new Refusal(null, BAD_LOGIN);
            }
            for (String field : new String[] {"nickName", "userDes", "address", "userCover", "faceUrl"}) {
                if (q.containsKey(field)) {
                    user.addProperty(field, q.get(field));
                }
            }
            if (q.containsKey("sex")) {
                user.addProperty("sex", number(q.get("sex"), "sex"));
            }
            if (otherPhone != null) {
                user.addProperty("mobile", otherPhone);
            }
        }
        JsonObject out = ok("修改成功");
        return out;
    }

    /** The logout of a signed request: the app holds no session on this server, so it only answers. */
    private JsonObject logout() {
        JsonObject out = ok("退出成功");
        return out;
    }

    /** The data's user uid of the request's tenant. */
    private JsonObject findUser(HttpExchange ex, String uid) throws Refusal {
        int id = number(uid, "uid");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("uid").getAsInt() == id && NewsCrypto.tenantOf(str(user, "sid")).equals(header(ex, "tenant"))) {
                return user;
            }
        }
        throw new Refusal(null, "用户不存在");
    }

    /**
     * One page (commentPageSize rows, newest first) of the published comments of article rootID:
     * after the comment lastFileID when it is in the list, else from row rowNumber.
     */
    private JsonObject comments(HttpExchange ex, Map<String, String> q) throws Refusal {
        List<JsonObject> all = publishedComments(q.get("sourceType"), number(q.get("rootID"), "rootID"));
        int lastId = number(q.get("lastFileID"), "lastFileID");
        int start = Math.min(Math.max(number(q.get("rowNumber"), "rowNumber"), 0), all.size());
        for (int i = 0; i < all.size() && lastId > 0; i++) {
            if (all.get(i).get("commentID").getAsInt() == lastId) {
                start = i + 1;
                break;
            }
        }
        int end = Math.min(start + data.get("commentPageSize").getAsInt(), all.size());
        JsonArray list = new JsonArray();
        for (JsonObject c : all.subList(start, end)) {
            list.add(commentJson(ex, c));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? all.get(end - 1).get("commentID").getAsInt() : lastId);
        out.addProperty("haveMore", end < all.size());
        return out;
    }

    /**
     * The published comments of article rootID with at least hotCommentMinPraise praises, most
     * praised first, at most hotCommentCount.
     */
    private JsonObject hotComments(HttpExchange ex, Map<String, String> q) throws Refusal {
        List<JsonObject> hot = new ArrayList<JsonObject>();
        for (JsonObject c : publishedComments(q.get("sourceType"), number(q.get("rootID"), "rootID"))) {
            if (c.get("countPraise").getAsInt() >= data.get("hotCommentMinPraise").getAsInt()) {
                hot.add(c);
            }
        }
        Collections.sort(hot, (a, b) -> b.get("countPraise").getAsInt() - a.get("countPraise").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject c : hot.subList(0, Math.min(hot.size(), data.get("hotCommentCount").getAsInt()))) {
            list.add(commentJson(ex, c));
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /**
     * Keeps the comment of user userID (a data user of the request's tenant; a userID below 1 is
     * the app's guest, kept under the userName sent) on article rootID, as an answer to parentID
     * when that is a comment of the article. It is published at once when commentNoAudit is 1,
     * else it waits for a review; the answer's noAudit says which.
     */
    private JsonObject submitComment(HttpExchange ex, Map<String, String> q) throws Refusal {
        int rootId = number(q.get("rootID"), "rootID");
        int userId = number(q.get("userID"), "userID");
        int parentId = number(q.get("parentID"), "parentID");
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal(null, MISSING + ": content");
        }
        String kind = rootKind(q.get("sourceType"));
        checkRoot(kind, rootId);
        if (userId > 0 && commentUser(ex, userId) == null) {
            throw new Refusal(null, "用户不存在");
        }
        int noAudit = data.get("commentNoAudit").getAsInt();
        JsonObject c = new JsonObject();
        c.addProperty("rootID", rootId);
        c.addProperty("sourceType", kind);
        c.addProperty("userID", userId);
        c.addProperty("userName", q.getOrDefault("userName", ""));
        c.addProperty("faceUrl", "");
        c.addProperty("content", content);
        c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("countPraise", 0);
        c.addProperty("ipLocation", str(ipLocation(ex), "province"));
        c.addProperty("published", noAudit == 1);
        JsonArray all = data.getAsJsonArray("comments");
        synchronized (all) {
            int id = 0;
            c.addProperty("parentID", -1);
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                id = Math.max(id, o.get("commentID").getAsInt());
                if (o.get("commentID").getAsInt() == parentId && o.get("rootID").getAsInt() == rootId && kind.equals(str(o, "sourceType"))) {
                    c.addProperty("parentID", parentId);
                    c.addProperty("parentUserID", o.get("userID").getAsInt());
                    c.addProperty("parentUserName", str(o, "userName"));
                    c.addProperty("parentContent", str(o, "content"));
                }
            }
            c.addProperty("commentID", id + 1);
            all.add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("msg", noAudit == 1 ? "评论成功" : "评论成功，审核后显示");
        out.addProperty("noAudit", noAudit);
        out.addProperty("commentID", c.get("commentID").getAsInt());
        return out;
    }

    /** The published comments of article rootId, newest first. */
    List<JsonObject> publishedComments(int rootId) throws Refusal {
        return publishedComments(null, rootId);
    }

    /** The published comments of rootId (an article, or the root of an area's sourceType), newest first. */
    List<JsonObject> publishedComments(String sourceType, int rootId) throws Refusal {
        String kind = rootKind(sourceType);
        checkRoot(kind, rootId);
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonArray all = data.getAsJsonArray("comments");
        synchronized (all) {
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("rootID").getAsInt() == rootId && kind.equals(str(c, "sourceType")) && c.get("published").getAsBoolean()) {
                    out.add(c);
                }
            }
        }
        Collections.sort(out, (a, b) -> b.get("commentID").getAsInt() - a.get("commentID").getAsInt());
        return out;
    }

    private void checkRoot(String kind, int rootId) throws Refusal {
        if (kind.isEmpty()) {
            findArticle(rootId);
        } else {
            commentRoots.get(kind).check(rootId);
        }
    }

    /** A comment as the list reads it, with the current name and picture of its writer and of the writer it answers. */
    private JsonObject commentJson(HttpExchange ex, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("published");
        JsonObject user = commentUser(ex, c.get("userID").getAsInt());
        if (user != null) {
            synchronized (user) {
                out.addProperty("userName", str(user, "nickName"));
                out.addProperty("faceUrl", str(user, "faceUrl"));
            }
        }
        JsonObject parentUser = c.has("parentUserID") ? commentUser(ex, c.get("parentUserID").getAsInt()) : null;
        if (parentUser != null) {
            synchronized (parentUser) {
                out.addProperty("parentUserName", str(parentUser, "nickName"));
            }
        }
        return absolute(out, base(ex)).getAsJsonObject();
    }

    /** The data's user uid of the request's tenant, or null. */
    JsonObject commentUser(HttpExchange ex, int uid) {
        String tenant = ex.getRequestHeaders().getFirst("tenant");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("uid").getAsInt() == uid && NewsCrypto.tenantOf(str(user, "sid")).equals(tenant)) {
                return user;
            }
        }
        return null;
    }

    /** The article detail requests: summary, content script and page template. */
    private void articleDetail(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.startsWith("/template/") && path.endsWith(".zip")) {
            send(ex, 200, "application/zip", template());
            return;
        }
        JsonObject body;
        try {
            checkSite(q.get("sid"));
            int id = number(q.get("aid"), "aid");
            JsonObject a = findArticle(id);
            String columnName = str(findColumn(a.get("columnID").getAsInt()), "columnName");
            if (path.equals("/api/getArticle")) {
                body = absolute(a, base(ex)).getAsJsonObject();
                body.addProperty("columnName", columnName);
                body.addProperty("countDiscuss", publishedComments(id).size());
                body.addProperty("shareClosed", a.has("shareClosed") ? a.get("shareClosed").getAsInt() : 0);
                body.addProperty("contentUrl", base(ex) + "api/getOSSArticle?sid=" + q.get("sid") + "&aid=" + id);
            } else {
                body = new JsonObject();
                body.addProperty("fileId", String.valueOf(id));
                body.addProperty("columnID", a.get("columnID").getAsInt());
                body.addProperty("columnName", columnName);
                body.addProperty("title", str(a, "title"));
                body.addProperty("attAbstract", str(a, "abstract"));
                body.addProperty("publishTime", str(a, "publishTime"));
                body.addProperty("content", str(a, "content"));
                body.addProperty("praiseAmount", str(a, "praiseAmount"));
                body.addProperty("praiseDescription", str(a, "praiseDescription"));
                for (String field : new String[] {"音频文件", "音频标题"}) {
                    if (a.has(field)) {
                        body.add(field, absolute(a.get(field), base(ex)));
                    }
                }
            }
            body.addProperty("success", true);
        } catch (Refusal r) {
            body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("msg", r.getMessage());
            if (r.code != null) {
                body.addProperty("code", r.code);
            }
        }
        if (path.equals("/api/getArticle")) {
            sendText(ex, "application/json", body.toString());
        } else {
            sendText(ex, "application/javascript", "var gArticleJson = " + body);
        }
    }

    /** The tenant check of a request that names its site id: known, and live. */
    void checkSite(String sid) throws Refusal {
        if (sid == null) {
            throw new Refusal(null, MISSING + ": sid");
        }
        if (!tenantKnown(NewsCrypto.tenantOf(sid))) {
            throw new Refusal("405", NO_TENANT);
        }
        if (!liveTenants.contains(NewsCrypto.tenantOf(sid))) {
            throw new Refusal("404", EXPIRED);
        }
    }

    JsonObject findArticle(int id) throws Refusal {
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("fileID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(null, "稿件不存在");
    }

    /** The files of the template folder as a zip. */
    private byte[] template() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out);
             DirectoryStream<Path> files = Files.newDirectoryStream(templateDir)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The location of the address the request came from, by the data's address prefixes. */
    JsonObject ipLocation(HttpExchange ex) {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        for (JsonElement e : data.getAsJsonArray("ipLocations")) {
            JsonObject place = e.getAsJsonObject();
            if (ip.startsWith(str(place, "prefix"))) {
                JsonObject out = place.deepCopy();
                out.remove("prefix");
                out.addProperty("ip", ip);
                out.addProperty("success", true);
                return out;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("ip", ip);
        out.addProperty("success", false);
        return out;
    }

    /** The image-info form of a picture (x-oss-process=image/info): size, format and file size, each as {value}. */
    private static JsonObject pictureInfo(byte[] png) throws IOException {
        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(png));
        JsonObject out = new JsonObject();
        String[][] fields = {{"ImageWidth", "" + image.getWidth()}, {"ImageHeight", "" + image.getHeight()},
                {"Format", "png"}, {"FileSize", "" + png.length}};
        for (String[] f : fields) {
            JsonObject value = new JsonObject();
            value.addProperty("value", f[1]);
            out.add(f[0], value);
        }
        return out;
    }

    /** A picture in a colour of its own name, with the name's first letters as a band. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.drawString(name, 12, 168);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers

    /** http://host:port/ of the address the request came to. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    /** A copy in which every string starting with "/" is made absolute on base. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(absolute(item, base));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString().substring(1));
        }
        return e.deepCopy();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int number(String value, String name) throws Refusal {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refusal(null, MISSING + ": " + name);
        }
    }

    /**
     * Query or form parameters. A query keeps "+" as it is (the app puts Base64 signs into URLs
     * unencoded); a form body decodes it as a space.
     */
    private static Map<String, String> params(String raw, boolean form) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(form ? value : value.replace("+", "%2B"), "UTF-8"));
            }
        }
        return out;
    }

    /** A query value as sent, still URL-encoded (the app signs the encoded search keyword). */
    static String rawParam(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void sendText(HttpExchange ex, String type, String text) throws IOException {
        sendText(ex, 200, type, text);
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server until the process ends: java newsserver.NewsServer [port]. */
    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("news stand-in listening on " + server.server.getAddress() + " (no tenant live)");
    }
}
