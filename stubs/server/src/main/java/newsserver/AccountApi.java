// Stand-in for the news server's account requests: my comments and deleting one, verify codes, register, password reset, invite codes and score events.
package newsserver;

import static newsserver.NewsServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * The account requests, kept in memory while the server runs:
 * <ul>
 * <li>getMyCommentDy pages a user's comments with their articles, getMyCommentReply the other
 * users' answers to them; delMyCommentDy deletes a comment of the user's own.</li>
 * <li>sendSMSVerifyCode (after the slide check, whose values it needs) texts a six-digit code to a
 * mobile (NewsServer.smsCode reads it); registerDy adds a user for a mobile and its code, with a
 * user id from 60001 and an invite code of its own; forgetPasswordDy sets a user's new password
 * for a mobile and its code. These three are signed with SignUtils.encrypt, as loginDy.</li>
 * <li>activateInviteDy credits the user whose invite code a new user names, once per new user,
 * with account.inviteScore points; scoreEventPro adds the points of account.scoreRules for a
 * behaviour (uType), at most its dailyLimit times a day and once a day for one object (id).</li>
 * </ul>
 */
final class AccountApi {
    static final String MOBILE_TAKEN = "该手机号已注册";
    static final String BAD_CODE = "验证码错误";

    private AccountApi() {
    }

