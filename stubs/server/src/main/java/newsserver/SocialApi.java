// Stand-in for the news server's social requests: circles and their posts (norreDor/), following users and their relation lists, reporters (userReport/).
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * The circles, posts, follows and reporters of the data file (circleSetting, circles, circleNotices,
 * circleCategories, circleAreas, posts, userFollows, reporters). Joining a circle, posting, creating
 * a circle, following users and reporters change them while the server runs. A post is published at
 * once when circleSetting.auditType is "0"; a created circle waits for a review (status "0").
 */
final class SocialApi {

    private SocialApi() {
    }

    static void register(NewsServer s) {
        s.route("/norreDor/getCircleSetting", (ex, q) -> s.signed(ex, q, q.get("uid"), true, () -> circleSetting(s, ex)));
        s.route("/norreDor/getSocialInfo", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid"), true, () -> socialInfo(s, ex, q)));
        s.route("/norreDor/getRecommendCircle", (ex, q) -> s.signed(ex, q, q.get("uid"), true, () -> recommendCircles(s, ex, q)));
        s.route("/norreDor/getNorreDorList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("rowNumber") + q.get("lastFileID")
                + q.get("pageSize") + q.get("isMine") + q.get("isMyFollow"), true, () -> circleList(s, ex, q)));
        s.route("/norreDor/getPostList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid") + q.get("type")
                + ("1".equals(q.get("isMine")) ? "1" : q.get("to_uid") + q.get("isMyFollow")) + q.get("rowNumber") + q.get("lastFileID"),
                true, () -> postList(s, ex, q)));
        s.route("/norreDor/getPostInfo", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("id") + q.getOrDefault("isPrev", ""), true, () -> postInfo(s, ex, q)));
        s.route("/norreDor/follow", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid") + q.get("status"), true, () -> joinCircle(s, ex, q)));
        s.route("/norreDor/getCategory", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> byCircle(s, q, "circleCategories")));
        s.route("/norreDor/getAreaList", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> byCircle(s, q, "circleAreas")));
        s.route("/norreDor/creatSocialPost", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("content") + q.get("aid")
                + q.getOrDefault("attach", "") + q.get("attachType"), true, () -> createPost(s, ex, q)));
        s.route("/norreDor/creatNorreDor", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("title") + q.get("description")
                + q.get("circleAvatar") + q.get("imgUrl"), true, () -> createCircle(s, ex, q)));
        s.route("/api/userFollow", (ex, q) -> s.signed(ex, q, q.get("from_uid") + q.get("to_uid") + q.get("type"), true, () -> followUser(s, ex, q)));
        s.route("/api/getUserRelationList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("type") + q.getOrDefault("userType", "")
                + q.get("rowNumber") + q.get("lastFileID"), true, () -> relationList(s, ex, q)));
        s.route("/userReport/getUserReporterInfo", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("reporterID"), true, () -> reporterInfo(s, ex, q)));
        s.route("/userReport/getUserReportArticleList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("reporterID") + q.get("rowNumber")
                + q.get("lastFileID"), false, () -> reporterArticles(s, ex, q)));
        s.route("/userReport/userReporterFollow", (ex, q) -> s.signed(ex, q, q.get("from_uid") + q.get("to_uid") + q.get("type"), true, () -> followReporter(s, ex, q)));
        s.route("/userReport/getUserReportList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("isTipoff") + q.get("rowNumber")
                + q.get("lastFileID"), true, () -> reporterList(s, ex, q)));
        s.commentRoot("11", id -> findPost(s, id));
    }

    // ---- circles

    private static JsonObject circleSetting(NewsServer s, HttpExchange ex) {
        JsonObject out = ok("");
        out.add("info", NewsServer.absolute(s.data.getAsJsonObject("circleSetting"), NewsServer.base(ex)));
        return out;
    }

    /** Circle aid as uid sees it with its notices and related articles; aid 0 answers the module's create name only. */
    private static JsonObject socialInfo(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int aid = NewsServer.number(q.get("aid"), "aid");
        JsonObject out = ok("");
        if (aid == 0) {
            JsonObject info = new JsonObject();
            info.addProperty("createModuleName", NewsServer.str(s.data.getAsJsonObject("circleSetting"), "createModuleName"));
            out.add("info", info);
            return out;
        }
        JsonObject circle = findCircle(s, aid);
        int uid = uid(q.get("uid"));
        if (!"1".equals(NewsServer.str(circle, "status")) && circle.get("uid").getAsInt() != uid) {
            throw new Refusal(null, "圈子审核中");
        }
        out.add("info", circleJson(s, ex, circle, uid));
        JsonArray notices = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("circleNotices")) {
            if (e.getAsJsonObject().get("aid").getAsInt() == aid) {
                notices.add(e.deepCopy());
            }
        }
        out.add("noticeList", notices);
        JsonArray related = new JsonArray();
        for (JsonElement id : circle.getAsJsonArray("relArticles")) {
            JsonObject a = NewsServer.absolute(s.findArticle(id.getAsInt()), NewsServer.base(ex)).getAsJsonObject();
            a.remove("content");
            a.addProperty("linkID", id.getAsInt());
            related.add(a);
        }
        out.add("relArticle", related);
        return out;
    }

    private static JsonObject recommendCircles(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("circles")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("recommend").getAsInt() == 1 && "1".equals(NewsServer.str(c, "status"))) {
                list.add(circleJson(s, ex, c, uid(q.get("uid"))));
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** A page of circles: isMine=1 those uid created (reviewed or not), isMyFollow=1 those uid joined, else all reviewed ones. */
    private static JsonObject circleList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = uid(q.get("uid"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("circles")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = c.get("uid").getAsInt() == uid;
            if ("1".equals(q.get("isMine")) ? mine
                    : "1".equals(NewsServer.str(c, "status")) && (!"1".equals(q.get("isMyFollow")) || isMember(c, uid))) {
                found.add(c);
            }
        }
        return page(found, q, NewsServer.number(q.get("pageSize"), "pageSize"), "fileID", c -> circleJson(s, ex, c, uid));
    }

    private static JsonObject joinCircle(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = user(s, ex, q.get("uid"));
        JsonObject circle = findCircle(s, NewsServer.number(q.get("aid"), "aid"));
        if (!"1".equals(NewsServer.str(circle, "status"))) {
            throw new Refusal(null, "圈子审核中");
        }
        boolean join = "1".equals(q.get("status"));
        if (!join && circle.get("uid").getAsInt() == uid) {
            throw new Refusal(null, "圈主不能退出自己的圈子");
        }
        JsonArray members = circle.getAsJsonArray("members");
        synchronized (members) {
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getAsInt() == uid) {
                    members.remove(i);
                }
            }
            if (join) {
                members.add(uid);
            }
        }
        return ok(join ? "加入成功" : "已退出");
    }

    /** The entries of a data list (categories, areas) that belong to circle aid. */
    private static JsonObject byCircle(NewsServer s, Map<String, String> q, String key) throws Refusal {
        int aid = NewsServer.number(q.get("aid"), "aid");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("aid").getAsInt() == aid) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("catName", NewsServer.str(item, "name"));
                list.add(item);
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** Keeps a new circle of user uid; it waits for a review before others see it. */
    private static JsonObject createCircle(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        int uid = user(s, ex, q.get("uid"));
        String title = URLDecoder.decode(q.getOrDefault("title", ""), "UTF-8").trim();
        String description = URLDecoder.decode(q.getOrDefault("description", ""), "UTF-8").trim();
        if (title.isEmpty() || description.isEmpty() || q.getOrDefault("circleAvatar", "").isEmpty() || q.getOrDefault("imgUrl", "").isEmpty()) {
            throw new Refusal(null, NewsServer.MISSING + ": title, description, circleAvatar, imgUrl");
        }
        JsonArray circles = s.data.getAsJsonArray("circles");
        synchronized (circles) {
            JsonObject c = new JsonObject();
            c.addProperty("fileID", nextId(circles, "fileID"));
            c.addProperty("title", title);
            c.addProperty("description", description);
            c.addProperty("imageUrl", q.get("imgUrl"));
            c.addProperty("circleAvatar", q.get("circleAvatar"));
            c.addProperty("uid", uid);
            c.addProperty("isOfficial", 0);
            c.addProperty("recommend", 0);
            c.addProperty("listStyle", 0);
            c.addProperty("status", "0");
            c.addProperty("creatTime", now());
            JsonArray members = new JsonArray();
            members.add(uid);
            c.add("members", members);
            c.add("relArticles", new JsonArray());
            circles.add(c);
        }
        return ok("创建成功，申请已提交至后台审核");
    }

    // ---- posts

    /**
     * A page of posts, newest first (type 1: most praised first): of circle aid (0: all), of user
     * to_uid, of the circles to_uid joined (isMyFollow=1), or uid's own ones including those under
     * review (isMine=1), of a category (categoryID). Others see reviewed posts only.
     */
    private static JsonObject postList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = uid(q.get("uid"));
        int aid = NewsServer.number(q.get("aid"), "aid");
        boolean joined = "1".equals(q.get("isMyFollow"));
        int member = uid(q.get("to_uid"));
        int toUid = joined ? 0 : member;
        int category = NewsServer.number(q.getOrDefault("categoryID", "0"), "categoryID");
        boolean mine = "1".equals(q.get("isMine"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            int author = p.get("uid").getAsInt();
            boolean visible = "1".equals(NewsServer.str(p, "status")) || mine && author == uid;
            if (visible && (aid == 0 || p.get("aid").getAsInt() == aid) && (toUid == 0 || author == toUid)
                    && (!mine || author == uid) && (category == 0 || p.get("categoryID").getAsInt() == category)
                    && (!joined || p.get("aid").getAsInt() > 0 && isMember(findCircle(s, p.get("aid").getAsInt()), member))) {
                found.add(p);
            }
        }
        Collections.sort(found, (a, b) -> {
            int byPraise = "1".equals(q.get("type")) ? b.get("countPraise").getAsInt() - a.get("countPraise").getAsInt() : 0;
            int byTime = NewsServer.str(b, "creatTime").compareTo(NewsServer.str(a, "creatTime"));
            return byPraise != 0 ? byPraise : byTime != 0 ? byTime : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        JsonObject out = page(found, q, s.data.get("pageSize").getAsInt(), "id", p -> postJson(s, ex, p, uid));
        // The lists read the column articles and member groups shown between posts; none here.
        out.add("relColumnArticle", new JsonArray());
        out.add("memberGroup", new JsonArray());
        return out;
    }

    private static JsonObject postInfo(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = uid(q.get("uid"));
        JsonObject post = findPost(s, NewsServer.number(q.get("id"), "id"));
        if (!"1".equals(NewsServer.str(post, "status")) && post.get("uid").getAsInt() != uid) {
            throw new Refusal(null, "动态审核中");
        }
        JsonObject out = ok("");
        out.add("info", postJson(s, ex, post, uid));
        return out;
    }

    /** Keeps the post of user uid (content URL-encoded) in circle aid (0: none), which uid must have joined. */
    private static JsonObject createPost(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        int uid = user(s, ex, q.get("uid"));
        String content = URLDecoder.decode(q.getOrDefault("content", ""), "UTF-8").trim();
        if (content.isEmpty()) {
            throw new Refusal(null, "内容不能为空");
        }
        int aid = q.getOrDefault("aid", "").isEmpty() ? 0 : NewsServer.number(q.get("aid"), "aid");
        if (aid > 0) {
            JsonObject circle = findCircle(s, aid);
            if (!"1".equals(NewsServer.str(circle, "status"))) {
                throw new Refusal(null, "圈子审核中");
            }
        }
        boolean noAudit = "0".equals(NewsServer.str(s.data.getAsJsonObject("circleSetting"), "auditType"));
        JsonArray posts = s.data.getAsJsonArray("posts");
        synchronized (posts) {
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId(posts, "id"));
            p.addProperty("aid", aid);
            p.addProperty("uid", uid);
            p.addProperty("content", content);
            p.addProperty("creatTime", now());
            p.addProperty("status", noAudit ? "1" : "0");
            p.addProperty("categoryID", q.getOrDefault("categoryID", "").matches("\\d+") ? Integer.parseInt(q.get("categoryID")) : 0);
            p.addProperty("areaID", q.getOrDefault("areaID", "").matches("\\d+") ? Integer.parseInt(q.get("areaID")) : 0);
            p.addProperty("gpsPosition", q.getOrDefault("gpsPosition", ""));
            p.addProperty("countPraise", 0);
            p.addProperty("countClick", 0);
            if (!q.getOrDefault("attach", "").isEmpty()) {
                p.add("attachements", JsonParser.parseString(q.get("attach")));
            }
            posts.add(p);
        }
        return ok(noAudit ? "发布成功" : "发布成功，审核通过后显示");
    }

    static JsonObject findPost(NewsServer s, int id) throws Refusal {
        for (JsonElement e : s.data.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(null, "动态不存在");
    }

    /** A post as the lists read it: its author, circle, category, area, pictures and comment count. */
    private static JsonObject postJson(NewsServer s, HttpExchange ex, JsonObject p, int viewer) throws Refusal {
        JsonObject out = new JsonObject();
        int id = p.get("id").getAsInt();
        out.addProperty("id", String.valueOf(id));
        for (String key : new String[] {"content", "creatTime", "status", "gpsPosition", "categoryID", "areaID"}) {
            if (p.has(key)) {
                out.add(key, p.get(key));
            }
        }
        out.addProperty("countPraise", p.get("countPraise").getAsString());
        out.addProperty("countClick", p.get("countClick").getAsString());
        out.addProperty("countShare", "0");
        out.addProperty("countDiscuss", String.valueOf(s.publishedComments("11", id).size()));
        out.addProperty("isPraise", "0");
        int author = p.get("uid").getAsInt();
        out.addProperty("isFollow", follows(s, viewer, author) ? "1" : "0");
        out.add("userInfo", userInfo(s, ex, author, viewer));
        JsonObject circleInfo = new JsonObject();
        int aid = p.get("aid").getAsInt();
        circleInfo.addProperty("fileID", String.valueOf(aid));
        circleInfo.addProperty("type", aid > 0 ? "1" : "0");
        if (aid > 0) {
            JsonObject circle = findCircle(s, aid);
            circleInfo.addProperty("uid", circle.get("uid").getAsString());
            circleInfo.addProperty("title", NewsServer.str(circle, "title"));
        }
        out.add("circleInfo", circleInfo);
        out.addProperty("categoryName", name(s, "circleCategories", p.get("categoryID").getAsInt()));
        out.addProperty("areaName", name(s, "circleAreas", p.get("areaID").getAsInt()));
        out.addProperty("attachmentType", "1");
        if (p.has("attachements")) {
            out.add("attachements", NewsServer.absolute(p.get("attachements"), NewsServer.base(ex)));
        }
        return out;
    }

    // ---- users

    /** Follows (type follow) or unfollows user to_uid as from_uid. */
    private static JsonObject followUser(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int from = user(s, ex, q.get("from_uid"));
        int to = user(s, ex, q.get("to_uid"));
        if (from == to) {
            throw new Refusal(null, "不能关注自己");
        }
        boolean follow = "follow".equals(q.get("type"));
        if (!follow && !"unfollow".equals(q.get("type"))) {
            throw new Refusal(null, MISSING_TYPE);
        }
        JsonArray relations = s.data.getAsJsonArray("userFollows");
        synchronized (relations) {
            for (int i = relations.size() - 1; i >= 0; i--) {
                JsonObject r = relations.get(i).getAsJsonObject();
                if (r.get("from").getAsInt() == from && r.get("to").getAsInt() == to) {
                    relations.remove(i);
                }
            }
            if (follow) {
                JsonObject r = new JsonObject();
                r.addProperty("from", from);
                r.addProperty("to", to);
                relations.add(r);
            }
        }
        JsonObject out = ok(follow ? "关注成功" : "取消关注成功");
        out.addProperty("type", q.get("type"));
        return out;
    }

    private static final String MISSING_TYPE = NewsServer.MISSING + ": type";

    /** A page of the users uid follows (type follow; with userType 1 the reporters) or who follow uid (type fans), newest first. */
    private static JsonObject relationList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = user(s, ex, q.get("uid"));
        boolean fans = "fans".equals(q.get("type"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        if ("1".equals(q.get("userType"))) {
            for (JsonElement e : s.data.getAsJsonArray("reporters")) {
                JsonObject r = e.getAsJsonObject();
                if (contains(r.getAsJsonArray("fans"), uid)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", r.get("reporterID").getAsInt());
                    row.addProperty("relateUid", r.get("reporterID").getAsString());
                    row.addProperty("nickName", NewsServer.str(r, "reportName"));
                    row.add("faceUrl", NewsServer.absolute(r.get("pic"), NewsServer.base(ex)));
                    row.addProperty("relateType", "1");
                    row.addProperty("fansNum", String.valueOf(r.getAsJsonArray("fans").size()));
                    found.add(row);
                }
            }
        } else {
            JsonArray relations = s.data.getAsJsonArray("userFollows");
            synchronized (relations) {
                for (int i = relations.size() - 1; i >= 0; i--) {
                    JsonObject r = relations.get(i).getAsJsonObject();
                    int other = fans ? r.get("from").getAsInt() : r.get("to").getAsInt();
                    if ((fans ? r.get("to") : r.get("from")).getAsInt() == uid && s.commentUser(ex, other) != null) {
                        JsonObject row = userInfo(s, ex, other, uid);
                        row.addProperty("id", i + 1);
                        row.addProperty("relateUid", String.valueOf(other));
                        row.addProperty("faceUrl", NewsServer.str(row, "avatar"));
                        row.addProperty("fansNum", String.valueOf(count(s, "to", other)));
                        found.add(row);
                    }
                }
            }
        }
        return page(found, q, NewsServer.number(q.get("pageSize"), "pageSize"), "id", r -> r);
    }

    /**
     * What user viewer's profile answer adds for user uid: relateType (0 none, 1 viewer follows, 2
     * followed by, 3 both; none for the viewer's own), blockType "0", and the counts of follows,
     * fans, posts and published pieces (contributions).
     */
    static void addRelation(NewsServer s, JsonObject out, int uid, String viewerUid) {
        int viewer = viewerUid != null && viewerUid.matches("\\d+") ? Integer.parseInt(viewerUid) : 0;
        if (viewer != uid) {
            out.addProperty("relateType", String.valueOf((follows(s, viewer, uid) ? 1 : 0) + (follows(s, uid, viewer) ? 2 : 0)));
            out.addProperty("blockType", "0");
        }
        JsonObject counts = out.has("relateTotalNum") ? out.getAsJsonObject("relateTotalNum") : new JsonObject();
        counts.addProperty("followNum", String.valueOf(count(s, "from", uid)));
        counts.addProperty("fansNum", String.valueOf(count(s, "to", uid)));
        int posts = 0;
        for (JsonElement e : s.data.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid && "1".equals(NewsServer.str(e.getAsJsonObject(), "status"))) {
                posts++;
            }
        }
        counts.addProperty("postNum", String.valueOf(posts));
        counts.addProperty("contributeNum", String.valueOf(ContributeApi.own(s, uid).stream().filter(p -> p.get("status").getAsInt() == 1).count()));
        out.add("relateTotalNum", counts);
    }

    private static boolean follows(NewsServer s, int from, int to) {
        JsonArray relations = s.data.getAsJsonArray("userFollows");
        synchronized (relations) {
            for (JsonElement e : relations) {
                if (e.getAsJsonObject().get("from").getAsInt() == from && e.getAsJsonObject().get("to").getAsInt() == to) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many follow relations have uid on the side key (from: follows, to: fans). */
    private static int count(NewsServer s, String key, int uid) {
        int n = 0;
        JsonArray relations = s.data.getAsJsonArray("userFollows");
        synchronized (relations) {
            for (JsonElement e : relations) {
                if (e.getAsJsonObject().get(key).getAsInt() == uid) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A user's name and picture as the post and relation lists read them, with its relation to viewer. */
    static JsonObject userInfo(NewsServer s, HttpExchange ex, int uid, int viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", String.valueOf(uid));
        JsonObject user = s.commentUser(ex, uid);
        if (user != null) {
            synchronized (user) {
                out.addProperty("nickName", NewsServer.str(user, "nickName"));
                out.addProperty("avatar", NewsServer.absolute(user.get("faceUrl"), NewsServer.base(ex)).getAsString());
            }
        }
        out.addProperty("relateType", String.valueOf((follows(s, viewer, uid) ? 1 : 0) + (follows(s, uid, viewer) ? 2 : 0)));
        out.addProperty("isFollow", follows(s, viewer, uid) ? "1" : "0");
        return out;
    }

    // ---- reporters

    private static JsonObject reporterInfo(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject r = findReporter(s, NewsServer.number(q.get("reporterID"), "reporterID"));
        JsonObject out = ok("");
        out.add("info", reporterJson(s, ex, r, uid(q.get("uid"))));
        return out;
    }

    private static JsonObject reporterJson(NewsServer s, HttpExchange ex, JsonObject r, int viewer) {
        JsonObject info = new JsonObject();
        info.addProperty("reportId", r.get("reporterID").getAsInt());
        for (String key : new String[] {"reportName", "pic", "des", "status", "isTipoff"}) {
            info.add(key, NewsServer.absolute(r.get(key), NewsServer.base(ex)));
        }
        info.addProperty("contributeNum", String.valueOf(r.getAsJsonArray("articles").size()));
        synchronized (r) {
            info.addProperty("fans", r.getAsJsonArray("fans").size());
            info.addProperty("isFollow", contains(r.getAsJsonArray("fans"), viewer) ? "1" : "0");
        }
        return info;
    }

    /** A page of the reporter's articles, newest first, in the article list's plain form. */
    private static JsonObject reporterArticles(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject r = findReporter(s, NewsServer.number(q.get("reporterID"), "reporterID"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement id : r.getAsJsonArray("articles")) {
            JsonObject a = NewsServer.absolute(s.findArticle(id.getAsInt()), NewsServer.base(ex)).getAsJsonObject();
            a.remove("content");
            a.addProperty("colName", NewsServer.str(s.findColumn(a.get("columnID").getAsInt()), "columnName"));
            a.addProperty("linkID", id.getAsInt());
            found.add(a);
        }
        Collections.sort(found, (a, b) -> NewsServer.str(b, "publishTime").compareTo(NewsServer.str(a, "publishTime")));
        return page(found, q, s.data.get("pageSize").getAsInt(), "fileID", a -> a);
    }

    /** from_uid follows (type follow) or unfollows reporter to_uid. */
    private static JsonObject followReporter(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int from = user(s, ex, q.get("from_uid"));
        JsonObject r = findReporter(s, NewsServer.number(q.get("to_uid"), "to_uid"));
        boolean follow = "follow".equals(q.get("type"));
        if (!follow && !"unfollow".equals(q.get("type"))) {
            throw new Refusal(null, MISSING_TYPE);
        }
        synchronized (r) {
            JsonArray fans = r.getAsJsonArray("fans");
            for (int i = fans.size() - 1; i >= 0; i--) {
                if (fans.get(i).getAsInt() == from) {
                    fans.remove(i);
                }
            }
            if (follow) {
                fans.add(from);
            }
        }
        return ok(follow ? "关注成功" : "取消关注成功");
    }

    /** A page of the reporters; isTipoff=1 only those who take tip-offs. */
    private static JsonObject reporterList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("reporters")) {
            JsonObject r = e.getAsJsonObject();
            if ("1".equals(NewsServer.str(r, "status")) && (!"1".equals(q.get("isTipoff")) || "1".equals(NewsServer.str(r, "isTipoff")))) {
                found.add(reporterJson(s, ex, r, uid(q.get("uid"))));
            }
        }
        return page(found, q, s.data.get("pageSize").getAsInt(), "reportId", r -> r);
    }

    private static JsonObject findReporter(NewsServer s, int id) throws Refusal {
        for (JsonElement e : s.data.getAsJsonArray("reporters")) {
            if (e.getAsJsonObject().get("reporterID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(null, "记者不存在");
    }

    // ---- helpers

    private static JsonObject findCircle(NewsServer s, int aid) throws Refusal {
        for (JsonElement e : s.data.getAsJsonArray("circles")) {
            if (e.getAsJsonObject().get("fileID").getAsInt() == aid) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(null, "圈子不存在");
    }

    /** A circle as uid sees it: whether uid joined, its creator, its member count as its heat. */
    private static JsonObject circleJson(NewsServer s, HttpExchange ex, JsonObject c, int uid) {
        JsonObject out = NewsServer.absolute(c, NewsServer.base(ex)).getAsJsonObject();
        out.remove("members");
        out.remove("relArticles");
        out.addProperty("fileID", c.get("fileID").getAsString());
        out.addProperty("isFollow", isMember(c, uid) ? "1" : "0");
        out.addProperty("countHot", String.valueOf(c.getAsJsonArray("members").size()));
        out.addProperty("createModuleName", NewsServer.str(s.data.getAsJsonObject("circleSetting"), "createModuleName"));
        JsonObject creator = userInfo(s, ex, c.get("uid").getAsInt(), uid);
        creator.addProperty("userTpye", c.get("isOfficial").getAsInt() == 1 ? "1" : "0");
        out.add("userInfo", creator);
        return out;
    }

    private static boolean isMember(JsonObject circle, int uid) {
        JsonArray members = circle.getAsJsonArray("members");
        synchronized (members) {
            return contains(members, uid);
        }
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** The name of entry id of a data list (categories, areas), or "". */
    private static String name(NewsServer s, String key, int id) {
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return NewsServer.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** A user id of the request (absent or empty: 0, the guest). */
    static int uid(String value) throws Refusal {
        return value == null || value.isEmpty() ? 0 : NewsServer.number(value, "uid");
    }

    /** A data user of the request's tenant, which the request must name. */
    static int user(NewsServer s, HttpExchange ex, String value) throws Refusal {
        int uid = uid(value);
        if (s.commentUser(ex, uid) == null) {
            throw new Refusal(null, "请先登录");
        }
        return uid;
    }

    private static int nextId(JsonArray items, String key) {
        int id = 0;
        for (JsonElement e : items) {
            id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        }
        return id + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }


    interface Row {
        JsonObject json(JsonObject item) throws Refusal;
    }

    /**
     * One page (size rows) of items as rows: after the item whose key is lastFileID when it is
     * there, else from row rowNumber; with the next page's cursor and haveMore.
     */
    static JsonObject page(List<JsonObject> items, Map<String, String> q, int size, String key, Row row) throws Refusal {
        int lastId = NewsServer.number(q.getOrDefault("lastFileID", "0"), "lastFileID");
        int start = Math.min(Math.max(NewsServer.number(q.getOrDefault("rowNumber", "0"), "rowNumber"), 0), items.size());
        for (int i = 0; i < items.size() && lastId > 0; i++) {
            if (items.get(i).get(key).getAsInt() == lastId) {
                start = i + 1;
                break;
            }
        }
        int end = Math.min(start + Math.max(size, 1), items.size());
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(start, end)) {
            list.add(row.json(item));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? items.get(end - 1).get(key).getAsInt() : lastId);
        out.addProperty("haveMore", end < items.size());
        return out;
    }
}
