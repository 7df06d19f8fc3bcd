// Stand-in for the news server's e-paper, audio album, TV/radio programme and service-column requests.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>getPapersDy answers the data's papers, those with issues first (a reader opens the first);
 * getLayoutsDy (cid: a paper, date: an issue date or
 * empty for the newest) the issue's pages with their article areas, each article's curl being its
 * getOSSArticle address; getPaperDates (site id and token header, not signed, plain) a paper's
 * issue dates, newest first.</li>
 * <li>/audio/getAudios pages the albums (child columns) of an audio column with their episode
 * counts; /audio/getAudoList pages an album's episodes (its articles, newest first or with isAsc=1
 * oldest first) with the album; an episode's audioUrl (/media/...) its audioSize bytes, which the
 * app's offline download fetches.</li>
 * <li>getSvaProListDy answers a channel's programme days (the day before yesterday, yesterday and
 * today, dated from the server's clock); getSvaListDy (linkId: a day's fileId, or 0 with cid and
 * datetime) that day's programmes; getSubList a column's recommended lists, its children's articles.</li>
 * <li>getSunColumnsDy answers a column with its children, each with its own children.</li>
 * </ul>
 */
final class PaperApi {
    private final NewsServer s;

    private PaperApi(NewsServer s) {
        this.s = s;
    }

