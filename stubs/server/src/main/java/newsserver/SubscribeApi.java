// Stand-in for the news server's subscription requests (/subscribe/...): accounts, subscriptions, account detail, search and rankings.
package newsserver;

import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The subscription accounts are the columns below a 订阅 column that data.json's "subscribe"
 * describes (logo, description, base subscriber count); who subscribes which is kept in memory,
 * starting from its "subscriptions". Signed requests are checked as NewsServer.signed checks them
 * (getMySubscribeDy's sign is keyed by token + its path + "?"); the unsigned ones
 * (getRecSubColumns, searchSubColumns) name their site by sid, the code's placeholder site id
 * standing for the tenant of "codeSites".
 */
final class SubscribeApi {

    private final NewsServer s;
    private final JsonObject sub;
    private final JsonArray follows;

    private SubscribeApi(NewsServer s) {
        this.s = s;
        this.sub = s.data.getAsJsonObject("subscribe");
        this.follows = sub.getAsJsonArray("subscriptions");
    }

    static void register(NewsServer s) {
        SubscribeApi api = new SubscribeApi(s);
        s.route("/subscribe/getRecSubColumns", (ex, q) -> api.unsigned(ex, q, () -> api.recommended(ex, q)));
        s.route("/subscribe/searchSubColumns", (ex, q) -> api.unsigned(ex, q, () -> api.search(ex, q)));
        s.route("/subscribe/getMySubscribeDy", (ex, q) -> s.signed(ex, q, "/subscribe/getMySubscribeDy?",
                q.get("uid") + q.get("rowNumber") + q.get("lastFileID") + q.get("perPageNumber") + q.get("pageNum")
                        + q.get("isShowAr") + q.get("cid"), false, () -> api.mine(ex, q)));
        s.route("/subscribe/getRecSubRankList", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("uid") + q.get("subRecType"),
                true, () -> api.rankingRows(ex, q)));
        s.route("/subscribe/getRecSubColumnsType", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("uid") + q.get("subRecType"),
                true, () -> api.recommendedRow(ex, q)));
        s.route("/subscribe/subColFollowDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid") + q.get("type"),
                true, () -> api.follow(ex, q)));
        s.route("/subscribe/getSubDetailDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid") + q.get("isUserSubscribe")
                + q.get("rowNumber") + q.get("lastFileID") + q.get("isShowAr"), true, () -> api.detail(ex, q)));
        s.route("/subscribe/getSubColumnsDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid") + q.get("userSubscribe"),
                true, () -> api.categories(ex, q)));
        s.route("/subscribe/getSubRankPhaseList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("rankRange"),
                true, () -> api.phases()));
        s.route("/subscribe/getSubRankList", (ex, q) -> s.signed(ex, q, q.get("rankID") + q.get("rankType") + q.get("uid"),
                true, () -> api.ranking(ex, q)));
    }

    // ---- requests

    /** An unsigned request of a live site, answered as plain JSON. */
    private void unsigned(HttpExchange ex, Map<String, String> q, NewsServer.Answer answer) throws Exception {
        NewsServer.plain(ex, () -> {
            String sid = q.get("sid");
            JsonObject sites = sub.getAsJsonObject("codeSites");
            s.checkSite(sid != null && sites.has(sid) ? str(sites, sid) : sid);
            return answer.get();
        });
    }

    /** The accounts of column cid that user uid (if any) doesn't subscribe yet. */
    private JsonObject recommended(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid"));
        JsonArray cols = new JsonArray();
        for (int cid : accounts(column(q.get("cid")))) {
            if (!subscribed(uid, cid)) {
                cols.add(account(ex, cid, uid));
            }
        }
        JsonObject out = ok("");
        out.addProperty("recName", str(sub, "recName"));
        out.addProperty("recTag", str(sub, "recTag"));
        out.addProperty("subShowStyle", "0");
        out.add("recSubCols", cols);
        return out;
    }

    /** The recommended row of column cid (as a 专栏 page reads it): one group of its accounts that user uid doesn't subscribe yet. */
    private JsonObject recommendedRow(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject group = new JsonObject();
        group.addProperty("columnID", column(q.get("cid")));
        group.addProperty("recType", q.getOrDefault("subRecType", ""));
        group.add("recSubs", recommended(ex, q).get("recSubCols"));
        JsonObject out = ok("");
        JsonArray rows = new JsonArray();
        rows.add(group);
        out.add("recSubList", rows);
        return out;
    }

    /** The accounts of column cid whose name or description holds searchColName. */
    private JsonObject search(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        String name = q.getOrDefault("searchColName", "").trim();
        if (name.isEmpty()) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": searchColName");
        }
        int uid = user(ex, q.get("uid"));
        JsonArray cols = new JsonArray();
        for (int cid : accounts(column(q.get("cid")))) {
            JsonObject account = account(ex, cid, uid);
            if (str(account, "columnName").contains(name) || str(account, "description").contains(name)) {
                cols.add(account);
            }
        }
        JsonObject out = ok("");
        out.add("subCols", cols);
        return out;
    }

    /**
     * One page (perPageNumber from row rowNumber, last subscribed first) of the accounts of column
     * cid that user uid subscribes: with isShowAr 1 each with its latest article, else as a list of
     * subscriptions. sublistSize is their count, -1 when there are none.
     */
    private JsonObject mine(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid"));
        List<JsonObject> mine = new ArrayList<JsonObject>();
        List<Integer> ofColumn = accounts(column(q.get("cid")));
        synchronized (follows) {
            for (JsonElement e : follows) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("uid").getAsInt() == uid && ofColumn.contains(f.get("columnID").getAsInt())) {
                    mine.add(f);
                }
            }
        }
        Collections.sort(mine, (a, b) -> b.get("flowID").getAsInt() - a.get("flowID").getAsInt());
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), mine.size());
        int end = Math.min(start + NewsServer.number(q.get("perPageNumber"), "perPageNumber"), mine.size());
        JsonArray list = new JsonArray();
        for (JsonObject f : mine.subList(start, end)) {
            int cid = f.get("columnID").getAsInt();
            JsonObject account = account(ex, cid, uid);
            List<JsonObject> articles = articles(ex, cid);
            if ("1".equals(q.get("isShowAr"))) {
                JsonObject item = new JsonObject();
                item.add("subcolumn", account);
                JsonArray latest = new JsonArray();
                if (!articles.isEmpty()) {
                    latest.add(articles.get(0));
                }
                item.add("subArticallist", latest);
                list.add(item);
            } else {
                account.addProperty("flowID", f.get("flowID").getAsInt());
                account.addProperty("updateTime", articles.isEmpty() ? "" : str(articles.get(0), "publishTime"));
                list.add(account);
            }
        }
        JsonObject out = ok("");
        out.addProperty("sublistSize", mine.isEmpty() ? -1 : mine.size());
        out.add("sublist", list);
        return out;
    }

    /**
     * Subscribes (type 1) or unsubscribes (type 0) user uid to each account of the comma list cid;
     * each account answers for itself.
     */
    private JsonObject follow(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid"));
        String type = q.getOrDefault("type", "");
        if (uid == 0) {
            throw new NewsServer.Refusal(null, "请先登录");
        }
        if (!"1".equals(type) && !"0".equals(type)) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": type");
        }
        JsonArray cids = new JsonArray();
        for (String c : q.getOrDefault("cid", "").split(",")) {
            JsonObject result = new JsonObject();
            result.addProperty("cid", c);
            int cid = c.matches("\\d+") ? Integer.parseInt(c) : -1;
            String msg;
            synchronized (follows) {
                JsonObject made = null;
                int flowId = 80100;
                for (JsonElement e : follows) {
                    JsonObject f = e.getAsJsonObject();
                    flowId = Math.max(flowId, f.get("flowID").getAsInt());
                    if (f.get("uid").getAsInt() == uid && f.get("columnID").getAsInt() == cid) {
                        made = f;
                    }
                }
                if (info(cid) == null) {
                    msg = "订阅号不存在";
                } else if ("1".equals(type) && made == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("flowID", flowId + 1);
                    f.addProperty("uid", uid);
                    f.addProperty("columnID", cid);
                    follows.add(f);
                    msg = "订阅成功";
                } else if ("0".equals(type) && made != null) {
                    follows.remove(made);
                    msg = "取消订阅成功";
                } else {
                    msg = "1".equals(type) ? "已订阅" : "未订阅";
                }
            }
            result.addProperty("success", msg.endsWith("成功"));
            result.addProperty("msg", msg);
            cids.add(result);
        }
        JsonObject out = ok("");
        out.addProperty("type", type);
        out.add("cids", cids);
        return out;
    }

    /**
     * Account cid with its subscriber count, and one page of its articles (pageSize, newest first,
     * after lastFileID or from row rowNumber); the first page of an account of "rankingsIn" starts
     * with the ranking rows.
     */
    private JsonObject detail(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid"));
        int cid = NewsServer.number(q.get("cid"), "cid");
        if (info(cid) == null) {
            throw new NewsServer.Refusal(null, "订阅号不存在");
        }
        JsonObject account = account(ex, cid, uid);
        account.addProperty("imgBigUrl", str(account, "imgUrl"));
        account.addProperty("fullColumn", str(account, "columnName"));
        account.addProperty("showColRead", "0");
        account.addProperty("showColPubTime", "0");
        account.addProperty("topCount", 0);
        List<JsonObject> all = articles(ex, cid);
        int lastFileId = NewsServer.number(q.get("lastFileID"), "lastFileID");
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), all.size());
        for (int i = 0; i < all.size() && lastFileId > 0; i++) {
            if (all.get(i).get("fileID").getAsInt() == lastFileId) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        if (start == 0 && contains(sub.getAsJsonArray("rankingsIn"), cid)) {
            for (JsonElement r : rankingRows(ex, s.findColumn(cid).get("parentID").getAsInt(), uid, "12,13")) {
                JsonObject row = r.getAsJsonObject();
                row.addProperty("articleType", "1" + str(row, "recType"));
                row.addProperty("fileID", row.get("recID").getAsInt());
                row.addProperty("version", "1");
                list.add(row);
            }
        }
        for (JsonObject a : all.subList(start, Math.min(start + s.data.get("pageSize").getAsInt(), all.size()))) {
            list.add(a);
        }
        JsonObject out = ok("");
        out.add("subcolumn", account);
        out.add("subArticallist", list);
        return out;
    }

    /** The accounts of column cid by the data's categories, and all of them. */
    private JsonObject categories(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = user(ex, q.get("uid"));
        List<Integer> ofColumn = accounts(column(q.get("cid")));
        JsonArray sorted = new JsonArray();
        for (JsonElement e : sub.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonArray cols = new JsonArray();
            for (JsonElement id : category.getAsJsonArray("accounts")) {
                if (ofColumn.contains(id.getAsInt())) {
                    cols.add(account(ex, id.getAsInt(), uid));
                }
            }
            if (cols.size() > 0) {
                JsonObject head = new JsonObject();
                head.addProperty("columnID", category.get("columnID").getAsInt());
                head.addProperty("columnName", str(category, "columnName"));
                head.addProperty("isUserSubscribe", "0");
                JsonObject item = new JsonObject();
                item.add("sortSubColum", head);
                item.add("subCols", cols);
                sorted.add(item);
            }
        }
        JsonArray all = new JsonArray();
        for (int cid : ofColumn) {
            all.add(account(ex, cid, uid));
        }
        JsonObject out = ok("");
        out.add("sortSubCols", sorted);
        out.add("subCols", all);
        return out;
    }

    /** The ranking rows (recType 12: accounts, 13: articles) of column cid that subRecType names, for the latest phase. */
    private JsonObject rankingRows(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject out = ok("");
        out.add("recSubList", rankingRows(ex, column(q.get("cid")), user(ex, q.get("uid")), q.getOrDefault("subRecType", "")));
        return out;
    }

    private JsonArray rankingRows(HttpExchange ex, int column, int uid, String types) {
        JsonObject phase = sub.getAsJsonArray("rankPhases").get(0).getAsJsonObject();
        JsonArray rows = new JsonArray();
        for (JsonElement e : sub.getAsJsonArray("rankings")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String type = str(row, "recType");
            if (!("," + types + ",").contains("," + type + ",")) {
                continue;
            }
            JsonArray ranked = ranked(ex, accounts(column), phase, "13".equals(type), uid);
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(3, ranked.size()); i++) {
                top.add(ranked.get(i));
            }
            row.addProperty("columnID", String.valueOf(column));
            row.add("rankPhaseInfor", phase);
            row.add("13".equals(type) ? "recArticles" : "recSubs", top);
            rows.add(row);
        }
        return rows;
    }

    /** The ranking phases, newest first. */
    private JsonObject phases() {
        JsonObject out = ok("");
        out.add("rankPhaseList", sub.getAsJsonArray("rankPhases"));
        return out;
    }

    /** The ranking of phase rankID: rankType 2 the articles published in it by reads, else the accounts by subscribers. */
    private JsonObject ranking(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject phase = null;
        for (JsonElement e : sub.getAsJsonArray("rankPhases")) {
            if (str(e.getAsJsonObject(), "rankID").equals(q.get("rankID"))) {
                phase = e.getAsJsonObject();
            }
        }
        if (phase == null) {
            throw new NewsServer.Refusal(null, "榜单不存在");
        }
        List<Integer> all = new ArrayList<Integer>();
        for (JsonElement e : sub.getAsJsonArray("accounts")) {
            all.add(e.getAsJsonObject().get("columnID").getAsInt());
        }
        JsonObject out = ok("");
        out.add("rankList", ranked(ex, all, phase, "2".equals(q.get("rankType")), user(ex, q.get("uid"))));
        return out;
    }

    // ---- helpers

    /** The articles of the accounts published within the phase by reads, or the accounts by subscribers; subDegree is the heat. */
    private JsonArray ranked(HttpExchange ex, List<Integer> accounts, JsonObject phase, boolean articles, int uid) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int cid : accounts) {
            JsonObject account = account(ex, cid, uid);
            if (!articles) {
                account.addProperty("subDegree", String.valueOf(account.get("colSubCount").getAsInt()));
                items.add(account);
                continue;
            }
            for (JsonObject a : articles(ex, cid)) {
                String time = str(a, "publishTime");
                if (time.compareTo(str(phase, "rankStartTime")) >= 0 && time.compareTo(str(phase, "rankEndTime")) <= 0) {
                    a.addProperty("columnName", str(account, "columnName"));
                    a.addProperty("columnImgUrl", str(account, "imgUrl"));
                    a.addProperty("subDegree", String.valueOf(a.get("countClick").getAsInt()));
                    items.add(a);
                }
            }
        }
        Collections.sort(items, Comparator.comparingInt((JsonObject o) -> Integer.parseInt(str(o, "subDegree"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    /** An account as the lists read it, with whether user uid subscribes it. */
    private JsonObject account(HttpExchange ex, int cid, int uid) {
        JsonObject column = s.findColumn(cid);
        JsonObject info = info(cid);
        JsonObject out = new JsonObject();
        out.addProperty("columnID", cid);
        out.addProperty("columnName", str(column, "columnName"));
        out.addProperty("columnStyle", str(column, "columnStyle"));
        out.addProperty("imgUrl", NewsServer.absolute(column.get("imgUrl"), NewsServer.base(ex)).getAsString());
        out.addProperty("description", str(info, "description"));
        out.addProperty("userID", str(info, "userID"));
        out.addProperty("isUserSubscribe", info.get("userID").getAsInt() > 0 ? "1" : "0");
        out.addProperty("isHide", column.get("isHide").getAsInt());
        out.addProperty("isSubscribed", subscribed(uid, cid));
        int count = info.get("subscribers").getAsInt();
        synchronized (follows) {
            for (JsonElement e : follows) {
                count += e.getAsJsonObject().get("columnID").getAsInt() == cid ? 1 : 0;
            }
        }
        out.addProperty("colSubCount", count);
        return out;
    }

    /** The articles of account cid, newest first, as the lists read them. */
    private List<JsonObject> articles(HttpExchange ex, int cid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("columnID").getAsInt() == cid) {
                JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
                item.remove("content");
                item.addProperty("colName", str(s.findColumn(cid), "columnName"));
                item.addProperty("linkID", a.get("fileID").getAsInt());
                out.add(item);
            }
        }
        Collections.sort(out, (a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        return out;
    }

    /** The accounts below column cid, in data order. */
    private List<Integer> accounts(int column) {
        List<Integer> out = new ArrayList<Integer>();
        for (JsonElement e : sub.getAsJsonArray("accounts")) {
            int cid = e.getAsJsonObject().get("columnID").getAsInt();
            if (s.findColumn(cid).get("parentID").getAsInt() == column) {
                out.add(cid);
            }
        }
        return out;
    }

    private JsonObject info(int cid) {
        for (JsonElement e : sub.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == cid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean subscribed(int uid, int cid) {
        synchronized (follows) {
            for (JsonElement e : follows) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("uid").getAsInt() == uid && f.get("columnID").getAsInt() == cid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The column cid of the data. */
    private int column(String cid) throws NewsServer.Refusal {
        int id = NewsServer.number(cid, "cid");
        if (s.findColumn(id) == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        return id;
    }

    /** uid when it is a user of the request's tenant (or of the data, for a request without one), else 0. */
    private int user(HttpExchange ex, String uid) {
        if (uid == null || !uid.matches("\\d+")) {
            return 0;
        }
        int id = Integer.parseInt(uid);
        if (ex.getRequestHeaders().getFirst("tenant") != null) {
            return s.commentUser(ex, id) != null ? id : 0;
        }
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == id) {
                return id;
            }
        }
        return 0;
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

}
