// Stand-in for the news server's political area: questions to the government (politics/*), government info, tip-offs and the ask bar.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The data's "political" (columnsInfo, catalog, questions), "tipOffs" (roll message, classifies,
 * list) and "askBar" (bars, questions, follows) answer these requests; what is posted is kept while
 * the server runs.
 * <ul>
 * <li>politics/getColumnsInfo (unsigned, plain), getCatalogList, getPoliticalList (mine=1: every
 * question, or those of the class columnID; mine=2: those of user uid), submitPolitical (a logged-in
 * user's question with a known class, department and region; it waits to be accepted, status 0),
 * getPoliticsInfo and getPoliticalStatDy (a question or a tip-off by aid; a question's countPraise
 * holds its praises, a guest's own device's left out).</li>
 * <li>api/getPoliticalColumnsAllDy: the visible sub-columns of cid, each with its newest articles.</li>
 * <li>api/getTipOffMsgDy, getTipOffClassify (type), getTipOffList (the reviewed tip-offs, shStatus 1
 * or 2, and the user's own; classifyID filters), getMyTipOffsDy (the user's, replyType 1 waiting,
 * 2 answered, 3 refused; read as a page only without msg), tipOffDy (a new tip-off, to be reviewed).</li>
 * <li>The ask bar: getQuaneRioPlusList, submitQuaneRioPlusFollow, getQuaneRioPlusQuestionDetail
 * (unsigned, plain; the follow is signed with the data's signKey over sid + uid + aid),
 * getQuaneRioPlusDetailDy, getAskPlusQuestionListDy, addQuaneRioPlusQuestionDy (published at once
 * when questionNoAudit is 1), submitAskPlusQuestionEventDy (a like), getMyAskPlusQuestionListDy and
 * getMyQuaneRioPlusFollowsDy. The placeholder sid the app sends (askBar.placeholderSid) names the
 * data's site askBar.site.</li>
 * </ul>
 * Pages are pageSize rows, newest first, after the row lastFileID when it is in the list, else from
 * row rowNumber.
 */
final class PoliticalApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final NewsServer s;

    private PoliticalApi(NewsServer s) {
        this.s = s;
    }

    static void register(NewsServer s) {
        PoliticalApi p = new PoliticalApi(s);
        s.route("/politics/getColumnsInfo", (ex, q) -> p.plain(ex, q, () -> p.columnsInfo()));
        s.route("/politics/getCatalogList", (ex, q) -> s.signed(ex, q, "", true, () -> p.catalog()));
        s.route("/politics/getPoliticalList", (ex, q) -> s.signed(ex, q, q.get("rowNumber") + q.get("lastFileID"), true, () -> p.questions(ex, q)));
        s.route("/politics/submitPolitical", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("groupID") + q.get("regionID") + q.get("acceptDep")
                + q.get("title") + q.get("content") + q.get("userName") + q.get("phone") + q.get("isSecrecy") + q.get("isAnonymous"), true, () -> p.ask(ex, q)));
        s.route("/politics/getPoliticsInfo", (ex, q) -> s.signed(ex, q, q.get("aid"), true, () -> p.info(q)));
        s.route("/politics/getPoliticalStatDy", (ex, q) -> s.signed(ex, q, "/politics/getPoliticalStatDy", q.get("aid"), q.get("uid") + q.get("source"), true, () -> p.stat(q)));
        s.route("/api/getPoliticalColumnsAllDy", (ex, q) -> s.signed(ex, q, q.get("cid"), true, () -> p.subColumns(ex, q)));
        s.route("/api/getTipOffMsgDy", (ex, q) -> s.signed(ex, q, "", true, () -> p.tipOffMsg()));
        s.route("/api/getTipOffClassify", (ex, q) -> s.signed(ex, q, q.get("type"), true, () -> p.classifies(q)));
        s.route("/api/getTipOffList", (ex, q) -> s.signed(ex, q, q.get("uid") + q.getOrDefault("reporterID", "") + q.get("lastFileID") + q.get("rowNumber"), true, () -> p.tipOffs(ex, q)));
        s.route("/api/getMyTipOffsDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("replyType") + q.get("lastFileID") + q.get("rowNumber"), true, () -> p.myTipOffs(ex, q)));
        s.route("/api/tipOffDy", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("userName") + q.get("phone") + q.get("topic") + q.get("content") + q.get("attachment"), true, () -> p.tipOff(ex, q)));
        s.route("/api/getQuaneRioPlusList", (ex, q) -> p.plain(ex, q, () -> p.bars(ex, q)));
        s.route("/api/submitQuaneRioPlusFollow", (ex, q) -> p.plain(ex, q, () -> p.follow(q)));
        s.route("/api/getQuaneRioPlusQuestionDetail", (ex, q) -> p.plain(ex, q, () -> p.barQuestion(ex, q)));
        s.route("/api/getQuaneRioPlusDetailDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid"), true, () -> p.bar(ex, q)));
        s.route("/api/getAskPlusQuestionListDy", (ex, q) -> s.signed(ex, q, q.get("askID") + q.get("uid") + q.getOrDefault("pageNum", ""), false, () -> p.barQuestions(ex, q)));
        s.route("/api/addQuaneRioPlusQuestionDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("aid") + q.get("content"), false, () -> p.askBar(ex, q)));
        s.route("/api/submitAskPlusQuestionEventDy", (ex, q) -> s.signed(ex, q, q.get("qid") + q.get("uid"), false, () -> p.like(q)));
        s.route("/api/getMyAskPlusQuestionListDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("pageNum"), true, () -> p.myBarQuestions(ex, q)));
        s.route("/api/getMyQuaneRioPlusFollowsDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("pageNum"), true, () -> p.myFollows(ex, q)));
    }

    // ---- questions to the government

    private JsonObject columnsInfo() {
        JsonObject out = ok("");
        out.add("info", area("political").get("columnsInfo").deepCopy());
        return out;
    }

    private JsonObject catalog() {
        JsonObject out = ok("");
        out.add("list", area("political").get("catalog").deepCopy());
        return out;
    }

    private JsonObject questions(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        boolean mine = "2".equals(q.get("mine"));
        int uid = number(q.get("uid"));
        int group = number(q.getOrDefault("columnID", ""));
        List<JsonObject> found = select(area("political").getAsJsonArray("questions"),
                o -> mine ? o.get("uid").getAsInt() == uid : group <= 0 || o.get("groupID").getAsInt() == group);
        JsonObject out = page(found, "fileID", q);
        JsonArray list = new JsonArray();
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("region", name("region", item.get("regionID").getAsInt()));
            item.addProperty("askTo", name("acceptDep", item.get("acceptDep").getAsInt()));
            list.add(item);
        }
        out.add("list", list);
        return out;
    }

    private JsonObject ask(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        if (s.commentUser(ex, number(q.get("uid"))) == null) {
            throw new NewsServer.Refusal(null, "请先登录");
        }
        String title = q.getOrDefault("title", "").trim();
        String content = q.getOrDefault("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": title, content");
        }
        int group = number(q.get("groupID"));
        int dep = number(q.get("acceptDep"));
        int region = number(q.get("regionID"));
        if (name("type", group).isEmpty() || name("acceptDep", dep).isEmpty() || name("region", region).isEmpty()) {
            throw new NewsServer.Refusal(null, "问政分类、部门或区域不存在");
        }
        JsonObject question = new JsonObject();
        question.addProperty("uid", number(q.get("uid")));
        question.addProperty("userName", q.getOrDefault("userName", ""));
        question.addProperty("isAnonymous", number(q.getOrDefault("isAnonymous", "0")));
        question.addProperty("groupID", group);
        question.addProperty("acceptDep", dep);
        question.addProperty("regionID", region);
        question.addProperty("title", title);
        question.addProperty("content", content);
        question.add("attachment", json(q.get("attachment")));
        question.addProperty("currentStatus", 0);
        question.addProperty("evaluation", 0);
        question.addProperty("createTime", now());
        question.addProperty("ipLocation", "");
        question.addProperty("countPraise", 0);
        question.addProperty("countDiscuss", 0);
        question.addProperty("countShareClick", 0);
        add(area("political").getAsJsonArray("questions"), "fileID", question);
        JsonObject out = ok("");
        out.addProperty("msg", "提交成功");
        return out;
    }

    /** A question's or tip-off's title, time and status. */
    private JsonObject info(Map<String, String> q) throws NewsServer.Refusal {
        JsonObject item = questionOrTipOff(number(q.get("aid")));
        JsonObject info = new JsonObject();
        boolean question = item.has("fileID");
        info.addProperty("title", NewsServer.str(item, question ? "title" : "topic"));
        info.addProperty("createTime", NewsServer.str(item, "createTime"));
        info.addProperty("currentStatus", question ? item.get("currentStatus").getAsInt() : item.get("shStatus").getAsInt());
        JsonObject out = ok("");
        out.add("info", info);
        return out;
    }

    private JsonObject stat(Map<String, String> q) throws NewsServer.Refusal {
        JsonObject item = questionOrTipOff(number(q.get("aid")));
        JsonObject info = new JsonObject();
        for (String key : new String[] {"countPraise", "countDiscuss", "countShareClick"}) {
            info.addProperty(key, item.has(key) ? item.get(key).getAsInt() : 0);
        }
        // A guest's count leaves out the praise of the asking device, which the app adds from what the device remembers.
        if (number(q.get("uid")) <= 0 && s.devicePraised.contains(q.get("deviceID") + ":9:" + number(q.get("aid")))) {
            info.addProperty("countPraise", info.get("countPraise").getAsInt() - 1);
        }
        info.addProperty("isPraise", 0);
        info.addProperty("isCollect", 0);
        JsonObject out = ok("");
        out.add("info", info);
        return out;
    }

    private JsonObject questionOrTipOff(int id) throws NewsServer.Refusal {
        for (JsonObject o : select(area("political").getAsJsonArray("questions"), o -> o.get("fileID").getAsInt() == id)) {
            return o;
        }
        for (JsonObject o : select(area("tipOffs").getAsJsonArray("list"), o -> o.get("id").getAsInt() == id)) {
            return o;
        }
        throw new NewsServer.Refusal(null, "稿件不存在");
    }

    /** The name of the catalog entry id of the list key (a region's children included), or "". */
    private String name(String key, int id) {
        List<JsonElement> open = new ArrayList<JsonElement>();
        area("political").getAsJsonObject("catalog").getAsJsonArray(key).forEach(open::add);
        while (!open.isEmpty()) {
            JsonObject o = open.remove(0).getAsJsonObject();
            if (o.get("id").getAsInt() == id) {
                return NewsServer.str(o, "name");
            }
            if (o.has("children")) {
                o.getAsJsonArray("children").forEach(open::add);
            }
        }
        return "";
    }

    // ---- government info

    private JsonObject subColumns(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int cid = NewsServer.number(q.get("cid"), "cid");
        if (s.findColumn(cid) == null) {
            throw new NewsServer.Refusal(null, "栏目不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentID").getAsInt() != cid || c.get("isHide").getAsInt() != 0) {
                continue;
            }
            int id = c.get("columnID").getAsInt();
            List<JsonObject> articles = select(s.data.getAsJsonArray("articles"), o -> o.get("columnID").getAsInt() == id);
            Collections.sort(articles, (a, b) -> NewsServer.str(b, "publishTime").compareTo(NewsServer.str(a, "publishTime")));
            JsonArray items = new JsonArray();
            for (JsonObject a : articles.subList(0, Math.min(3, articles.size()))) {
                JsonObject item = NewsServer.absolute(a, NewsServer.base(ex)).getAsJsonObject();
                item.remove("content");
                item.addProperty("colName", NewsServer.str(c, "columnName"));
                items.add(item);
            }
            JsonObject row = new JsonObject();
            row.add("column", s.columnJson(ex, c));
            row.add("list", items);
            list.add(row);
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    // ---- tip-offs

    private JsonObject tipOffMsg() {
        JsonObject config = area("tipOffs");
        JsonObject out = ok("");
        for (String key : new String[] {"rollMsg", "switchRoll", "isOpenGetLocation", "isToUserReporter"}) {
            out.add(key, config.get(key));
        }
        return out;
    }

    private JsonObject classifies(Map<String, String> q) {
        int type = number(q.get("type"));
        JsonArray list = new JsonArray();
        for (JsonElement e : area("tipOffs").getAsJsonArray("classifies")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(e);
            }
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private JsonObject tipOffs(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = number(q.get("uid"));
        int classify = number(q.getOrDefault("classifyID", "0"));
        return tipOffPage(ex, q, o -> (o.get("shStatus").getAsInt() == 1 || o.get("shStatus").getAsInt() == 2 || uid > 0 && o.get("uid").getAsInt() == uid)
                && (classify <= 0 || o.get("classifyID").getAsInt() == classify));
    }

    private JsonObject myTipOffs(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = number(q.get("uid"));
        int replyType = number(q.get("replyType"));
        JsonObject out = tipOffPage(ex, q, o -> o.get("uid").getAsInt() == uid
                && (replyType == 2 ? o.get("shStatus").getAsInt() == 1 : replyType == 3 ? o.get("shStatus").getAsInt() == 3
                : o.get("shStatus").getAsInt() == 0 || o.get("shStatus").getAsInt() == 2));
        out.remove("msg");
        return out;
    }

    private JsonObject tipOffPage(HttpExchange ex, Map<String, String> q, Predicate<JsonObject> which) throws NewsServer.Refusal {
        JsonObject out = page(select(area("tipOffs").getAsJsonArray("list"), which), "id", q);
        JsonArray list = new JsonArray();
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject item = NewsServer.absolute(e, NewsServer.base(ex)).getAsJsonObject();
            item.remove("phone");
            item.addProperty("classifyName", classifyName(item.get("classifyID").getAsInt()));
            list.add(item);
        }
        out.add("list", list);
        return out;
    }

    private String classifyName(int id) {
        for (JsonObject o : select(area("tipOffs").getAsJsonArray("classifies"), o -> o.get("id").getAsInt() == id)) {
            return NewsServer.str(o, "name");
        }
        return "";
    }

    private JsonObject tipOff(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        for (String key : new String[] {"topic", "content", "userName", "phone"}) {
            if (q.getOrDefault(key, "").trim().isEmpty()) {
                throw new NewsServer.Refusal(null, NewsServer.MISSING + ": " + key);
            }
        }
        if (!q.get("phone").matches("1\\d{10}")) {
            throw new NewsServer.Refusal(null, "手机号码格式错误");
        }
        JsonObject tipOff = new JsonObject();
        int uid = number(q.get("userID"));
        tipOff.addProperty("uid", uid > 0 && s.commentUser(ex, uid) != null ? uid : 0);
        for (String key : new String[] {"userName", "phone", "topic", "content"}) {
            tipOff.addProperty(key, q.get(key).trim());
        }
        tipOff.addProperty("classifyID", number(q.getOrDefault("classifyID", "0")));
        tipOff.addProperty("location", q.getOrDefault("location", ""));
        tipOff.addProperty("createTime", now());
        tipOff.addProperty("shStatus", 0);
        tipOff.addProperty("auditType", 1);
        tipOff.addProperty("replyStatus", 0);
        tipOff.add("attachments", json(q.get("attachment")));
        add(area("tipOffs").getAsJsonArray("list"), "id", tipOff);
        JsonObject out = ok("");
        out.addProperty("msg", "提交成功，等待审核");
        return out;
    }

    // ---- the ask bar

    private JsonObject bars(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int uid = number(q.getOrDefault("uid", "0"));
        List<JsonObject> all = select(area("askBar").getAsJsonArray("bars"), o -> true);
        int start = Math.max(number(q.getOrDefault("rowNumber", "0")), 0);
        JsonArray list = new JsonArray();
        for (JsonObject bar : all.subList(Math.min(start, all.size()), Math.min(start + s.data.get("pageSize").getAsInt(), all.size()))) {
            list.add(barJson(ex, bar, uid));
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private JsonObject follow(Map<String, String> q) throws Exception {
        JsonObject bar = area("askBar");
        String uid = q.getOrDefault("uid", "");
        int aid = number(q.get("aid"));
        if (!NewsCrypto.signMatches(NewsServer.str(bar, "signKey"), q.get("sid") + uid + aid, q.get("sign"))) {
            throw new NewsServer.Refusal(null, NewsServer.BAD_SIGN);
        }
        if (user(number(uid)) == null) {
            throw new NewsServer.Refusal(null, "请先登录");
        }
        findBar(aid);
        JsonArray follows = bar.getAsJsonArray("follows");
        synchronized (follows) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (f.get("uid").getAsInt() == number(uid) && f.get("aid").getAsInt() == aid) {
                    follows.remove(i);
                }
            }
            if ("1".equals(q.get("type"))) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", number(uid));
                f.addProperty("aid", aid);
                follows.add(f);
            }
        }
        JsonObject out = ok("");
        out.addProperty("aid", String.valueOf(aid));
        out.addProperty("interestCount", followers(aid));
        return out;
    }

    private JsonObject bar(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int aid = number(q.get("aid"));
        JsonObject model = barJson(ex, findBar(aid), number(q.get("uid")));
        model.addProperty("aid", String.valueOf(aid));
        model.addProperty("interestCount", String.valueOf(followers(aid)));
        model.addProperty("askCount", String.valueOf(select(area("askBar").getAsJsonArray("questions"), o -> o.get("aid").getAsInt() == aid).size()));
        JsonObject out = ok("");
        out.add("model", model);
        return out;
    }

    /** A bar as the lists read it: publishStatus 3 once its end time has passed. */
    private JsonObject barJson(HttpExchange ex, JsonObject bar, int uid) {
        JsonObject out = NewsServer.absolute(bar, NewsServer.base(ex)).getAsJsonObject();
        int aid = bar.get("aid").getAsInt();
        out.addProperty("publishStatus", now().compareTo(NewsServer.str(bar, "endTime")) > 0 ? 3 : 1);
        out.addProperty("interestCount", followers(aid));
        out.addProperty("isFollow", select(area("askBar").getAsJsonArray("follows"),
                o -> o.get("uid").getAsInt() == uid && o.get("aid").getAsInt() == aid).isEmpty() ? 0 : 1);
        return out;
    }

    private JsonObject barQuestions(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int aid = number(q.get("askID"));
        findBar(aid);
        List<JsonObject> published = select(area("askBar").getAsJsonArray("questions"), o -> o.get("aid").getAsInt() == aid && o.get("published").getAsBoolean());
        return barQuestionPage(ex, published, q.getOrDefault("pageNum", "0"));
    }

    private JsonObject barQuestionPage(HttpExchange ex, List<JsonObject> questions, String pageNum) {
        int size = s.data.get("pageSize").getAsInt();
        int start = Math.min(Math.max(number(pageNum), 0) * size, questions.size());
        int end = Math.min(start + size, questions.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : questions.subList(start, end)) {
            list.add(barQuestionJson(ex, o));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("haveMore", end < questions.size());
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? questions.get(end - 1).get("qid").getAsInt() : 0);
        return out;
    }

    private JsonObject barQuestionJson(HttpExchange ex, JsonObject question) {
        JsonObject out = NewsServer.absolute(question, NewsServer.base(ex)).getAsJsonObject();
        out.remove("published");
        for (String place : new String[] {"ipLocation", "answerIpLocation"}) {
            if (!out.has(place)) {
                out.addProperty(place, "");
            }
        }
        out.addProperty("askStatus", question.get("published").getAsBoolean() ? 1 : 0);
        out.addProperty("quanerioID", question.get("aid").getAsInt());
        return out;
    }

    private JsonObject barQuestion(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        int qid = number(q.get("qid"));
        for (JsonObject o : select(area("askBar").getAsJsonArray("questions"), o -> o.get("qid").getAsInt() == qid && o.get("published").getAsBoolean())) {
            JsonObject out = barQuestionJson(ex, o);
            out.addProperty("imgUrl", NewsServer.str(barJson(ex, findBar(o.get("aid").getAsInt()), 0), "imgUrl"));
            out.addProperty("success", true);
            return out;
        }
        throw new NewsServer.Refusal(null, "问题不存在");
    }

    private JsonObject askBar(HttpExchange ex, Map<String, String> q) throws NewsServer.Refusal {
        JsonObject user = s.commentUser(ex, number(q.get("uid")));
        if (user == null) {
            throw new NewsServer.Refusal(null, "请先登录");
        }
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": content");
        }
        JsonObject bar = findBar(number(q.get("aid")));
        if (now().compareTo(NewsServer.str(bar, "beginTime")) < 0 || now().compareTo(NewsServer.str(bar, "endTime")) > 0) {
            throw new NewsServer.Refusal(null, "不在提问时间内");
        }
        boolean noAudit = area("askBar").get("questionNoAudit").getAsInt() == 1;
        JsonObject question = new JsonObject();
        question.addProperty("aid", bar.get("aid").getAsInt());
        question.addProperty("uid", user.get("uid").getAsInt());
        question.addProperty("askUserName", NewsServer.str(user, "nickName"));
        question.addProperty("askFaceUrl", NewsServer.str(user, "faceUrl"));
        question.addProperty("content", content);
        question.addProperty("createTime", now());
        question.addProperty("ipLocation", NewsServer.str(s.ipLocation(ex), "province"));
        question.addProperty("praiseCount", 0);
        question.addProperty("published", noAudit);
        add(area("askBar").getAsJsonArray("questions"), "qid", question);
        JsonObject out = ok("");
        out.addProperty("questionStatus", noAudit ? 1 : 0);
        out.addProperty("qid", question.get("qid").getAsInt());
        return out;
    }

    private JsonObject like(Map<String, String> q) throws NewsServer.Refusal {
        int qid = number(q.get("qid"));
        for (JsonObject o : select(area("askBar").getAsJsonArray("questions"), o -> o.get("qid").getAsInt() == qid && o.get("published").getAsBoolean())) {
            synchronized (o) {
                o.addProperty("praiseCount", o.get("praiseCount").getAsInt() + 1);
                JsonObject out = ok("");
                out.addProperty("qid", qid);
                out.addProperty("praiseCount", o.get("praiseCount").getAsInt());
                return out;
            }
        }
        throw new NewsServer.Refusal(null, "问题不存在");
    }

    private JsonObject myBarQuestions(HttpExchange ex, Map<String, String> q) {
        int uid = number(q.get("uid"));
        return barQuestionPage(ex, select(area("askBar").getAsJsonArray("questions"), o -> o.get("uid").getAsInt() == uid), q.get("pageNum"));
    }

    private JsonObject myFollows(HttpExchange ex, Map<String, String> q) {
        int uid = number(q.get("uid"));
        JsonArray list = new JsonArray();
        for (JsonObject bar : select(area("askBar").getAsJsonArray("bars"), b -> !select(area("askBar").getAsJsonArray("follows"),
                o -> o.get("uid").getAsInt() == uid && o.get("aid").getAsInt() == b.get("aid").getAsInt()).isEmpty())) {
            list.add(barJson(ex, bar, uid));
        }
        JsonObject out = ok("");
        out.add("list", list);
        return out;
    }

    private JsonObject findBar(int aid) throws NewsServer.Refusal {
        for (JsonObject o : select(area("askBar").getAsJsonArray("bars"), o -> o.get("aid").getAsInt() == aid)) {
            return o;
        }
        throw new NewsServer.Refusal(null, "问答不存在");
    }

    private int followers(int aid) {
        return select(area("askBar").getAsJsonArray("follows"), o -> o.get("aid").getAsInt() == aid).size();
    }

    /** The data's user uid of the ask bar's site, or null. */
    private JsonObject user(int uid) {
        for (JsonObject o : select(s.data.getAsJsonArray("users"), o -> o.get("uid").getAsInt() == uid
                && NewsServer.str(o, "sid").equals(NewsServer.str(area("askBar"), "site")))) {
            return o;
        }
        return null;
    }

    // ---- helpers

    /** An unsigned request naming its site (sid): answered as plain JSON once the site is known and live. */
    private void plain(HttpExchange ex, Map<String, String> q, NewsServer.Answer answer) throws Exception {
        NewsServer.plain(ex, () -> {
            String sid = q.get("sid");
            s.checkSite(NewsServer.str(area("askBar"), "placeholderSid").equals(sid) ? NewsServer.str(area("askBar"), "site") : sid);
            return answer.get();
        });
    }

    private JsonObject area(String key) {
        return s.data.getAsJsonObject(key);
    }

    /** A copy of the list's items that pass, newest (last added) first. */
    private static List<JsonObject> select(JsonArray items, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (items) {
            for (JsonElement e : items) {
                if (which.test(e.getAsJsonObject())) {
                    out.add(0, e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** Adds the item to the list under the next free id. */
    private static void add(JsonArray items, String idKey, JsonObject item) {
        synchronized (items) {
            int id = 0;
            for (JsonElement e : items) {
                id = Math.max(id, e.getAsJsonObject().get(idKey).getAsInt());
            }
            item.addProperty(idKey, id + 1);
            items.add(item);
        }
    }

    private JsonObject page(List<JsonObject> all, String idKey, Map<String, String> q) throws NewsServer.Refusal {
        int lastId = NewsServer.number(q.get("lastFileID"), "lastFileID");
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), all.size());
        for (int i = 0; i < all.size() && lastId > 0; i++) {
            if (all.get(i).get(idKey).getAsInt() == lastId) {
                start = i + 1;
                break;
            }
        }
        int end = Math.min(start + s.data.get("pageSize").getAsInt(), all.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(start, end)) {
            JsonObject item = o.deepCopy();
            item.remove("attachment");
            list.add(item);
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? all.get(end - 1).get(idKey).getAsInt() : lastId);
        out.addProperty("haveMore", end < all.size());
        return out;
    }


    private static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text == null || text.isEmpty() ? "{}" : text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