    static void register(NewsServer s) {
        // times each user got each behaviour's points today ("uid/uType/day"), and for which object ("uid/uType/day/id")
        Map<String, Integer> scored = new ConcurrentHashMap<String, Integer>();
        s.route("/api/getMyCommentDy", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("lastFileID") + q.get("rowNumber"), true,
                () -> myComments(s, ex, q, false)));
        s.route("/api/getMyCommentReply", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("lastFileID") + q.get("rowNumber"), true,
                () -> myComments(s, ex, q, true)));
        s.route("/api/delMyCommentDy", (ex, q) -> s.signed(ex, q, q.get("userID") + q.get("commentID"), true, () -> deleteComment(s, q)));
        s.route("/api/sendSMSVerifyCode", (ex, q) -> s.signed(ex, q, q.get("mobile") + q.get("appName") + q.get("mobile"), true,
                () -> sendCode(s, q)));
        s.route("/api/registerDy", (ex, q) -> s.signed(ex, q, q.get("mobile") + q.get("nickName") + q.get("password")
                + q.get("encryptMode") + q.get("verifyCode"), true, () -> registerUser(s, ex, q)));
        s.route("/api/forgetPasswordDy", (ex, q) -> s.signed(ex, q, q.get("mobile") + q.get("password") + q.get("encryptMode")
                + q.get("countryCode") + q.get("verifyCode"), true, () -> resetPassword(s, ex, q)));
        s.route("/api/activateInviteDy", (ex, q) -> s.signed(ex, q, q.get("uid") + q.get("code"), false, () -> activateInvite(s, ex, q)));
        s.route("/api/scoreEventPro", (ex, q) -> s.signed(ex, q, q.get("id") + q.get("uType") + q.get("uid"), true,
                () -> scoreEvent(s, ex, q, scored)));
    }

    /**
     * One page (commentPageSize rows, newest first) of the comments of user userID, or with replies
     * of the other users' answers to them: after the comment lastFileID when it is in the list, else
     * from row rowNumber.
     */
    private static JsonObject myComments(NewsServer s, HttpExchange ex, Map<String, String> q, boolean replies) throws Exception {
        int uid = NewsServer.number(q.get("userID"), "userID");
        JsonObject user = user(s, ex, uid);
        List<JsonObject> all = new ArrayList<JsonObject>();
        JsonArray comments = s.data.getAsJsonArray("comments");
        synchronized (comments) {
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                int owner = replies ? (c.has("parentUserID") ? c.get("parentUserID").getAsInt() : 0) : c.get("userID").getAsInt();
                // the comments on articles (an area's posts and discussions have comments of their own)
                if (owner == uid && (!replies || c.get("published").getAsBoolean()) && s.rootKind(NewsServer.str(c, "sourceType")).isEmpty()) {
                    all.add(c);
                }
            }
        }
        Collections.sort(all, (a, b) -> b.get("commentID").getAsInt() - a.get("commentID").getAsInt());
        int lastId = NewsServer.number(q.get("lastFileID"), "lastFileID");
        int start = Math.min(Math.max(NewsServer.number(q.get("rowNumber"), "rowNumber"), 0), all.size());
        for (int i = 0; i < all.size() && lastId > 0; i++) {
            if (all.get(i).get("commentID").getAsInt() == lastId) {
                start = i + 1;
                break;
            }
        }
        int end = Math.min(start + s.data.get("commentPageSize").getAsInt(), all.size());
        JsonArray list = new JsonArray();
        for (JsonObject c : all.subList(start, end)) {
            JsonObject article = s.findArticle(c.get("rootID").getAsInt());
            JsonObject writer = replies ? s.commentUser(ex, c.get("userID").getAsInt()) : user;
            JsonObject item = new JsonObject();
            item.addProperty("commentID", c.get("commentID").getAsInt());
            item.addProperty("content", NewsServer.str(c, "content"));
            item.addProperty("originalContent", NewsServer.str(c, "parentContent"));
            item.addProperty("createTime", NewsServer.str(c, "createTime"));
            item.addProperty("articleID", c.get("rootID").getAsInt());
            item.addProperty("linkID", c.get("rootID").getAsInt());
            item.addProperty("articleType", article.get("articleType").getAsInt());
            item.addProperty("topic", NewsServer.str(article, "title"));
            item.addProperty("source", 0);
            item.addProperty("userID", c.get("userID").getAsInt());
            item.addProperty("userName", writer != null ? NewsServer.str(writer, "nickName") : NewsServer.str(c, "userName"));
            item.addProperty("faceUrl", writer != null ? NewsServer.str(writer, "faceUrl") : "");
            list.add(NewsServer.absolute(item, NewsServer.base(ex)));
        }
        JsonObject out = ok("");
        out.add("list", list);
        out.addProperty("rowNumber", end);
        out.addProperty("lastFileID", end > start ? all.get(end - 1).get("commentID").getAsInt() : lastId);
        return out;
    }

    /** Deletes the comment commentID of user userID. */
    private static JsonObject deleteComment(NewsServer s, Map<String, String> q) throws Exception {
        int uid = NewsServer.number(q.get("userID"), "userID");
        int commentId = NewsServer.number(q.get("commentID"), "commentID");
        JsonArray comments = s.data.getAsJsonArray("comments");
        synchronized (comments) {
            for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (c.get("commentID").getAsInt() == commentId) {
                    if (c.get("userID").getAsInt() != uid) {
                        throw new NewsServer.Refusal(null, "只能删除自己的评论");
                    }
                    it.remove();
                    JsonObject out = ok("删除成功");
                    out.addProperty("commentID", commentId);
                    return out;
                }
            }
        }
        throw new NewsServer.Refusal(null, "评论不存在");
    }

    /** Texts a new six-digit verify code to the mobile, once the slide check's values are there. */
    private static JsonObject sendCode(NewsServer s, Map<String, String> q) throws Exception {
        for (String name : new String[] {"csessionid", "nc_token", "sig"}) {
            if (q.getOrDefault(name, "").isEmpty()) {
                throw new NewsServer.Refusal(null, NewsServer.MISSING + ": " + name);
            }
        }
        String mobile = s.mobile(q.getOrDefault("mobile", ""));
        if (!mobile.matches("1\\d{10}")) {
            throw new NewsServer.Refusal(null, "手机号格式错误");
        }
        s.smsCodes.put(mobile, String.format("%06d", new SecureRandom().nextInt(1000000)));
        return ok("验证码已发送");
    }

    /** Takes the code texted to mobile, which must be the one sent. */
    private static void useCode(NewsServer s, String mobile, String code) throws NewsServer.Refusal {
        if (code == null || !code.equals(s.smsCodes.get(mobile))) {
            throw new NewsServer.Refusal(null, BAD_CODE);
        }
        s.smsCodes.remove(mobile);
    }

    /** A new user of the request's tenant for a mobile that no user has, answered as its account. */
    private static JsonObject registerUser(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        String mobile = s.mobile(q.getOrDefault("mobile", ""));
        String nickName = q.getOrDefault("nickName", "").trim();
        if (nickName.isEmpty() || q.get("password") == null) {
            throw new NewsServer.Refusal(null, NewsServer.MISSING + ": nickName, password");
        }
        String digest = s.passwordDigest(q.get("password"), "registerPassword");
        JsonArray users = s.data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        synchronized (users) {
            if (userByMobile(s, ex, mobile) != null) {
                throw new NewsServer.Refusal(null, MOBILE_TAKEN);
            }
            useCode(s, mobile, q.get("verifyCode"));
            int uid = 60000;
            for (JsonElement e : users) {
                int id = e.getAsJsonObject().get("uid").getAsInt();
                if (id > uid && id < 70000) {
                    uid = id;
                }
            }
            user.addProperty("uid", uid + 1);
            user.addProperty("sid", site(s, ex));
            user.addProperty("mobile", mobile);
            user.addProperty("nickName", nickName);
            user.addProperty("faceUrl", "");
            user.addProperty("scores", 0);
            user.addProperty("sex", 0);
            user.addProperty("userDes", "");
            user.addProperty("inviteCode", "YH" + (uid + 1));
            user.addProperty("inviteNum", 0);
            JsonObject counts = new JsonObject();
            for (String count : new String[] {"postNum", "getPraiseNum", "fansNum", "followNum", "contributeNum"}) {
                counts.addProperty(count, "0");
            }
            user.add("relateTotalNum", counts);
            user.addProperty("passwordSha256", digest);
            users.add(user);
        }
        JsonObject out = NewsServer.absolute(user, NewsServer.base(ex)).getAsJsonObject();
        out.remove("passwordSha256");
        out.addProperty("uType", 0);
        out.addProperty("firstRegister", true);
        out.addProperty("success", true);
        out.addProperty("msg", "注册成功");
        return out;
    }

    /** The new password of the user of the mobile, for the code texted to it. */
    private static JsonObject resetPassword(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        String mobile = s.mobile(q.getOrDefault("mobile", ""));
        String digest = s.passwordDigest(q.get("password"), "registerPassword");
        JsonObject user = userByMobile(s, ex, mobile);
        if (user == null) {
            throw new NewsServer.Refusal(null, "该手机号未注册");
        }
        useCode(s, mobile, q.get("verifyCode"));
        synchronized (user) {
            user.addProperty("passwordSha256", digest);
        }
        return ok("密码重置成功");
    }

    /** Credits the user whose invite code user uid names; a user names one code once. */
    private static JsonObject activateInvite(NewsServer s, HttpExchange ex, Map<String, String> q) throws Exception {
        JsonObject user = user(s, ex, NewsServer.number(q.get("uid"), "uid"));
        String code = q.getOrDefault("code", "").trim();
        JsonObject inviter = null;
        JsonArray users = s.data.getAsJsonArray("users");
        synchronized (users) {
            for (JsonElement e : users) {
                JsonObject other = e.getAsJsonObject();
                if (!code.isEmpty() && NewsServer.str(other, "inviteCode").equalsIgnoreCase(code)
                        && NewsServer.str(other, "sid").equals(NewsServer.str(user, "sid"))) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                throw new NewsServer.Refusal(null, "邀请码无效");
            }
            if (inviter == user) {
                throw new NewsServer.Refusal(null, "不能填写自己的邀请码");
            }
            if (user.has("invitedBy")) {
                throw new NewsServer.Refusal(null, "已填写过邀请码");
            }
            user.addProperty("invitedBy", inviter.get("uid").getAsInt());
            inviter.addProperty("inviteNum", inviter.has("inviteNum") ? inviter.get("inviteNum").getAsInt() + 1 : 1);
            inviter.addProperty("scores", inviter.get("scores").getAsInt() + account(s).get("inviteScore").getAsInt());
        }
        return ok("邀请码激活成功");
    }

    /** The points of behaviour uType on object id for user uid, while today's limit holds and the object got none today. */
    private static JsonObject scoreEvent(NewsServer s, HttpExchange ex, Map<String, String> q, Map<String, Integer> scored) throws Exception {
        JsonObject user = user(s, ex, NewsServer.number(q.get("uid"), "uid"));
        JsonObject rule = account(s).getAsJsonObject("scoreRules").getAsJsonObject(q.getOrDefault("uType", ""));
        if (rule == null) {
            JsonObject out = ok("");
            out.addProperty("score", 0);
            return out;
        }
        String name = NewsServer.str(rule, "name");
        String key = user.get("uid") + "/" + q.get("uType") + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String id = q.getOrDefault("id", "0");
        int score = 0;
        synchronized (user) {
            if (scored.getOrDefault(key, 0) < rule.get("dailyLimit").getAsInt()
                    && ("0".equals(id) || scored.putIfAbsent(key + "/" + id, 1) == null)) {
                scored.merge(key, 1, Integer::sum);
                score = rule.get("score").getAsInt();
                user.addProperty("scores", user.get("scores").getAsInt() + score);
            }
        }
        JsonObject out = ok(score > 0 ? name + " +" + score + "积分" : "今日" + name + "积分已领取");
        out.addProperty("score", score);
        return out;
    }

    /** The user of the request's tenant whose mobile this is, or null. */
    static JsonObject userByMobile(NewsServer s, HttpExchange ex, String mobile) {
        JsonArray users = s.data.getAsJsonArray("users");
        synchronized (users) {
            for (JsonElement e : users) {
                JsonObject user = e.getAsJsonObject();
                if (NewsServer.str(user, "mobile").equals(mobile) && s.commentUser(ex, user.get("uid").getAsInt()) == user) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject user(NewsServer s, HttpExchange ex, int uid) throws NewsServer.Refusal {
        JsonObject user = s.commentUser(ex, uid);
        if (user == null) {
            throw new NewsServer.Refusal(null, "用户不存在");
        }
        return user;
    }

    /** The site id of the request's tenant. */
    private static String site(NewsServer s, HttpExchange ex) {
        for (JsonElement t : s.data.getAsJsonArray("tenants")) {
            String sid = NewsServer.str(t.getAsJsonObject(), "sid");
            if (NewsCrypto.tenantOf(sid).equals(ex.getRequestHeaders().getFirst("tenant"))) {
                return sid;
            }
        }
        return "";
    }

    private static JsonObject account(NewsServer s) {
        return s.data.getAsJsonObject("account");
    }

}
