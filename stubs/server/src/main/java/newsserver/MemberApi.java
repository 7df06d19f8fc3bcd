// Stand-in for the news server's member-centre requests: unread marks, system messages, the block list, payments and feedback.
package newsserver;

import static newsserver.NewsServer.number;
import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The data's "member": each user's unread interaction marks (answered in the user's base info as
 * "interaction", with unRedMsg counted from the user's unread messages), system messages, who
 * blocks whom, payments, and the feedback kept while the server runs.
 * <ul>
 * <li>getAppSysMsgUnRead answers the ids of userID's unread messages; getAppSysMsgList a page of
 * userID's messages, newest first, after the message lastFileID (or from row rowNumber);
 * readAppSysMsg marks msgID read (-1: all of them); getAppSysMsgInfo answers one message as
 * "info". removeInteractionStatusDy clears uid's mark key. All encrypted.</li>
 * <li>getUserBlockList pages the users uid blocks; userBlock (a form) blocks to_uid, unblocks
 * it or, with type unblockAll, everyone. Encrypted.</li>
 * <li>payApi/getMyPayList pages (payPageSize, from page 0) a user's payments, newest first;
 * payApi/getArticalPayUserList the paid ones of article aid. Plain JSON, unsigned, by site id.</li>
 * <li>api/feedBack (a form: sid, content of 1 to 1000 characters) keeps the feedback. Plain.</li>
 * </ul>
 */
final class MemberApi {

    private final NewsServer s;
    private final JsonObject member;
    private final JsonArray feedback = new JsonArray();

    private MemberApi(NewsServer s) {
        this.s = s;
        this.member = s.data.getAsJsonObject("member");
    }

    static void register(NewsServer s) {
        MemberApi api = new MemberApi(s);
        api.attachInteractions();
        s.route("/api/getAppSysMsgUnRead", (ex, q) -> s.signed(ex, q, q.get("userID"), true, () -> api.unread(ex, q)));
        s.route("/api/getAppSysMsgList", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("rowNumber") + q.get("lastFileID"),
                true, () -> api.messages(ex, q)));
        s.route("/api/readAppSysMsg", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("msgID") + q.get("msgType"),
                true, () -> api.read(ex, q)));
        s.route("/api/getAppSysMsgInfo", (ex, q) -> s.signed(ex, q, q.get("msgID") + q.get("msgType"), true, () -> api.info(q)));
        s.route("/api/removeInteractionStatusDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("key"), true,
                () -> api.removeMark(ex, q)));
        s.route("/api/getUserBlockList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("rowNumber") + q.get("lastFileID"),
                true, () -> api.blockList(ex, q)));
        s.route("/api/userBlock", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("to_uid") + q.get("type"), true,
                () -> api.block(ex, q)));
        s.route("/payApi/getMyPayList", (ex, q) -> api.plain(ex, q.get("sid"), () -> api.payments(ex, q, "uid")));
        s.route("/payApi/getArticalPayUserList", (ex, q) -> api.plain(ex, q.get("sid"), () -> api.payments(ex, q, "aid")));
        s.route("/api/feedBack", (ex, q) -> api.plain(ex, site(api.member, q.get("sid")), () -> api.feedback(q)));
    }

    /** The tenant that a site id of the code stands for, else the site id itself. */
    private static String site(JsonObject member, String sid) {
        JsonObject sites = member.getAsJsonObject("codeSites");
        return sid != null && sites.has(sid) ? str(sites, sid) : sid;
    }

    /** An unsigned request of the live site sid, answered as plain JSON. */
    private void plain(HttpExchange ex, String sid, NewsServer.Answer answer) throws Exception {
        NewsServer.plain(ex, () -> {
            s.checkSite(sid);
            return answer.get();
        });
    }


    // ---- unread marks and messages

    /** Gives each user of "interactions" its marks, and every user its count of unread messages. */
    private void attachInteractions() {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject marks = new JsonObject();
            for (JsonElement m : member.getAsJsonArray("interactions")) {
                if (m.getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                    marks = m.getAsJsonObject().deepCopy();
                    marks.remove("uid");
                }
            }
            user.add("interaction", marks);
            countUnread(user);
        }
    }

    private void countUnread(JsonObject user) {
        int unread = 0;
        for (JsonObject m : messagesOf(user.get("uid").getAsInt())) {
            unread += "3".equals(str(m, "msgStatus")) ? 1 : 0;
        }
        synchronized (user) {
            user.getAsJsonObject("interaction").addProperty("unRedMsg", unread);
        }
    }

    private JsonObject user(HttpExchange ex, String uid) throws NewsServer.Refusal {
        JsonObject user = s.commentUser(ex, number(uid, "uid"));
        if (user == null) {
            throw new NewsServer.Refusal(null, "用户不存在");
        }
        return user;
    }

    /** The messages sent to user uid, newest first. */
    private List<JsonObject> messagesOf(int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonArray all = member.getAsJsonArray("messages");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        Collections.sort(out, (a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    private JsonObject messageJson(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("uid");
        return out;
    }

    private JsonObject unread(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonArray ids = new JsonArray();
        for (JsonObject m : messagesOf(user(ex, q.get("userID")).get("uid").getAsInt())) {
            if ("3".equals(str(m, "msgStatus"))) {
                ids.add(str(m, "id"));
            }
        }
        JsonObject out = ok("");
        out.add("list", ids);
        return out;
    }

    private JsonObject messages(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        List<JsonObject> all = messagesOf(user(ex, q.get("userID")).get("uid").getAsInt());
        int start = page(all, "id", number(q.get("lastFileID"), "lastFileID"), number(q.get("rowNumber"), "rowNumber"));
        JsonArray list = new JsonArray();
        for (JsonObject m : all.subList(start, Math.min(start + member.get("pageSize").getAsInt(), all.size()))) {
            list.add(messageJson(m));
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** The row after the item lastId when it is in the list, else row rowNumber. */
    private static int page(List<JsonObject> all, String idKey, int lastId, int rowNumber) {
        for (int i = 0; i < all.size() && lastId > 0; i++) {
            if (all.get(i).get(idKey).getAsInt() == lastId) {
                return i + 1;
            }
        }
        return Math.min(Math.max(rowNumber, 0), all.size());
    }

    private JsonObject read(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject user = user(ex, q.get("userID"));
        int msgId = number(q.get("msgID"), "msgID");
        boolean found = false;
        for (JsonObject m : messagesOf(user.get("uid").getAsInt())) {
            if (msgId == -1 || m.get("id").getAsInt() == msgId) {
                synchronized (member.getAsJsonArray("messages")) {
                    m.addProperty("msgStatus", "4");
                }
                found = true;
            }
        }
        if (!found) {
            throw new NewsServer.Refusal(null, "消息不存在");
        }
        countUnread(user);
        return ok("已读");
    }

    private JsonObject info(Map<String, String> q) throws NewsServer.Refusal {
        int msgId = number(q.get("msgID"), "msgID");
        JsonArray all = member.getAsJsonArray("messages");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("id").getAsInt() == msgId) {
                    JsonObject out = ok("");
                    out.add("info", messageJson(e.getAsJsonObject()));
                    return out;
                }
            }
        }
        throw new NewsServer.Refusal(null, "消息不存在");
    }

    /** Clears user uid's interaction mark key (such as tipOffReply). */
    private JsonObject removeMark(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject user = user(ex, q.get("uid"));
        String key = q.getOrDefault("key", "");
        synchronized (user) {
            JsonObject marks = user.getAsJsonObject("interaction");
            if (key.isEmpty() || "unRedMsg".equals(key)) {
                throw new NewsServer.Refusal(null, NewsServer.MISSING + ": key");
            }
            marks.addProperty(key, 0);
        }
        return ok("");
    }

    // ---- block list

    private JsonObject blockList(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid")).get("uid").getAsInt();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        JsonArray blocks = member.getAsJsonArray("blocks");
        synchronized (blocks) {
            for (JsonElement e : blocks) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                    mine.add(e.getAsJsonObject());
                }
            }
        }
        Collections.sort(mine, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        int start = page(mine, "blockUid", number(q.get("lastFileID"), "lastFileID"), number(q.get("rowNumber"), "rowNumber"));
        JsonArray list = new JsonArray();
        for (JsonObject b : mine.subList(start, Math.min(start + member.get("pageSize").getAsInt(), mine.size()))) {
            JsonObject blocked = s.commentUser(ex, b.get("blockUid").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("id", b.get("id").getAsString());
            row.addProperty("blockUid", b.get("blockUid").getAsString());
            row.addProperty("blockType", "block");
            synchronized (blocked) {
                row.addProperty("nickName", str(blocked, "nickName"));
                row.add("faceUrl", NewsServer.absolute(blocked.get("faceUrl"), NewsServer.base(ex)));
            }
            list.add(row);
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private JsonObject block(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid")).get("uid").getAsInt();
        String type = q.getOrDefault("type", "");
        int other = "unblockAll".equals(type) ? -1 : user(ex, q.get("to_uid")).get("uid").getAsInt();
        if (other == uid) {
            throw new NewsServer.Refusal(null, "不能拉黑自己");
        }
        JsonArray blocks = member.getAsJsonArray("blocks");
        synchronized (blocks) {
            int id = 0;
            boolean blocked = false;
            for (int i = blocks.size() - 1; i >= 0; i--) {
                JsonObject b = blocks.get(i).getAsJsonObject();
                id = Math.max(id, b.get("id").getAsInt());
                if (b.get("uid").getAsInt() == uid && (other == -1 || b.get("blockUid").getAsInt() == other)) {
                    blocked = true;
                    if (!"block".equals(type)) {
                        blocks.remove(i);
                    }
                }
            }
            if ("block".equals(type)) {
                if (blocked) {
                    throw new NewsServer.Refusal(null, "已拉黑该用户");
                }
                JsonObject b = new JsonObject();
                b.addProperty("id", id + 1);
                b.addProperty("uid", uid);
                b.addProperty("blockUid", other);
                blocks.add(b);
                return ok("拉黑成功");
            }
            if (!"unblock".equals(type) && !"unblockAll".equals(type)) {
                throw new NewsServer.Refusal(null, NewsServer.MISSING + ": type");
            }
            if (!blocked && "unblock".equals(type)) {
                throw new NewsServer.Refusal(null, "未拉黑该用户");
            }
        }
        return ok("移出成功");
    }

    // ---- payments and feedback

    /** A page of the payments whose key (uid: a user's; aid: an article's paid ones) is the query's. */
    private JsonObject payments(HttpExchange ex, Map<String, String> q, String key) throws NewsServer.Refusal {
        int value = number(q.get(key), key);
        int pageNum = number(q.get("pageNum"), "pageNum");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : member.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(key).getAsInt() == value && ("uid".equals(key) || p.get("payStatus").getAsInt() == 1)) {
                found.add(p);
            }
        }
        Collections.sort(found, (a, b) -> str(b, "payTime").compareTo(str(a, "payTime")));
        int size = member.get("payPageSize").getAsInt();
        int start = Math.min(Math.max(pageNum, 0) * size, found.size());
        JsonArray list = new JsonArray();
        for (JsonObject p : found.subList(start, Math.min(start + size, found.size()))) {
            JsonObject row = p.deepCopy();
            row.addProperty("articalTitle", str(s.findArticle(p.get("aid").getAsInt()), "title"));
            for (JsonElement u : s.data.getAsJsonArray("users")) {
                JsonObject payer = u.getAsJsonObject();
                if (payer.get("uid").getAsInt() == p.get("uid").getAsInt()) {
                    synchronized (payer) {
                        row.addProperty("nickName", str(payer, "nickName"));
                        row.add("faceUrl", NewsServer.absolute(payer.get("faceUrl"), NewsServer.base(ex)));
                    }
                }
            }
            list.add(row);
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private JsonObject feedback(Map<String, String> q) throws NewsServer.Refusal {
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty() || content.length() > 1000) {
            throw new NewsServer.Refusal(null, "反馈内容须为1到1000个字");
        }
        JsonObject f = new JsonObject();
        f.addProperty("content", content);
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (feedback) {
            feedback.add(f);
        }
        return ok("提交成功");
    }
}
