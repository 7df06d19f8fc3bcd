// Stand-in for the news server's home-screen requests: interest tags, column window adverts, hot search.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's requests, answered from data.json's columnTags, columnAdverts and hotSearch
 * (and its columns and articles). The tags a user follows (by uid, or by device for a guest) are
 * kept in memory under tagFollows while the server runs.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(NewsServer s) {
        s.data.add("tagFollows", new JsonObject());
        s.route("/api/getAllColumnTag", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid"), true,
                () -> tags(s, ex, q, false)));
        s.route("/api/getMyColumnTags", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid"), true,
                () -> tags(s, ex, q, true)));
        s.route("/api/setMyColumnTag", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid") + q.get("tags"), true,
                () -> setTags(s, q)));
        s.route("/api/getMyFollowTagArticles", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("cid") + q.getOrDefault("labelID", "")
                + q.get("lastFileID") + q.get("rowNumber") + q.get("currentFollowRowNumber"), false, () -> followedTagArticles(s, ex, q)));
        s.route("/api/getColumnWindowAdv", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("uid"), true,
                () -> windowAdverts(s, ex, q)));
        s.route("/api/getHotSearch", (ex, q) -> s.signed(ex, q, "", true, () -> hotSearch(s, ex)));
    }

    /** Whose tags these are: the uid of a logged-in user, else the device. */
    private static String follower(String uid, String deviceId) {
        return uid == null || uid.isEmpty() || "0".equals(uid) ? "device:" + deviceId : "uid:" + uid;
    }

    private static JsonArray followed(NewsServer s, String follower) {
        JsonObject all = s.data.getAsJsonObject("tagFollows");
        synchronized (all) {
            JsonArray ids = all.getAsJsonArray(follower);
            return ids == null ? new JsonArray() : ids.deepCopy();
        }
    }

    /** The tags of column cid (all columns for 0), with isFollow for this user; mine: only the followed ones. */
    private static JsonObject tags(NewsServer s, HttpExchange ex, java.util.Map<String, String> q, boolean mine) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonArray followed = followed(s, follower(q.get("uid"), q.get("deviceID")));
        JsonArray list = new JsonArray();
        for (JsonObject tag : columnTags(s, cid)) {
            boolean follow = followed.contains(tag.get("id"));
            if (follow || !mine) {
                JsonObject item = NewsServer.absolute(tag, NewsServer.base(ex)).getAsJsonObject();
                item.remove("columnID");
                item.addProperty("isFollow", follow);
                list.add(item);
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private static List<JsonObject> columnTags(NewsServer s, int cid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("columnTags")) {
            if (cid == 0 || e.getAsJsonObject().get("columnID").getAsInt() == cid) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The user's followed tags of column cid become the tags listed (ids, comma-separated; empty: none). */
    private static JsonObject setTags(NewsServer s, java.util.Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        String follower = follower(q.get("uid"), q.get("deviceID"));
        List<JsonObject> tags = columnTags(s, cid);
        JsonArray chosen = new JsonArray();
        for (String id : q.getOrDefault("tags", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int tagId = NewsServer.number(id.trim(), "tags");
            boolean known = false;
            for (JsonObject tag : tags) {
                known |= tag.get("id").getAsInt() == tagId;
            }
            if (!known) {
                throw new NewsServer.Refusal(null, "标签不存在");
            }
            chosen.add(tagId);
        }
        JsonObject all = s.data.getAsJsonObject("tagFollows");
        synchronized (all) {
            JsonArray ids = new JsonArray();
            for (JsonElement id : followed(s, follower)) {
                boolean ofColumn = false;
                for (JsonObject tag : tags) {
                    ofColumn |= tag.get("id").equals(id);
                }
                if (!ofColumn) {
                    ids.add(id);
                }
            }
            ids.addAll(chosen);
            all.add(follower, ids);
        }
        JsonObject out = ok("兴趣标签已保存");
        return out;
    }

    /** The myTags of a 关注 column as the user of the request follows them, in the data's tag order. */
    static JsonArray myTags(NewsServer s, HttpExchange ex, int cid) {
        JsonArray followed = followed(s, follower(NewsServer.rawParam(ex, "uid"), NewsServer.rawParam(ex, "deviceID")));
        JsonArray out = new JsonArray();
        for (JsonObject tag : columnTags(s, cid)) {
            if (followed.contains(tag.get("id"))) {
                JsonObject item = NewsServer.absolute(tag, NewsServer.base(ex)).getAsJsonObject();
                item.remove("columnID");
                out.add(item);
            }
        }
        return out;
    }

    /** A page of the articles of a followed tag's column (labelID), or of column cid, with the follow cursor. */
    private static JsonObject followedTagArticles(NewsServer s, HttpExchange ex, java.util.Map<String, String> q) throws NewsServer.Refusal {
        java.util.Map<String, String> page = new java.util.HashMap<String, String>(q);
        if (q.containsKey("labelID")) {
            int labelId = NewsServer.number(q.get("labelID"), "labelID");
            JsonObject tag = null;
            for (JsonObject t : columnTags(s, 0)) {
                tag = t.get("labelID").getAsInt() == labelId ? t : tag;
            }
            if (tag == null) {
                throw new NewsServer.Refusal(null, "标签不存在");
            }
            page.put("cid", tag.get("cid").getAsString());
        }
        JsonObject out = s.articles(ex, page);
        out.addProperty("currentFollowRowNumber", out.get("rowNumber").getAsInt());
        return out;
    }

    /** The window adverts (type 10 pop-up, 11 floating icon) of column cid; an article advert carries its article's title. */
    private static JsonObject windowAdverts(NewsServer s, HttpExchange ex, java.util.Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("columnAdverts")) {
            JsonObject adv = e.getAsJsonObject();
            if (adv.get("cid").getAsInt() == cid) {
                JsonObject item = NewsServer.absolute(adv, NewsServer.base(ex)).getAsJsonObject();
                if (adv.get("articleID").getAsInt() > 0) {
                    JsonObject article = s.findArticle(adv.get("articleID").getAsInt());
                    item.addProperty("articleLinkID", article.get("fileID").getAsInt());
                    item.addProperty("adArticleType", article.get("articleType").getAsInt());
                }
                list.add(item);
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** The hot search words and the titles of the hot articles, as hotSearch lists them. */
    private static JsonObject hotSearch(NewsServer s, HttpExchange ex) throws NewsServer.Refusal {
        JsonObject hot = s.data.getAsJsonObject("hotSearch");
        JsonArray words = new JsonArray();
        for (JsonElement w : hot.getAsJsonArray("words")) {
            JsonObject word = new JsonObject();
            word.addProperty("title", w.getAsString());
            words.add(word);
        }
        JsonArray articles = new JsonArray();
        for (JsonElement id : hot.getAsJsonArray("articleIDs")) {
            JsonObject a = s.findArticle(id.getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("fileID", a.get("fileID").getAsInt());
            item.addProperty("title", NewsServer.str(a, "title"));
            item.addProperty("articleType", a.get("articleType").getAsInt());
            articles.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("wordList", words);
        info.add("topicList", new JsonArray());
        info.add("articleList", articles);
        JsonObject out = ok("");
        out.add("info", info);
        return out;
    }
}
