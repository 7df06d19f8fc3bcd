// Stand-in for the news server's member contribution requests (投稿): a member's pieces, their totals, submitting, withdrawing and deleting one.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Refusal;

/**
 * The pieces of the data file's contributions, each a member's (uid) with its status: 0 under review,
 * 1 published, 5 not passed, 10 draft. A submitted piece is under review (a draft when isDarft is 1),
 * and so is a withdrawn one; a deleted one is gone. Changes are kept while the server runs.
 */
final class ContributeApi {

    private ContributeApi() {
    }

    static void register(NewsServer s) {
        s.route("/api/getUserContributeStat", (ex, q) -> s.signed(ex, q, q.get("uid"), true, () -> stat(s, q)));
        s.route("/api/getUserContributeArticleList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("to_uid") + q.get("status")
                + q.get("lastFileID") + q.get("rowNumber") + q.get("articleChannel"), true, () -> pieces(s, ex, q)));
        s.route("/api/getContributeArticle", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("lastFileID") + q.get("rowNumber"), true,
                () -> columnPieces(s, ex, q)));
        s.route("/api/getContributeConfig", (ex, q) -> s.signed(ex, q, q.get("uid"), true, () -> config(s)));
        s.route("/api/getContributeArticleInfo", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid"), true, () -> info(s, ex, q)));
        s.route("/api/submitContributeArticle", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("bigPic") + q.get("isThreeArticleImg")
                + q.get("title") + q.getOrDefault("pic1", "") + q.getOrDefault("pic2", "") + q.getOrDefault("pic3", "")
                + q.get("linkId") + q.get("articleChannel"), true, () -> submit(s, ex, q)));
        s.route("/api/operateUserContribute", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid") + q.get("type"), true, () -> operate(s, ex, q)));
    }

    /**
     * The member's totals over their published pieces, the day of their first piece and yesterday's counts: those the
     * pieces' days (each day counted from the server's today) record for day -1.
     */
    private static JsonObject stat(NewsServer s, Map<String, String> q) throws Refusal {
        int uid = SocialApi.uid(q.get("uid"));
        int reads = 0;
        int praises = 0;
        int discusses = 0;
        int[] yesterday = new int[3];
        String first = "";
        for (JsonObject p : own(s, uid)) {
            String day = NewsServer.str(p, "publishTime").split(" ")[0];
            first = first.isEmpty() || day.compareTo(first) < 0 ? day : first;
            if (p.get("status").getAsInt() == 1) {
                reads += p.get("readCount").getAsInt();
                praises += p.get("praiseCount").getAsInt();
                discusses += p.get("discussCount").getAsInt();
                for (JsonElement e : p.has("days") ? p.getAsJsonArray("days") : new JsonArray()) {
                    if (e.getAsJsonObject().get("day").getAsInt() == -1) {
                        yesterday[0] += e.getAsJsonObject().get("readCount").getAsInt();
                        yesterday[1] += e.getAsJsonObject().get("praiseCount").getAsInt();
                        yesterday[2] += e.getAsJsonObject().get("discussCount").getAsInt();
                    }
                }
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("contributeTime", first);
        totals.addProperty("readNum", String.valueOf(reads));
        totals.addProperty("contributePraiseNum", String.valueOf(praises));
        totals.addProperty("discussNum", String.valueOf(discusses));
        JsonObject day = new JsonObject();
        day.addProperty("readCount", String.valueOf(yesterday[0]));
        day.addProperty("praiseCount", String.valueOf(yesterday[1]));
        day.addProperty("discussCount", String.valueOf(yesterday[2]));
        JsonObject out = ok("");
        out.add("totlize", totals);
        out.add("daylize", day);
        return out;
    }

    /** A page of to_uid's pieces of a status tab (-1 all but drafts, 1 published, 2 under review, 3 not passed, 0 drafts), newest first; another's only published. */
    private static JsonObject pieces(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.uid(q.get("uid"));
        int owner = SocialApi.uid(q.get("to_uid"));
        String tab = q.getOrDefault("status", "-1");
        int status = "1".equals(tab) ? 1 : "2".equals(tab) ? 0 : "3".equals(tab) ? 5 : "0".equals(tab) ? 10 : -1;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : own(s, owner)) {
            int st = p.get("status").getAsInt();
            if ((status == -1 ? st != 10 : st == status) && (owner == uid || st == 1)) {
                found.add(p);
            }
        }
        return page(s, ex, q, found);
    }

    /** A page of the published pieces of column cid. */
    private static JsonObject columnPieces(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : all(s)) {
            if (p.get("status").getAsInt() == 1 && p.has("columnID") && p.get("columnID").getAsInt() == cid) {
                found.add(p);
            }
        }
        return page(s, ex, q, found);
    }

    private static JsonObject page(NewsServer s, HttpExchange ex, Map<String, String> q, List<JsonObject> found) throws Refusal {
        Collections.sort(found, (a, b) -> b.get("fileID").getAsInt() - a.get("fileID").getAsInt());
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), found.size());
        int end = Math.min(start + s.data.get("pageSize").getAsInt(), found.size());
        JsonArray list = new JsonArray();
        for (JsonObject p : found.subList(start, end)) {
            list.add(pieceJson(s, ex, p, SocialApi.uid(q.get("uid"))));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("haveMore", end < found.size());
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? found.get(end - 1).get("fileID").getAsInt() : 0);
        return out;
    }

    private static JsonObject config(NewsServer s) {
        JsonObject out = ok("");
        out.add("info", s.data.getAsJsonObject("contributeSetting").deepCopy());
        return out;
    }

    /** One of the member's pieces, to edit. The request names the piece under uid and the channel under aid. */
    private static JsonObject info(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject out = ok("");
        JsonObject p = find(s, NewsServer.number(q.get("uid"), "aid"));
        out.add("info", pieceJson(s, ex, p, p.get("uid").getAsInt()));
        return out;
    }

    /** Keeps a new piece of uid (content URL-encoded), or changes uid's piece aid, under review (or as a draft). */
    private static JsonObject submit(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        String title = q.getOrDefault("title", "").trim();
        if (title.isEmpty()) {
            throw new Refusal(null, "标题不能为空");
        }
        boolean draft = "1".equals(q.get("isDarft"));
        JsonArray all = s.data.getAsJsonArray("contributions");
        synchronized (all) {
            int aid = NewsServer.number(q.getOrDefault("aid", "0"), "aid");
            JsonObject p;
            if (aid > 0) {
                p = find(s, aid);
                if (p.get("uid").getAsInt() != uid) {
                    throw new Refusal(null, "只能修改自己的稿件");
                }
            } else {
                p = new JsonObject();
                int id = 0;
                for (JsonElement e : all) {
                    id = Math.max(id, e.getAsJsonObject().get("fileID").getAsInt());
                }
                p.addProperty("fileID", id + 1);
                p.addProperty("uid", uid);
                p.addProperty("readCount", 0);
                p.addProperty("praiseCount", 0);
                p.addProperty("discussCount", 0);
                all.add(p);
            }
            p.addProperty("title", title);
            p.addProperty("content", URLDecoder.decode(q.getOrDefault("content", ""), "UTF-8"));
            p.addProperty("pic1", q.getOrDefault("pic1", ""));
            p.addProperty("articleChannel", q.get("articleChannel"));
            p.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.addProperty("status", draft ? 10 : 0);
        }
        return ok(draft ? "已存草稿" : "投稿成功，等待审核");
    }

    /** Withdraws (type 0: back under review) or deletes (type 2) uid's piece aid. */
    private static JsonObject operate(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        JsonObject p = find(s, NewsServer.number(q.get("aid"), "aid"));
        if (p.get("uid").getAsInt() != uid) {
            throw new Refusal(null, "只能操作自己的稿件");
        }
        JsonArray all = s.data.getAsJsonArray("contributions");
        synchronized (all) {
            if ("0".equals(q.get("type"))) {
                p.addProperty("status", 0);
                return ok("撤回成功");
            } else if ("2".equals(q.get("type"))) {
                all.remove(p);
                return ok("删除成功");
            }
        }
        throw new Refusal(null, "不支持的操作");
    }

    private static List<JsonObject> all(NewsServer s) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonArray all = s.data.getAsJsonArray("contributions");
        synchronized (all) {
            for (JsonElement e : all) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> own(NewsServer s, int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : all(s)) {
            if (p.get("uid").getAsInt() == uid) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject find(NewsServer s, int aid) throws Refusal {
        for (JsonObject p : all(s)) {
            if (p.get("fileID").getAsInt() == aid) {
                return p;
            }
        }
        throw new Refusal(null, "稿件不存在");
    }

    /** A piece as the lists read it, with its counts and its member (userInfo) as viewer sees them. */
    private static JsonObject pieceJson(NewsServer s, HttpExchange ex, JsonObject p, int viewer) {
        JsonObject out;
        synchronized (s.data.getAsJsonArray("contributions")) {
            out = NewsServer.absolute(p, NewsServer.base(ex)).getAsJsonObject();
        }
        out.addProperty("countClick", p.get("readCount").getAsInt());
        out.addProperty("countPraise", p.get("praiseCount").getAsInt());
        out.addProperty("countDiscuss", p.get("discussCount").getAsInt());
        out.addProperty("articleType", 0);
        out.add("userInfo", SocialApi.userInfo(s, ex, p.get("uid").getAsInt(), viewer));
        return out;
    }
}
