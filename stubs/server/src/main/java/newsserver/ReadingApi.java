// Stand-in for the news server's reading requests: article events (read, praise, collect, share), article counts, the user's favourites and the share poster.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <ul>
 * <li>POST /api/eventPro (form id, type: the content's source type, eventType, uid): 0 a read, 2 a
 * praise, 3 and 11 a share, 6 and 7 a collect and its undo (type 10: of an activity). A user's
 * praise counts once (a second one is answered "重复互动"), a guest's each time; collecting needs a
 * user of the tenant. The
 * answer carries the content's countPraise: an article's, a comment's (type 1), a political
 * question's (type 9) or an activity's (type 10) own count in the data plus the praises; each
 * praise raises its content's own count, which its list and page then read.
 * Kept while the server runs.</li>
 * <li>GET /api/getObraRexDy (aid, uid, deviceID): the article's counts (its data's countClick and
 * countPraise plus the events) and whether the user praised and collected it. A guest's count
 * leaves out the praise of the asking device, which the app adds from what the device remembers.</li>
 * <li>GET /api/getMyArticlesStat (reqType 2, uid): a page of the user's collected articles, the
 * newest collected first; with reqType 0 and historyType (1 courses, 2 books): the user's read history
 * of that type (the data's member.readHistory), the newest read first.</li>
 * <li>GET /api/sharePoster (sid, aid): the article's poster as a PNG picture.</li>
 * <li>GET of an article's 音频文件 path: a tone as a WAV file.</li>
 * </ul>
 */
final class ReadingApi {
    private final NewsServer s;
    /** Events by content ("type:id"): reads, praises and shares. */
    private final Map<String, int[]> counts = new HashMap<String, int[]>();
    /** Each user's collected article ids, the oldest first. */
    private final Map<String, List<Integer>> collected = new HashMap<String, List<Integer>>();

    private ReadingApi(NewsServer s) {
        this.s = s;
    }

    static void register(NewsServer s) {
        ReadingApi api = new ReadingApi(s);
        s.route("/api/eventPro", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("id") + q.get("type") + q.get("eventType"), true,
                () -> api.event(ex, q)));
        s.route("/api/getObraRexDy", (ex, q) -> s.signed(ex, q, "/api/getObraRexDy", q.get("aid"), q.get("uid") + q.get("source"), true,
                () -> api.stat(ex, q)));
        s.route("/api/getMyArticlesStat", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("reqType") + q.get("cid") + q.get("dataVersion")
                + q.get("lastFileID") + q.get("rowNumber"), true, () -> api.collectedList(ex, q)));
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            String audio = NewsServer.str(e.getAsJsonObject(), "音频文件");
            if (audio.startsWith("/")) {
                s.route(audio, (ex, q) -> NewsServer.send(ex, 200, "audio/wav", tone(audio)));
            }
        }
        s.route("/api/sharePoster", (ex, q) -> {
            try {
                s.checkSite(q.get("sid"));
                s.findArticle(NewsServer.number(q.get("aid"), "aid"));
                NewsServer.send(ex, 200, "image/png", NewsServer.picture("poster-" + q.get("aid")));
            } catch (NewsServer.Refusal r) {
                NewsServer.sendText(ex, 404, "text/plain", r.getMessage());
            }
        });
    }

    /** Two seconds of a tone (its pitch from the name) as a WAV file: 8 kHz, 16-bit, mono. */
    private static byte[] tone(String name) {
        int rate = 8000;
        int samples = rate * 2;
        double hz = 220 + (name.hashCode() & 0xff);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return wav.array();
    }

    private synchronized JsonObject event(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int id = NewsServer.number(q.get("id"), "id");
        String type = q.getOrDefault("type", "0");
        if ("0".equals(type)) {
            s.findArticle(id);
        }
        String uid = user(ex, q.get("uid"));
        String key = type + ":" + id;
        int[] c = counts.computeIfAbsent(key, k -> new int[3]);
        JsonObject out = ok("");
        switch (q.getOrDefault("eventType", "")) {
            case "0":
                c[0]++;
                break;
            case "2":
                if (uid != null && !s.praised.add(uid + ":" + key)) {
                    out.addProperty("success", false);
                    out.addProperty("msg", "重复互动");
                } else {
                    JsonObject item = item(type, id);
                    if (item != null) {
                        item.addProperty("countPraise", base(type, id, "countPraise") + 1);
                    } else {
                        c[1]++;
                    }
                    if (uid == null) {
                        s.devicePraised.add(q.get("deviceID") + ":" + key);
                    }
                }
                break;
            case "3":
            case "11":
                c[2]++;
                break;
            case "6":
            case "7":
                if (uid == null) {
                    throw new NewsServer.Refusal(null, "请先登录");
                }
                if ("10".equals(type)) {
                    String mark = uid + ":" + OtherApi.activity(s, q.get("id")).get("fileID").getAsInt();
                    if ("6".equals(q.get("eventType"))) {
                        s.collectedActivities.add(mark);
                    } else {
                        s.collectedActivities.remove(mark);
                    }
                    break;
                }
                s.findArticle(id);
                List<Integer> mine = collected.computeIfAbsent(uid, k -> new ArrayList<Integer>());
                mine.remove(Integer.valueOf(id));
                if ("6".equals(q.get("eventType"))) {
                    mine.add(id);
                }
                break;
            default:
                throw new NewsServer.Refusal(null, "不支持的事件: " + q.get("eventType"));
        }
        out.addProperty("countPraise", base(type, id, "countPraise") + c[1]);
        return out;
    }

    private synchronized JsonObject stat(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int id = NewsServer.number(q.get("aid"), "aid");
        JsonObject a = s.findArticle(id);
        String uid = user(ex, q.get("uid"));
        int[] c = counts.getOrDefault("0:" + id, new int[3]);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("countClick", base("0", id, "countClick") + c[0]);
        boolean devicePraise = uid == null && s.devicePraised.contains(q.get("deviceID") + ":0:" + id);
        out.addProperty("countPraise", base("0", id, "countPraise") + c[1] - (devicePraise ? 1 : 0));
        out.addProperty("countShare", c[2]);
        out.addProperty("countDiscuss", s.publishedComments(id).size());
        out.addProperty("isPraise", uid != null && s.praised.contains(uid + ":0:" + id) ? 1 : 0);
        out.addProperty("isCollect", uid != null && collected.getOrDefault(uid, new ArrayList<Integer>()).contains(id) ? 1 : 0);
        out.addProperty("closeShare", a.has("shareClosed") ? a.get("shareClosed").getAsInt() : 0);
        return out;
    }

    /** One page (pageSize rows from row rowNumber) of the articles user uid collected or read, the newest first. */
    private synchronized JsonObject collectedList(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        boolean history = "0".equals(q.get("reqType")) && q.containsKey("historyType");
        if (!history && !"2".equals(q.get("reqType"))) {
            throw new NewsServer.Refusal(null, "不支持的列表: " + q.get("reqType"));
        }
        String uid = user(ex, q.get("uid"));
        if (uid == null) {
            throw new NewsServer.Refusal(null, "请先登录");
        }
        List<Integer> ids = new ArrayList<Integer>(history ? read(uid, q.get("historyType")) : collected.getOrDefault(uid, new ArrayList<Integer>()));
        Collections.reverse(ids);
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), ids.size());
        int end = Math.min(start + s.data.get("pageSize").getAsInt(), ids.size());
        JsonArray list = new JsonArray();
        for (int id : ids.subList(start, end)) {
            JsonObject a = s.findArticle(id);
            JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
            item.remove("content");
            item.addProperty("colName", NewsServer.str(s.findColumn(a.get("columnID").getAsInt()), "columnName"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? ids.get(end - 1) : 0);
        out.addProperty("haveMore", end < ids.size());
        return out;
    }

    /** The articles of a history type that user uid read (the data's member.readHistory), the oldest first. */
    private List<Integer> read(String uid, String historyType) {
        List<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : s.data.getAsJsonObject("member").getAsJsonArray("readHistory")) {
            JsonObject r = e.getAsJsonObject();
            if (uid.equals(NewsServer.str(r, "uid")) && historyType.equals(NewsServer.str(r, "historyType"))) {
                ids.add(r.get("fileID").getAsInt());
            }
        }
        return ids;
    }

    /** The uid of a user of the request's tenant, or null for a guest ("", "0"); an unknown uid is refused. */
    private String user(HttpExchange ex, String uid) throws NewsServer.Refusal {
        if (uid == null || uid.isEmpty() || "0".equals(uid)) {
            return null;
        }
        if (s.commentUser(ex, NewsServer.number(uid, "uid")) == null) {
            throw new NewsServer.Refusal(null, "用户不存在");
        }
        return uid;
    }

    /** A count of the data's article (type 0), comment (1), political question (9) or activity (10), else 0. */
    private int base(String type, int id, String field) throws NewsServer.Refusal {
        JsonObject item = item(type, id);
        JsonElement e = item == null ? null : item.get(field);
        return e == null ? 0 : e.getAsInt();
    }

    /** The data's article (type 0), comment (1), political question (9) or activity (10) id, whose own countPraise a praise raises; else null. */
    private JsonObject item(String type, int id) throws NewsServer.Refusal {
        if ("0".equals(type)) {
            return s.findArticle(id);
        }
        JsonArray items = "1".equals(type) ? s.data.getAsJsonArray("comments")
                : "9".equals(type) ? s.data.getAsJsonObject("political").getAsJsonArray("questions")
                : "10".equals(type) ? s.data.getAsJsonObject("other").getAsJsonArray("activities") : new JsonArray();
        synchronized (items) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("1".equals(type) ? "commentID" : "fileID").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
