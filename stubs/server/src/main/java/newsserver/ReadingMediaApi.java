// Stand-in for the news server's live and special-topic requests: a live's posts and stream, a topic's sub-columns.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data's "lives" (a live's id, its article, its main entry with the stream, its posts) and
 * the topic columns' children.
 * <ul>
 * <li>getLiveListDy (id: the live, aid: its article) answers the main entry and a page of posts,
 * newest first unless isAsc is 1: with isRelTime 1 the posts newer than lastFileID, else
 * rowNumber posts on from the post lastFileID (or from row rowNumber), a page at most.
 * Encrypted.</li>
 * <li>getLiveExtParamsDy (liveID) answers the live's stream, as plain JSON.</li>
 * <li>getSubColumnsDy (cid) answers the column and, for each shown child, the child with its
 * newest articles (a page). Encrypted.</li>
 * <li>Comments of sourceType 1 hang on a live (rootID: the live's id), kept and listed as an
 * article's.</li>
 * </ul>
 */
final class ReadingMediaApi {

    private ReadingMediaApi() {
    }

    static void register(NewsServer s) {
        s.route("/api/getLiveListDy", (ex, q) -> s.signed(ex, q,
                q.get("aid") + q.get("id") + q.get("rowNumber") + q.get("lastFileID") + q.get("isAsc"), true,
                () -> liveList(s, ex, q)));
        s.route("/api/getLiveExtParamsDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("liveID"), false,
                () -> liveExtParams(s, ex, q)));
        // The app signs cid, type, deviceID, uid, source: the uid goes in before the source.
        s.route("/api/getSubColumnsDy", (ex, q) -> {
            Map<String, String> signedAs = new HashMap<String, String>(q);
            signedAs.put("source", q.get("uid") + q.get("source"));
            s.signed(ex, signedAs, q.get("cid") + q.get("type"), true, () -> subColumns(s, ex, q));
        });
        s.commentRoot("1", id -> findLive(s, String.valueOf(id)));
    }

    private static JsonObject findLive(NewsServer s, String id) throws NewsServer.Refusal {
        int liveId = NewsServer.number(id, "id");
        for (JsonElement e : s.data.getAsJsonArray("lives")) {
            if (e.getAsJsonObject().get("liveID").getAsInt() == liveId) {
                return e.getAsJsonObject();
            }
        }
        throw new NewsServer.Refusal(null, "直播不存在");
    }

    private static JsonObject liveList(NewsServer s, HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject live = findLive(s, q.get("id"));
        int lastFileId = NewsServer.number(q.get("lastFileID"), "lastFileID");
        int rowNumber = NewsServer.number(q.get("rowNumber"), "rowNumber");
        boolean asc = "1".equals(q.get("isAsc"));
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement e : live.getAsJsonArray("posts")) {
            posts.add(e.getAsJsonObject());
        }
        Collections.sort(posts, (a, b) -> (asc ? 1 : -1) * (a.get("fileID").getAsInt() - b.get("fileID").getAsInt()));
        int pageSize = s.data.get("pageSize").getAsInt();
        List<JsonObject> page = new ArrayList<JsonObject>();
        if ("1".equals(q.get("isRelTime"))) {
            for (JsonObject p : posts) {
                if (p.get("fileID").getAsInt() > lastFileId && page.size() < pageSize) {
                    page.add(p);
                }
            }
        } else {
            int start = Math.min(Math.max(rowNumber, 0), posts.size());
            for (int i = 0; i < posts.size() && lastFileId > 0; i++) {
                if (posts.get(i).get("fileID").getAsInt() == lastFileId) {
                    start = i + 1;
                    break;
                }
            }
            page = posts.subList(start, Math.min(start + pageSize, posts.size()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page) {
            list.add(NewsServer.absolute(p, NewsServer.base(ex)));
        }
        JsonObject out = ok("");
        out.add("main", NewsServer.absolute(live.get("main"), NewsServer.base(ex)));
        out.add("list", list);
        return out;
    }

    private static JsonObject liveExtParams(NewsServer s, HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject main = findLive(s, q.get("liveID")).getAsJsonObject("main");
        JsonObject out = ok("");
        out.add("liveStream", NewsServer.absolute(main.get("liveStream"), NewsServer.base(ex)));
        out.add("liveStreamArray", new JsonArray());
        return out;
    }

    private static JsonObject subColumns(NewsServer s, HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonObject parent = s.findColumn(cid);
        if (parent == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentID").getAsInt() == cid && c.get("isHide").getAsInt() == 0) {
                JsonObject group = new JsonObject();
                group.add("column", s.columnJson(ex, c));
                group.add("list", newest(s, ex, c));
                groups.add(group);
            }
        }
        JsonObject out = ok("");
        out.add("column", s.columnJson(ex, parent));
        out.add("list", groups);
        return out;
    }

    /** The newest articles of the column, a page at most, as the lists read them. */
    private static JsonArray newest(NewsServer s, HttpExchange ex, JsonObject column) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == column.get("columnID").getAsInt()) {
                all.add(e.getAsJsonObject());
            }
        }
        Collections.sort(all, (a, b) -> NewsServer.str(b, "publishTime").compareTo(NewsServer.str(a, "publishTime")));
        JsonArray list = new JsonArray();
        for (JsonObject a : all.subList(0, Math.min(all.size(), s.data.get("pageSize").getAsInt()))) {
            JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
            item.remove("content");
            item.addProperty("colName", NewsServer.str(column, "columnName"));
            if (!item.has("linkID")) {
                item.addProperty("linkID", a.get("fileID").getAsInt());
            }
            list.add(item);
        }
        return list;
    }
}
