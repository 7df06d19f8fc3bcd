/*
 * Builds the form parameters for posting a comment and opens the comment screen. Users who may not
 * comment yet are sent to a login or phone-binding flow through OneKeyLoginHelper2 instead.
 * startCommentActivity first checks login state, or a config flag that allows comments while
 * logged out. It then checks the must-bind-phone rule. Only when both pass does it start
 * CommentActivity, with the article data in a Bundle.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;

public abstract class CommentHelper {
    /**
     * All values are stored as strings. A ParentId of 0 or less marks a top-level comment and is
     * sent as "-1", so 0 gives "-1" and 15 gives "15".
     */
    public static HashMap buildCommentParams(Context context, int ParentId, int RootId, String Topic, String Content, int SourceType, int ArticleType, String userID, String userName){
        HashMap commentParams = new HashMap();
        commentParams.put("sid", "YOUR_SITE_ID");
        commentParams.put("rootID", "" + RootId);
        if (ParentId > 0) {
            commentParams.put("parentID", String.valueOf(ParentId));
        } else {
            commentParams.put("parentID", "-1");
        }
        commentParams.put("sourceType", "" + SourceType);
        commentParams.put("articleType", "" + ArticleType);
        commentParams.put("topic", StringUtils.formatTopic(Topic));
        commentParams.put("content", Content);
        commentParams.put("userID", userID);
        commentParams.put("userName", userName);
        return commentParams;
    }
    public static void startCommentActivity(Activity activity, boolean isInput, ReaderApplication mApplication, Context context, Account mAccount, String newsId, String topic, String columnFullName, int articleType, int sourceType) {
        Intent intent = new Intent();

        // Commenting goes ahead if the user is logged in or the config allows comments while not
        // logged in.
        if (UserAccountManager.loggedIn || mApplication.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {

            // A null account skips this check. An account with uType above 0 and no mobile number,
            // while binding is required, is sent to phone binding instead.
            if (mAccount!=null && mAccount.getuType()>0 && StringUtils.isEmpty(mAccount.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                // The helper is created and not stored, and the method returns without starting
                // CommentActivity.
                OneKeyLoginHelper2 oneKeyLoginHelper = new OneKeyLoginHelper2(activity, context, bundle,true);
                return;
            }else{
                intent.setClass(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                // A newsId that is null, the text "null", empty, or not numeric leaves "newsid"
                // out of the bundle. Parse errors are ignored.
                if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                    try {
                        bundle.putInt("newsid", Integer.parseInt(newsId));
                    } catch (Exception e) {
                    }
                }
                bundle.putString("topic", topic);
                bundle.putInt("sourceType", sourceType);
                bundle.putString("columnFullName", columnFullName);
                try {
                    bundle.putInt("articleType", articleType);
                } catch (Exception e) {
                }
                intent.putExtras(bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRedirectLogin", true);
            bundle.putBoolean("isdetail", true);
            // Casts context rather than using the activity parameter, so context must be an
            // Activity on this path.
            OneKeyLoginHelper2 oneKeyLoginHelper = new OneKeyLoginHelper2((Activity)context,context, bundle);
            return;
        }
        // Reached only when the CommentActivity intent was filled in.
        context.startActivity(intent);
    }
}
