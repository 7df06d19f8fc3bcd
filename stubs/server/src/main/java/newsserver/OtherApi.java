// Stand-in for the news server's activity requests (/activity/...), the shops' logins (youzanLogin, youzanInitToken, xiaoe/xiaoeLogin) and the WeChat campaign requests (/wxSubMsg/...).
package newsserver;

import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activities of data.json's "other": groups (by the 活动 column), activities by group, an
 * activity's detail and counts for a user, the user's collected activities (collected through
 * ReadingApi's events), and cancelling a sign-up (sign-ups are kept in memory,
 * starting from "signUps"; signing up is the activity page's form, which is not served). The shop
 * logins issue a shop token per user (or per guest device) and keep it while the server runs; the
 * campaign list answers the entries of "wxMessages" and sendWxSubMsg keeps what it was sent.
 * Signed requests are checked as NewsServer.signed checks them; the shop and campaign requests are
 * signed with the placeholder keys the code names ("signKeys") and name their site by sid.
 */
final class OtherApi {

    private final NewsServer s;
    private final JsonObject other;
    /** takepartStatus by "uid:aid". */
    private final Map<String, Integer> signUps = new ConcurrentHashMap<String, Integer>();
    /** The shop token of each user ("uid") or guest ("device:..."). */
    private final Map<String, String> shopTokens = new ConcurrentHashMap<String, String>();
    /** The campaign messages sent (openid, template_id, wxMsgID, uid). */
    final List<JsonObject> sentWxMessages = new ArrayList<JsonObject>();

    private OtherApi(NewsServer s) {
        this.s = s;
        this.other = s.data.getAsJsonObject("other");
        for (JsonElement e : other.getAsJsonArray("signUps")) {
            JsonObject o = e.getAsJsonObject();
            signUps.put(o.get("uid").getAsInt() + ":" + o.get("aid").getAsInt(), o.get("takepartStatus").getAsInt());
        }
    }

    static void register(NewsServer s) {
        OtherApi api = new OtherApi(s);
        s.route("/activity/getGroup", (ex, q) -> s.signed(ex, q, "", true, () -> api.groups()));
        s.route("/activity/getActiveList", (ex, q) -> s.signed(ex, q, q.get("rowNumber") + q.get("lastFileID"), true,
                () -> api.activities(ex, q, false)));
        s.route("/activity/getCollectList", (ex, q) -> s.signed(ex, q, q.get("rowNumber") + q.get("lastFileID"), true,
                () -> api.activities(ex, q, true)));
        s.route("/activity/getActiveInfo", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> api.info(ex, q)));
        s.route("/activity/getActiveSata", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> api.counts(ex, q)));
        s.route("/activity/cancleActive", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> api.cancel(ex, q)));
        s.route("/api/youzanInitToken", (ex, q) -> NewsServer.plain(ex, () -> api.shopToken(q, null, "hyrb" + q.get("deviceID"))));
        s.route("/api/youzanLogin", (ex, q) -> NewsServer.plain(ex, () -> api.shopToken(q, q.get("uid"), "hyrb" + q.get("uid") + q.get("deviceid"))));
        s.route("/xiaoe/xiaoeLogin", (ex, q) -> s.signed(ex, q, q.get("app_id") + q.get("uid"), true, () -> api.xiaoeLogin(ex, q)));
        s.route("/wxSubMsg/getWXMsgList", (ex, q) -> NewsServer.plain(ex, () -> api.wxMessages(ex, q)));
        s.route("/wxSubMsg/sendWxSubMsg", (ex, q) -> NewsServer.plain(ex, () -> api.sendWxMessage(ex, q)));
    }

    // ---- activities

    private JsonObject groups() {
        JsonArray list = new JsonArray();
        for (JsonElement e : other.getAsJsonArray("activityGroups")) {
            JsonObject g = new JsonObject();
            g.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
            g.addProperty("name", str(e.getAsJsonObject(), "name"));
            list.add(g);
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /**
     * One page (pageSize rows) of the activities of group columnID, newest first, after the
     * activity lastFileID when it is in the list; without columnID, the ones user userID signed up
     * for (collects: collected). Each with the user's takepartStatus.
     */
    private JsonObject activities(HttpExchange ex, Map<String, String> q, boolean collects) throws NewsServer.Refusal {
        int uid = user(ex, q.get("userID"));
        int lastId = NewsServer.number(q.getOrDefault("lastFileID", "0"), "lastFileID");
        Integer group = q.containsKey("columnID") ? NewsServer.number(q.get("columnID"), "columnID") : null;
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : other.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            String key = uid + ":" + a.get("fileID").getAsInt();
            boolean mine = collects ? s.collectedActivities.contains(key) : signUps.containsKey(key);
            if (group == null ? mine : a.get("groupID").getAsInt() == group) {
                all.add(a);
            }
        }
        all.sort((a, b) -> str(b, "activeStartTime").compareTo(str(a, "activeStartTime")));
        int start = 0;
        for (int i = 0; i < all.size() && lastId > 0; i++) {
            if (all.get(i).get("fileID").getAsInt() == lastId) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : all.subList(start, Math.min(start + s.data.get("pageSize").getAsInt(), all.size()))) {
            list.add(forUser(ex, a, uid));
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** The activity aid as user userID sees it, under "info". */
    private JsonObject info(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject out = ok("");
        out.add("info", forUser(ex, activity(s, q.get("aid")), user(ex, q.get("userID"))));
        return out;
    }

    /**
     * The activity's praise and comment counts, and whether user userID collected or praised it. A
     * guest's count leaves out the praise of the asking device, which the app adds from what the
     * device remembers.
     */
    private JsonObject counts(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject a = activity(s, q.get("aid"));
        int uid = user(ex, q.get("userID"));
        boolean devicePraise = uid == 0 && s.devicePraised.contains(q.get("deviceID") + ":10:" + a.get("fileID").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("countPraise", String.valueOf(a.get("countPraise").getAsInt() - (devicePraise ? 1 : 0)));
        info.addProperty("countDiscuss", str(a, "countDiscuss"));
        info.addProperty("isCollect", s.collectedActivities.contains(uid + ":" + a.get("fileID").getAsInt()) ? "1" : "0");
        info.addProperty("isPraise", s.praised.contains(uid + ":10:" + a.get("fileID").getAsInt()) ? "1" : "0");
        JsonObject out = ok("");
        out.add("info", info);
        return out;
    }

    /** Cancels user userID's sign-up for the activity aid while its sign-up period runs. */
    private JsonObject cancel(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject a = activity(s, q.get("aid"));
        int uid = user(ex, q.get("userID"));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        if (str(a, "enterEndTime").compareTo(now) < 0) {
            throw new NewsServer.Refusal(null, "报名已结束，不能取消");
        }
        if (signUps.remove(uid + ":" + a.get("fileID").getAsInt()) == null) {
            throw new NewsServer.Refusal(null, "您未报名该活动");
        }
        return ok("取消报名成功");
    }

    static JsonObject activity(NewsServer s, String aid) throws NewsServer.Refusal {
        int id = NewsServer.number(aid, "aid");
        for (JsonElement e : s.data.getAsJsonObject("other").getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("fileID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new NewsServer.Refusal(null, "活动不存在");
    }

    private JsonObject forUser(HttpExchange ex, JsonObject a, int uid) {
        JsonObject out = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
        out.remove("groupID");
        Integer status = signUps.get(uid + ":" + a.get("fileID").getAsInt());
        out.addProperty("takepartStatus", status == null ? 0 : status);
        return out;
    }

    /** A data user of the request's tenant, else 0 (a guest). */
    private int user(HttpExchange ex, String uid) {
        return uid != null && uid.matches("\\d+") && s.commentUser(ex, Integer.parseInt(uid)) != null ? Integer.parseInt(uid) : 0;
    }

    // ---- shops

    /**
     * A shop token for user uid (a data user of site sid; null: a guest of the device), issued on
     * the first login and kept; the sign is the shop key's over signed.
     */
    private JsonObject shopToken(Map<String, String> q, String uid, String signed) throws Exception {
        s.checkSite(q.get("sid"));
        if (!NewsCrypto.signMatches(str(keys(), "shop"), signed, q.get("sign"))) {
            throw new NewsServer.Refusal(null, NewsServer.BAD_SIGN);
        }
        if (uid != null && !siteUser(q.get("sid"), uid)) {
            throw new NewsServer.Refusal(null, "用户不存在");
        }
        String holder = uid != null ? uid : "device:" + q.get("deviceID");
        String token = shopTokens.computeIfAbsent(holder, h -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("cookie_key", "open_cookie_" + (uid != null ? uid : "guest"));
        data.addProperty("cookie_value", token);
        JsonObject out = ok("success");
        out.add("data", data);
        return out;
    }

    /** The knowledge shop's login of the request's user for the shop app_id of the config. */
    private JsonObject xiaoeLogin(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        if (!str(s.data.getAsJsonObject("config").getAsJsonObject("xiaoe"), "app_id").equals(q.get("app_id"))) {
            throw new NewsServer.Refusal(null, "店铺不存在");
        }
        int uid = user(ex, q.get("uid"));
        if (uid == 0) {
            throw new NewsServer.Refusal(null, "用户不存在");
        }
        String token = shopTokens.computeIfAbsent("xiaoe:" + uid, h -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", String.valueOf(uid));
        data.addProperty("sdk_user_id", "u_" + uid);
        data.addProperty("token_key", "xe_token_" + q.get("app_id"));
        data.addProperty("token_value", token);
        data.addProperty("expires", s.data.get("tokenLifetimeSeconds").getAsInt());
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("code", "0");
        loginInfo.addProperty("msg", "");
        loginInfo.add("data", data);
        JsonObject out = ok("");
        out.add("loginInfo", loginInfo);
        return out;
    }

    private boolean siteUser(String sid, String uid) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "sid").equals(sid) && String.valueOf(u.get("uid").getAsInt()).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    // ---- WeChat campaign

    private JsonObject wxMessages(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        s.checkSite(site(q.get("sid")));
        JsonObject out = ok("");
        out.add("wxList", NewsServer.absolute(other.getAsJsonArray("wxMessages"), NewsServer.base(ex)));
        return out;
    }

    /**
     * Keeps the subscription message that user uid confirmed in WeChat (openid, template_id) for
     * the campaign wxMsgID; the sign is the campaign key's over the MD5 hex of sid + uid + wxMsgID.
     */
    private JsonObject sendWxMessage(HttpExchange ex, Map<String, String> q) throws Exception {
        s.checkSite(site(q.get("sid")));
        String digest = NewsCrypto.md5Hex(q.get("sid") + q.get("uid") + q.get("wxMsgID"));
        if (!NewsCrypto.signMatches(str(keys(), "wxSubMsg"), digest, q.get("sign"))) {
            throw new NewsServer.Refusal(null, NewsServer.BAD_SIGN);
        }
        if (q.get("openid") == null || q.get("openid").isEmpty() || q.get("template_id") == null) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": openid, template_id");
        }
        boolean known = false;
        for (JsonElement e : other.getAsJsonArray("wxMessages")) {
            known |= String.valueOf(e.getAsJsonObject().get("wxMsgID").getAsInt()).equals(q.get("wxMsgID"));
        }
        if (!known) {
            throw new NewsServer.Refusal(null, "活动不存在");
        }
        JsonObject sent = new JsonObject();
        for (String k : new String[] {"uid", "wxMsgID", "openid", "template_id", "scene"}) {
            sent.addProperty(k, q.get(k));
        }
        synchronized (sentWxMessages) {
            sentWxMessages.add(sent);
        }
        return ok("订阅成功");
    }

    /** The tenant's site id for the code's site id placeholder. */
    private String site(String sid) {
        JsonObject sites = other.getAsJsonObject("codeSites");
        return sid != null && sites.has(sid) ? str(sites, sid) : sid;
    }

    private JsonObject keys() {
        return other.getAsJsonObject("signKeys");
    }

    // ---- answers

}
