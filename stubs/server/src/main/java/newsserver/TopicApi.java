// Stand-in for the news server's topic requests (topicApi/): topics, following them, their discussions, posting and liking a discussion, a member's own discussions and followed topics.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Refusal;

/**
 * The topics and discussions of the data file (topicSetting, topics, discussions). Following a
 * topic, posting or editing a discussion and liking one change them while the server runs; a
 * topic's participants are its followers. A discussion is published at once when
 * topicSetting.publishNoAudit is 1.
 */
final class TopicApi {

    private TopicApi() {
    }

    static void register(NewsServer s) {
        s.route("/topicApi/getTopicListDy", (ex, q) -> s.signed(ex, q, q.get("rowNumber") + q.get("lastID") + q.get("catalogID"), true, () -> topicList(s, ex, q)));
        s.route("/topicApi/topicFollowDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("topicID") + q.get("type"), true, () -> followTopic(s, ex, q)));
        s.route("/topicApi/getTopicInfoDy", (ex, q) -> s.signed(ex, q, q.getOrDefault("uid", "") + q.get("topicID"), true, () -> topicInfo(s, ex, q)));
        s.route("/topicApi/getDiscussListDy", (ex, q) -> s.signed(ex, q, q.get("pageNum") + q.get("topicID"), true, () -> discussList(s, ex, q)));
        s.route("/topicApi/getTopicAdv", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("uid"), true, () -> topicAdverts(s, q)));
        s.route("/topicApi/insertDiscussDy", (ex, q) -> s.signed(ex, q, discussSign(q), true, () -> saveDiscussion(s, ex, q)));
        s.route("/topicApi/modifyDiscussDy", (ex, q) -> s.signed(ex, q, discussSign(q), true, () -> saveDiscussion(s, ex, q)));
        s.route("/topicApi/getTopicDiscussContentDy", (ex, q) -> s.signed(ex, q, q.get("discussID"), true, () -> discussContent(s, ex, q)));
        s.route("/topicApi/getMyDiscussListDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("pageNum"), true, () -> myDiscussList(s, ex, q)));
        s.route("/topicApi/getMyFollowListDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("pageNum"), true, () -> myFollowList(s, ex, q)));
        s.route("/topicApi/discussPraiseDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("discussID"), true, () -> praise(s, ex, q)));
        s.commentRoot("5", id -> findDiscussion(s, id));
    }

    /** The values a discussion's form is signed with: the content URL-encoded as the app encodes it. */
    private static String discussSign(Map<String, String> q) throws Exception {
        return q.get("uid") + q.get("topicID") + q.getOrDefault("discussID", "") + URLEncoder.encode(q.getOrDefault("content", ""), "UTF-8");
    }

    /** A page of the published topics from row rowNumber, newest first, as user uid sees them. */
    private static JsonObject topicList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.uid(q.get("uid"));
        List<JsonObject> topics = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("topics")) {
            topics.add(e.getAsJsonObject());
        }
        return topicPage(s, ex, topics, uid, NewsServer.number(q.get("rowNumber"), "rowNumber"));
    }

    /** Page pageNum (from 0) of the topics member uid follows, newest first. */
    private static JsonObject myFollowList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        List<JsonObject> topics = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("topics")) {
            JsonArray followers = e.getAsJsonObject().getAsJsonArray("followers");
            synchronized (followers) {
                if (followers.contains(new JsonPrimitive(uid))) {
                    topics.add(e.getAsJsonObject());
                }
            }
        }
        return topicPage(s, ex, topics, uid, NewsServer.number(q.get("pageNum"), "pageNum") * s.data.get("pageSize").getAsInt());
    }

    /** A page of the topics from row first, newest first, as user uid sees them, with the topic words. */
    private static JsonObject topicPage(NewsServer s, HttpExchange ex, List<JsonObject> topics, int uid, int first) {
        Collections.sort(topics, (a, b) -> NewsServer.str(b, "beginTime").compareTo(NewsServer.str(a, "beginTime")));
        int start = Math.min(Math.max(first, 0), topics.size());
        int end = Math.min(start + s.data.get("pageSize").getAsInt(), topics.size());
        JsonArray list = new JsonArray();
        for (JsonObject t : topics.subList(start, end)) {
            list.add(topicJson(s, ex, t, uid));
        }
        JsonObject out = ok("");
        out.add("config", s.data.getAsJsonObject("topicSetting").deepCopy());
        out.add("list", list);
        return out;
    }

    /** Follows (type 1) or unfollows topic topicID as user uid; answers its participants. */
    private static JsonObject followTopic(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        JsonObject topic = findTopic(s, NewsServer.number(q.get("topicID"), "topicID"));
        boolean follow = "1".equals(q.get("type"));
        JsonArray followers = topic.getAsJsonArray("followers");
        synchronized (followers) {
            for (int i = followers.size() - 1; i >= 0; i--) {
                if (followers.get(i).getAsInt() == uid) {
                    followers.remove(i);
                }
            }
            if (follow) {
                followers.add(uid);
            }
        }
        JsonObject out = ok(follow ? "关注成功" : "取消关注成功");
        out.addProperty("topicID", topic.get("topicID").getAsString());
        out.addProperty("interestCount", followers.size());
        return out;
    }

    private static JsonObject topicInfo(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject out = topicJson(s, ex, findTopic(s, NewsServer.number(q.get("topicID"), "topicID")), SocialApi.uid(q.get("uid")));
        out.add("config", s.data.getAsJsonObject("topicSetting").deepCopy());
        out.addProperty("success", true);
        out.addProperty("msg", "");
        return out;
    }

    /** Page pageNum (from 0) of the topic's published discussions, newest first; a user's own ones under review too. */
    private static JsonObject discussList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int topicId = NewsServer.number(q.get("topicID"), "topicID");
        findTopic(s, topicId);
        int uid = SocialApi.uid(q.get("uid"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonArray all = s.data.getAsJsonArray("discussions");
        synchronized (all) {
            for (JsonElement e : all) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("topicID").getAsInt() == topicId && (d.get("publishStatus").getAsInt() == 1 || d.get("uid").getAsInt() == uid)) {
                    found.add(d);
                }
            }
        }
        return discussPage(s, ex, q, found);
    }

    /** Page pageNum (from 0) of member uid's own discussions, newest first, each with its topic's title. */
    private static JsonObject myDiscussList(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonArray all = s.data.getAsJsonArray("discussions");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        JsonObject out = discussPage(s, ex, q, found);
        for (JsonElement e : out.getAsJsonArray("list")) {
            e.getAsJsonObject().addProperty("title", NewsServer.str(findTopic(s, e.getAsJsonObject().get("topicID").getAsInt()), "title"));
        }
        return out;
    }

    private static JsonObject discussPage(NewsServer s, HttpExchange ex, Map<String, String> q, List<JsonObject> found) throws Refusal {
        Collections.sort(found, (a, b) -> b.get("discussID").getAsInt() - a.get("discussID").getAsInt());
        int size = s.data.get("pageSize").getAsInt();
        int start = Math.min(Math.max(NewsServer.number(q.get("pageNum"), "pageNum"), 0) * size, found.size());
        int end = Math.min(start + size, found.size());
        JsonArray list = new JsonArray();
        for (JsonObject d : found.subList(start, end)) {
            list.add(discussionJson(s, ex, d));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("haveMore", end < found.size());
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? found.get(end - 1).get("discussID").getAsInt() : 0);
        return out;
    }

    /** The adverts of a topic column: the data has none. */
    private static JsonObject topicAdverts(NewsServer s, Map<String, String> q) throws Refusal {
        NewsServer.number(q.get("cid"), "cid");
        JsonObject out = ok("");
        out.add("list", new JsonArray());
        return out;
    }

    /** Keeps a new discussion of user uid on topic topicID, or changes the text and pictures of uid's discussion discussID. */
    private static JsonObject saveDiscussion(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        JsonObject topic = findTopic(s, NewsServer.number(q.get("topicID"), "topicID"));
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal(null, "内容不能为空");
        }
        boolean noAudit = NewsServer.str(s.data.getAsJsonObject("topicSetting"), "publishNoAudit").equals("1");
        JsonArray all = s.data.getAsJsonArray("discussions");
        synchronized (all) {
            JsonObject d;
            if (q.containsKey("discussID")) {
                d = findDiscussion(s, NewsServer.number(q.get("discussID"), "discussID"));
                if (d.get("uid").getAsInt() != uid) {
                    throw new Refusal(null, "只能修改自己的讨论");
                }
            } else {
                d = new JsonObject();
                int id = 0;
                for (JsonElement e : all) {
                    id = Math.max(id, e.getAsJsonObject().get("discussID").getAsInt());
                }
                d.addProperty("discussID", id + 1);
                d.addProperty("topicID", topic.get("topicID").getAsInt());
                d.addProperty("uid", uid);
                d.addProperty("praiseCount", 0);
                d.add("praisers", new JsonArray());
                d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                all.add(d);
            }
            d.addProperty("content", content);
            d.addProperty("publishStatus", noAudit ? 1 : 0);
            d.add("attUrls", q.containsKey("attUrls") ? JsonParser.parseString(q.get("attUrls")) : new JsonObject());
        }
        return ok(noAudit ? "提交成功" : "提交成功，审核后显示");
    }

    private static JsonObject discussContent(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        JsonObject d = findDiscussion(s, NewsServer.number(q.get("discussID"), "discussID"));
        if (d.get("publishStatus").getAsInt() != 1 && d.get("uid").getAsInt() != SocialApi.uid(q.get("uid"))) {
            throw new Refusal(null, "讨论审核中");
        }
        JsonObject out = discussionJson(s, ex, d);
        JsonObject config = new JsonObject();
        config.addProperty("myTopic", NewsServer.str(findTopic(s, d.get("topicID").getAsInt()), "title"));
        out.add("config", config);
        out.addProperty("title", config.get("myTopic").getAsString()); // the discussion's page is titled by its topic
        out.addProperty("success", true);
        out.addProperty("msg", "");
        return out;
    }

    /** User uid likes discussion discussID once; answers its likes. */
    private static JsonObject praise(NewsServer s, HttpExchange ex, Map<String, String> q) throws Refusal {
        int uid = SocialApi.user(s, ex, q.get("uid"));
        JsonObject d = findDiscussion(s, NewsServer.number(q.get("discussID"), "discussID"));
        synchronized (d) {
            JsonArray praisers = d.getAsJsonArray("praisers");
            for (JsonElement e : praisers) {
                if (e.getAsInt() == uid) {
                    throw new Refusal(null, "已经点过赞了");
                }
            }
            praisers.add(uid);
            d.addProperty("praiseCount", d.get("praiseCount").getAsInt() + 1);
            JsonObject out = ok("点赞成功");
            out.addProperty("praiseCount", d.get("praiseCount").getAsInt());
            out.addProperty("discussID", d.get("discussID").getAsInt());
            return out;
        }
    }

    static JsonObject findDiscussion(NewsServer s, int id) throws Refusal {
        JsonArray all = s.data.getAsJsonArray("discussions");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("discussID").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Refusal(null, "讨论不存在");
    }

    private static JsonObject findTopic(NewsServer s, int id) throws Refusal {
        for (JsonElement e : s.data.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(null, "话题不存在");
    }

    /** A topic as user uid sees it: whether uid follows it, its followers and its published discussions. */
    private static JsonObject topicJson(NewsServer s, HttpExchange ex, JsonObject t, int uid) {
        JsonObject out = NewsServer.absolute(t, NewsServer.base(ex)).getAsJsonObject();
        int discussions = 0;
        JsonArray all = s.data.getAsJsonArray("discussions");
        synchronized (all) {
            for (JsonElement e : all) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("topicID").getAsInt() == t.get("topicID").getAsInt() && d.get("publishStatus").getAsInt() == 1) {
                    discussions++;
                }
            }
        }
        out.addProperty("topicCount", discussions);
        JsonArray followers = t.getAsJsonArray("followers");
        synchronized (followers) {
            out.remove("followers");
            out.addProperty("interestCount", followers.size());
            boolean follows = false;
            for (JsonElement e : followers) {
                follows |= e.getAsInt() == uid;
            }
            out.addProperty("isFollow", follows ? 1 : 0);
        }
        return out;
    }

    /** A discussion as the lists read it: its writer's name and picture, its comment count. */
    private static JsonObject discussionJson(NewsServer s, HttpExchange ex, JsonObject d) throws Refusal {
        JsonObject out;
        synchronized (d) {
            out = NewsServer.absolute(d, NewsServer.base(ex)).getAsJsonObject();
        }
        out.remove("praisers");
        if (!out.has("ipLocation")) {
            out.addProperty("ipLocation", "");
        }
        out.addProperty("topicID", d.get("topicID").getAsString());
        out.addProperty("commentCount", s.publishedComments("5", d.get("discussID").getAsInt()).size());
        JsonObject user = s.commentUser(ex, d.get("uid").getAsInt());
        if (user != null) {
            synchronized (user) {
                out.addProperty("nickName", NewsServer.str(user, "nickName"));
                out.add("faceUrl", NewsServer.absolute(user.get("faceUrl"), NewsServer.base(ex)));
            }
        }
        return out;
    }
}