    static void register(NewsServer s) {
        PaperApi api = new PaperApi(s);
        s.route("/api/getPapersDy", (ex, q) -> s.signed(ex, q, "", true, api::papers));
        s.route("/api/getLayoutsDy", (ex, q) -> s.signed(ex, q, q.get("cid"), true, () -> api.layouts(ex, q)));
        s.route("/api/getPaperDates", api::paperDates);
        s.route("/audio/getAudios", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("lastFileID") + q.get("rowNumber"), true, () -> api.albums(ex, q)));
        s.route("/audio/getAudoList", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("lastFileID") + q.get("rowNumber"), true, () -> api.episodes(ex, q)));
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            JsonObject episode = e.getAsJsonObject();
            if (NewsServer.str(episode, "audioUrl").startsWith("/media/")) {
                s.route(NewsServer.str(episode, "audioUrl"), (ex, q) -> NewsServer.send(ex, 200, "audio/mpeg", audio(episode)));
            }
        }
        s.route("/api/getSvaProListDy", (ex, q) -> s.signedArray(ex, q, q.get("cid"), true, () -> api.programmeDays(ex, q)));
        s.route("/api/getSvaListDy", (ex, q) -> s.signedArray(ex, q, q.get("linkId"), true, () -> api.programmes(ex, q)));
        s.route("/api/getSubList", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("recVersion"), true, () -> api.subLists(ex, q)));
        s.route("/api/getSunColumnsDy", (ex, q) -> s.signed(ex, q, q.get("cid") + q.get("apiVersion"), true, () -> api.subColumns(ex, q)));
    }

    private JsonObject papers() {
        List<JsonObject> papers = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("papers")) {
            papers.add(e.getAsJsonObject().deepCopy());
        }
        Collections.sort(papers, (a, b) -> Boolean.compare(a.getAsJsonArray("issues").size() == 0, b.getAsJsonArray("issues").size() == 0));
        JsonArray list = new JsonArray();
        for (JsonObject paper : papers) {
            paper.remove("issues");
            list.add(paper);
        }
        JsonObject out = ok("");
        out.add("papers", list);
        return out;
    }

    private JsonObject paper(String cid) throws NewsServer.Refusal {
        int id = NewsServer.number(cid, "cid");
        for (JsonElement e : s.data.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new NewsServer.Refusal(null, "报纸不存在");
    }

    /** The issue of the given date (the newest when date is empty), its pages and their articles. */
    private JsonObject layouts(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        String date = q.getOrDefault("date", "");
        JsonObject issue = null;
        for (JsonElement e : paper(q.get("cid")).getAsJsonArray("issues")) {
            String issueDate = NewsServer.str(e.getAsJsonObject(), "date");
            if (date.isEmpty() ? issue == null || issueDate.compareTo(NewsServer.str(issue, "date")) > 0 : issueDate.equals(date)) {
                issue = e.getAsJsonObject();
            }
        }
        if (issue == null) {
            throw new NewsServer.Refusal(null, "该日期没有报纸");
        }
        JsonArray layouts = new JsonArray();
        for (JsonElement e : issue.getAsJsonArray("layouts")) {
            JsonObject layout = NewsServer.absolute(e, NewsServer.base(ex)).getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement area : layout.getAsJsonArray("articles")) {
                int aid = area.getAsJsonObject().get("id").getAsInt();
                JsonObject a = s.findArticle(aid);
                JsonObject item = new JsonObject();
                item.addProperty("id", aid);
                item.addProperty("title", NewsServer.str(a, "title"));
                item.add("pic1", NewsServer.absolute(a.get("pic1"), NewsServer.base(ex)));
                item.addProperty("curl", NewsServer.base(ex) + "api/getOSSArticle?sid=" + q.get("sid") + "&aid=" + aid);
                item.addProperty("version", "1");
                item.add("mapping", area.getAsJsonObject().get("mapping"));
                list.add(item);
            }
            layout.remove("articles");
            layout.add("list", list);
            layouts.add(layout);
        }
        JsonObject out = ok("");
        out.addProperty("date", NewsServer.str(issue, "date"));
        out.add("layouts", layouts);
        return out;
    }

    private void paperDates(HttpExchange ex, Map<String, String> q) throws Exception {
        NewsServer.plain(ex, () -> {
            s.checkSite(q.get("sid"));
            List<JsonObject> issues = new ArrayList<JsonObject>();
            for (JsonElement e : paper(q.get("cid")).getAsJsonArray("issues")) {
                issues.add(e.getAsJsonObject());
            }
            Collections.sort(issues, (a, b) -> NewsServer.str(b, "date").compareTo(NewsServer.str(a, "date")));
            JsonArray dates = new JsonArray();
            for (JsonObject issue : issues) {
                JsonObject d = new JsonObject();
                d.addProperty("date", NewsServer.str(issue, "date"));
                d.addProperty("id", NewsServer.str(issue, "id"));
                dates.add(d);
            }
            JsonObject out = ok("");
            out.add("dates", dates);
            return out;
        });
    }

    /** The child columns of cid, in data order. */
    private List<JsonObject> children(int cid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("parentID").getAsInt() == cid) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The articles of column cid, newest first (oldest first when ascending). */
    private List<JsonObject> articles(int cid, boolean ascending) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == cid) {
                out.add(e.getAsJsonObject());
            }
        }
        Collections.sort(out, (a, b) -> NewsServer.str(b, "publishTime").compareTo(NewsServer.str(a, "publishTime")));
        if (ascending) {
            Collections.reverse(out);
        }
        return out;
    }

    /** An album as the audio lists read it: its column with its episode count, plays and newest episode time. */
    private JsonObject album(HttpExchange ex, JsonObject column) {
        JsonObject out = s.columnJson(ex, column);
        List<JsonObject> episodes = articles(column.get("columnID").getAsInt(), false);
        int plays = 0;
        for (JsonObject a : episodes) {
            plays += a.get("countClick").getAsInt();
        }
        out.addProperty("total", String.valueOf(episodes.size()));
        out.addProperty("countClick", String.valueOf(plays));
        out.addProperty("lastPubTime", episodes.isEmpty() ? "" : NewsServer.str(episodes.get(0), "publishTime"));
        out.addProperty("showColRead", 0);
        out.addProperty("showColPubTime", 0);
        return out;
    }

    /** An episode's audio file: audioSize bytes, counting up from its fileID. */
    private static byte[] audio(JsonObject episode) {
        byte[] out = new byte[Integer.parseInt(NewsServer.str(episode, "audioSize"))];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (episode.get("fileID").getAsInt() + i);
        }
        return out;
    }

    /** One page of the albums of column cid: after album lastFileID, else from row rowNumber. */
    private JsonObject albums(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonObject column = s.findColumn(cid);
        if (column == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        List<JsonObject> all = children(cid);
        int start = page(all, "columnID", NewsServer.number(q.get("lastFileID"), "lastFileID"), NewsServer.number(q.get("rowNumber"), "rowNumber"));
        JsonArray list = new JsonArray();
        for (JsonObject c : all.subList(start, Math.min(start + s.data.get("pageSize").getAsInt(), all.size()))) {
            list.add(album(ex, c));
        }
        JsonObject out = ok("");
        out.add("column", s.columnJson(ex, column));
        out.add("columns", list);
        return out;
    }

    /** One page of the episodes of album cid, with the album. */
    private JsonObject episodes(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonObject column = s.findColumn(cid);
        if (column == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        List<JsonObject> all = articles(cid, "1".equals(q.get("isAsc")));
        int start = page(all, "fileID", NewsServer.number(q.get("lastFileID"), "lastFileID"), NewsServer.number(q.get("rowNumber"), "rowNumber"));
        JsonArray list = new JsonArray();
        for (JsonObject a : all.subList(start, Math.min(start + s.data.get("pageSize").getAsInt(), all.size()))) {
            JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
            item.remove("content");
            item.addProperty("contentUrl", NewsServer.base(ex) + "api/getOSSArticle?sid=" + q.get("sid") + "&aid=" + a.get("fileID").getAsInt());
            list.add(item);
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.add("column", album(ex, column));
        return out;
    }

    /** Where a page starts: after the item whose key is last, else at row. */
    private static int page(List<JsonObject> all, String key, int last, int row) {
        for (int i = 0; i < all.size() && last > 0; i++) {
            if (all.get(i).get(key).getAsInt() == last) {
                return i + 1;
            }
        }
        return Math.min(Math.max(row, 0), all.size());
    }

    /** The programme days of channel cid, oldest first, dated from today. */
    private JsonArray programmeDays(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonArray out = new JsonArray();
        for (int day = -2; day <= 0; day++) {
            for (JsonElement e : s.data.getAsJsonArray("tvSchedules")) {
                JsonObject schedule = e.getAsJsonObject();
                if (schedule.get("cid").getAsInt() == cid && schedule.get("day").getAsInt() == day) {
                    out.add(programmeDay(ex, schedule));
                }
            }
        }
        return out;
    }

    private JsonObject programmeDay(HttpExchange ex, JsonObject schedule) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, schedule.get("day").getAsInt());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
        JsonArray list = new JsonArray();
        for (JsonElement p : schedule.getAsJsonArray("programmes")) {
            JsonObject item = NewsServer.absolute(p, NewsServer.base(ex)).getAsJsonObject();
            item.addProperty("startTime", day + " " + NewsServer.str(item, "time") + ":00");
            item.remove("time");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("svaTime", day);
        out.addProperty("fileId", schedule.get("fileId").getAsInt());
        out.add("svaList", list);
        return out;
    }

    /** The programmes of the day whose fileId is linkId, or (linkId 0) of channel cid on datetime (yyyy-MM-dd). */
    private JsonArray programmes(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int id = NewsServer.number(q.get("linkId"), "linkId");
        int cid = id > 0 ? 0 : NewsServer.number(q.get("cid"), "cid");
        for (JsonElement e : s.data.getAsJsonArray("tvSchedules")) {
            JsonObject day = programmeDay(ex, e.getAsJsonObject());
            if (id > 0 ? e.getAsJsonObject().get("fileId").getAsInt() == id
                    : e.getAsJsonObject().get("cid").getAsInt() == cid && NewsServer.str(day, "svaTime").equals(q.get("datetime"))) {
                return day.getAsJsonArray("svaList");
            }
        }
        if (id == 0) {
            return new JsonArray();
        }
        throw new NewsServer.Refusal(null, "节目单不存在");
    }

    /** The recommended lists of column cid: each child column that has articles, with them. */
    private JsonObject subLists(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonArray list = new JsonArray();
        for (JsonObject c : children(NewsServer.number(q.get("cid"), "cid"))) {
            JsonArray articles = new JsonArray();
            for (JsonObject a : articles(c.get("columnID").getAsInt(), false)) {
                JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
                item.remove("content");
                articles.add(item);
            }
            if (articles.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("recType", 0);
                group.addProperty("recName", NewsServer.str(c, "columnName"));
                group.add("recArticles", articles);
                group.add("recSubs", new JsonArray());
                list.add(group);
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    /** Column cid and its visible children, each with its own children as "columns". */
    private JsonObject subColumns(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        JsonObject column = s.findColumn(cid);
        if (column == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        JsonObject out = ok("");
        out.add("column", s.columnJson(ex, column));
        out.add("columns", withChildren(ex, cid));
        return out;
    }

    private JsonArray withChildren(HttpExchange ex, int cid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : children(cid)) {
            JsonObject item = s.columnJson(ex, c);
            // open to every user group unless the data says otherwise
            if (!item.has("allowUserGroupID")) {
                item.addProperty("allowUserGroupID", "");
            }
            item.add("columns", withChildren(ex, c.get("columnID").getAsInt()));
            out.add(item);
        }
        return out;
    }
}
