package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;

/**
 * The comments this device has praised, kept by comment id (as JSON in SharedPreferences), so
 * lists can show them as praised: a find returns the saved comment, or null when not praised.
 */
public class CommentCache {

    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    public CommentCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("praised_comments", Context.MODE_PRIVATE);
    }

    public void saveComment(NewsComment.ListEntity comment) {
        if (comment != null) {
            prefs.edit().putString(String.valueOf(comment.getCommentID()), GSON.toJson(comment)).apply();
        }
    }

    public void savePraisedComment(NewsComment.ListEntity comment) {
        saveComment(comment);
    }

    public void addPraised(NewsComment.ListEntity comment) {
        saveComment(comment);
    }

    public void savePraised(NewsComment.ListEntity comment) {
        saveComment(comment);
    }

    public void savePraise(NewsComment.ListEntity comment) {
        saveComment(comment);
    }

    public NewsComment.ListEntity findComment(int commentId) {
        String json = prefs.getString(String.valueOf(commentId), null);
        return json == null ? null : GSON.fromJson(json, NewsComment.ListEntity.class);
    }

    public NewsComment.ListEntity getPraisedComment(int commentId) {
        return findComment(commentId);
    }

    public NewsComment.ListEntity getPraised(int commentId) {
        return findComment(commentId);
    }

    public NewsComment.ListEntity findPraised(int commentId) {
        return findComment(commentId);
    }

    public NewsComment.ListEntity findPraise(int commentId) {
        return findComment(commentId);
    }
}
