/*
 * Holds the signed-in account's data in static fields and binds or unbinds third-party accounts
 * (Weibo, QQ zone, WeChat) through ShareSDK. A bind request runs in two passes. The first pass
 * checks that the client app is installed and starts authorizePlatform. That method's completion
 * listener calls bindOtherAccount again with the platform user id and name. The second pass sends
 * the signed bind request and copies the returned binding fields into accountInfo. The authorizing
 * flags and bindInProgress are shared between the passes and decide which branch each call takes.
 * Query methods read accountInfo and return empty values when nobody is signed in, and logout
 * clears the static state.
 */
package app.account2;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.userBindOtherBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.hybrid.HybridManager;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

import app.account.WechatAuthHelper;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import org.json.JSONObject;

import toast.ToastUtils;

public class UserAccountManager {
    public static volatile boolean loggedIn = false;
    public static volatile boolean hybridLoggedIn = false;
    /**
     * Every getter and bound check reads this field. Null means no signed-in account, and each
     * string getter then returns an empty string. It is static, so it outlives the instance that
     * logout drops.
     */
    public static volatile AccountBaseInfo accountInfo = null;
    /**
     * Created lazily by getInstance and set back to null by logout, so the first getInstance after
     * logout builds a new object with default instance fields.
     */
    private static UserAccountManager instance = null;
    private String logTag = "UserCommon";

    /**
     * Comma-joined ids of the user's groups, rebuilt by updateUserInfo. It is empty when the
     * account has no groups.
     */
    public volatile String groupIds = "";
    //是否更新头像和改昵称显示审核中过
    public boolean faceAuditPassed = false;
    //审核中的头像Url
    public String auditFaceUrl = "";
    //头像Url
    public String faceUrl = "";

    /**
     * Set true by updateUserInfo when the audit list holds a type 2 entry, and false otherwise,
     * with auditNickName holding that entry's name. faceAuditPassed follows the same rule for type
     * 1 entries and auditFaceUrl.
     */
    public boolean nickAuditPassed = false;
    //审核中的昵称
    public String auditNickName = "";
    //昵称
    public String nickName = "";

    /**
     * 加载框
     */
    private MaterialDialog loadingDialog;
    /**
     * QQ是否在授权
     */
    private boolean authorizingQQ = false;
    /**
     * sina是否在授权
     */
    private boolean authorizingSina = false ;
    /**
     * wechat是否在授权
     */
    private boolean authorizingWechat = false ;
    /**
     * 授权完成后是否正在提交绑定请求
     */
    private volatile boolean bindInProgress = false;

    /**
     * The class lock only guards creation. After the first call, the outer null check returns the
     * shared object without locking.
     */
    public static UserAccountManager getInstance() {
        if (instance == null) {
            synchronized (UserAccountManager.class) {
                if (instance == null)
                    instance = new UserAccountManager();
            }
        }

        return instance;
    }

    /**
     * A binding counts only when both the Weibo code and the Weibo name are non-empty. A code
     * without a name reads as unbound.
     */
    public boolean isWeiboBound() {
        boolean bond = false;
        if (accountInfo != null) {
            String wbcode = accountInfo.getWbcode();
            String wbname = accountInfo.getWbname();
            if (!StringUtils.isNullOrEmpty(wbname) && !StringUtils.isNullOrEmpty(wbcode)) {
                bond = true;
            }
        }
        return bond;
    }

    /**
     * Returns an empty string only when no account is loaded. Otherwise it returns whatever
     * accountInfo holds, which may itself be null or empty.
     */
    public String getWbCode() {
        return accountInfo != null?accountInfo.getWbcode():"";
    }

    public String getWbName() {
        return accountInfo != null?accountInfo.getWbname():"";
    }

    /**
     * Same two-field rule as the Weibo check, applied to the WeChat code and name.
     */
    public boolean isWechatBound() {
        boolean bond = false;
        if (accountInfo != null) {
            String wxcode = accountInfo.getWxcode();
            String wxname = accountInfo.getWxname();
            if (!StringUtils.isNullOrEmpty(wxname) && !StringUtils.isNullOrEmpty(wxcode)) {
                bond = true;
            }
        }
        return bond;
    }

    public String getWxCode() {
        return accountInfo != null?accountInfo.getWxcode():"";
    }

    /**
     * 更新登录用户缓存数据
     */
    public void updateUserInfo() {
        // Any exception is only printed. Fields assigned before it keep their new values, and the
        // rest keep their old ones.
        try {
            if(accountInfo != null) {
                // These are read before the audit loop below. So nickName and faceUrl keep the
                // values accountInfo held on entry, even when pending audit values then replace
                // them inside accountInfo.
                nickName = accountInfo.getNickName();
                faceUrl = accountInfo.getFaceUrl();

                if (accountInfo.getUserGroupInfo() != null && accountInfo.getUserGroupInfo().size() > 0) {
                    groupIds = "";
                    for (AccountBaseInfo.UserGroupInfoEntity userGroupInfo : accountInfo.getUserGroupInfo()) {
                        // A comma goes before every id except the first, so ids 3 and 7 give
                        // "3,7".
                        groupIds = groupIds + (StringUtils.isEmpty(groupIds) ? "" : ",") + userGroupInfo.getId();
                    }
                } else {
                    groupIds = "";
                }

                //是否审核中
                if (accountInfo.getAuditStatusList() != null && accountInfo.getAuditStatusList().size() > 0) {
                    boolean hasAuditFace = false, hasAuditNickName = false;
                    // Type 1 entries carry a face URL and type 2 entries a nickname. When several
                    // entries share a type, the last one in the list wins, since each overwrites
                    // the same fields.
                    for (int i = 0; i < accountInfo.getAuditStatusList().size(); i++) {
                        //头像审核中
                        if (accountInfo.getAuditStatusList().get(i).type == 1) {
                            auditFaceUrl = accountInfo.getAuditStatusList().get(i).auditFaceUrl;
                            faceAuditPassed = true;
                            accountInfo.setFaceUrl(accountInfo.getAuditStatusList().get(i).auditFaceUrl);
                            hasAuditFace = true;
                        }

                        //昵称审核中
                        if (accountInfo.getAuditStatusList().get(i).type == 2) {
                            auditNickName = accountInfo.getAuditStatusList().get(i).auditNickName;
                            nickAuditPassed = true;
                            accountInfo.setNickName(accountInfo.getAuditStatusList().get(i).auditNickName);
                            hasAuditNickName = true;
                        }
                    }
                    // With no type 1 entry, the audit face state is cleared and accountInfo keeps
                    // its own face URL, which is set to itself.
                    if (!hasAuditFace) {
                        auditFaceUrl = "";
                        faceAuditPassed = false;
                        accountInfo.setFaceUrl(accountInfo.getFaceUrl());
                    }
                    if (!hasAuditNickName) {
                        auditNickName = "";
                        nickAuditPassed = false;
                        accountInfo.setNickName(accountInfo.getNickName());
                    }
                } else {
                    // With no audit list, only the two flags reset. auditFaceUrl and auditNickName
                    // keep whatever an earlier call stored.
                    faceAuditPassed = nickAuditPassed = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载框
     * @param context
     */
    private void showLoadingDialog(Context context,String msg){
        // The dialog cannot be closed by the back key or by touching outside it. It stays up until
        // dismissLoadingDialog runs from the install check or from the authorization listener.
        loadingDialog = new MaterialDialog.MaterialDialogBuilder(context).content(msg).cancelable(false).widgetColor(ReaderApplication.getInstace().dialogColor).progress(true, 0).canceledOnTouchOutside(false).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    private String getUserBindUrl() {
        return "https://h5.portal.example/api/userBindOther";
    }

    /**
     * 绑定第三方平台的用户信息
     * @param uType  1:sina  2:QQ  3:Wechat
     * @param uid   第三方平台用户id
     * @param uname  用户昵称
     * @param type  bind:绑定第三方平台  unbind:解绑
     */
    public void bindOtherAccount(
            final Context context,
            final String uType,
            String uid,
            String uname,
            final String type,
            final DataCallback callback) {
        // Any exception while preparing the request is printed and swallowed, and the callback is
        // then not called.
        try {
            // This is the first pass of a bind: authorize, then return. The authorization listener
            // sets bindInProgress before calling back in, so the second pass skips this branch and
            // falls through to the request. A uType other than "1", "2" or "3" reaches the return
            // with nothing done.
            if ("bind".equals(type) && !bindInProgress) {
                if ("1".equals(uType)) { // 调起新浪微博
                    // While Weibo authorization is pending, a repeat call only shows a wait toast,
                    // so no second authorization starts for that platform.
                    if(authorizingSina){
                        ToastUtils.show(context.getResources().getString(R.string.login_waiting));
                    }else{
                        showLoadingDialog(context,context.getResources().getString(R.string.login_shouquanzhong));
                        // The SDK reports whether the client is installed through onCallback as a
                        // Boolean, which is unboxed into onInstallChecked.
                        ShareAppUtils.checkPlatformInstalled(context, "com.sina.weibo", new ShareSDKCallback() {
                            public void onInstallChecked(Boolean isInstall) {
                                // If the client is missing, the dialog opened above is closed
                                // here, because authorization, which would otherwise close it,
                                // never starts.
                                if (!isInstall) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(context.getString(R.string.open_error_not_install_sina));
                                    return;
                                }
                                // The action tag decides which authorizing flag authorizePlatform
                                // raises.
                                authorizePlatform(context,type,new SinaWeibo(),"isAuthorizeSina",callback);
                            }
                            @Override
                            public void onCallback(Object o) {
                                onInstallChecked((Boolean) o);
                            }
                        });
                    }
                } else if ("2".equals(uType)) { // 调起QQ空间
                    if(authorizingQQ){
                        ToastUtils.show(context.getResources().getString(R.string.login_waiting));
                    }else{
                        showLoadingDialog(context,context.getResources().getString(R.string.login_shouquanzhong));
                        ShareAppUtils.checkPlatformInstalled(context, "com.tencent.mobileqq", new ShareSDKCallback() {
                            public void onInstallChecked(Boolean isInstall) {
                                if (!isInstall) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(context.getString(R.string.open_error_not_install_qq));
                                    return;
                                }
                                authorizePlatform(context,type,new QZone(),"isAuthorizeQQ",callback);
                            }
                            @Override
                            public void onCallback(Object o) {
                                onInstallChecked((Boolean) o);
                            }
                        });
                    }
                } else if ("3".equals(uType)) { // 调起微信
                    if(authorizingWechat){
                        ToastUtils.show(context.getResources().getString(R.string.login_waiting));
                    }else{
                        showLoadingDialog(context,context.getResources().getString(R.string.login_shouquanzhong));
                        ShareAppUtils.checkPlatformInstalled(context, "com.tencent.mm", new ShareSDKCallback() {
                            public void onInstallChecked(Boolean isInstall) {
                                if (!isInstall) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(context.getString(R.string.open_error_not_install_wechat));
                                    return;
                                }
                                authorizePlatform(context,type,new Wechat(),"isAuthorizeWechat",callback);
                            }
                            @Override
                            public void onCallback(Object o) {
                                onInstallChecked((Boolean) o);
                            }
                        });
                    }
                }
                return;
            } else if ("3".equals(uType) && "unbind".equals(type) && !bindInProgress) {
                if(authorizingWechat){
                    ToastUtils.show(context.getResources().getString(R.string.login_waiting));
                   }else{
                    ShareAppUtils.checkPlatformInstalled(context, "com.tencent.mm", new ShareSDKCallback() {
                        public void onInstallChecked(Boolean isInstall) {
                            if (!isInstall) {
                                ToastUtils.show(context.getString(R.string.open_error_not_install_wechat));
                                return;
                            }
                            authorizePlatform(context,type,new Wechat(),"isAuthorizeWechat",callback);
                        }
                        @Override
                        public void onCallback(Object o) {
                            onInstallChecked((Boolean) o);
                        }
                    });
                }
                return;
            }

            // The name is sanitized before it is used in both the signature and the nickName
            // parameter, so the two carry the same text.
            uname = StringUtils.sanitize(uname);

            // The signed-in user's id comes from the common parameters, not from the uid argument.
            // The uid argument is the third-party id and is sent as "code".
            HashMap<String, String> commParams = CommonUtils.buildCommonParams();
            String subUrl = getUserBindUrl();
            String userId = commParams.get("uid");

            HashMap<String, String> requestParams = new HashMap<String, String>();
            String unionId = "";
            // Only WeChat requests carry a unionid. For other platforms the parameter is sent as
            // an empty string and adds nothing to the signature.
            if("3".equals(uType)){
                //缓存的微信UnionId
                String cachedUnionId = WechatAuthHelper.getInstance().getUnionId();
                // Reached only when a unionid is cached. A non-empty account unionid that differs
                // from it drops the request.
                if(!StringUtils.isNullOrEmpty(cachedUnionId) && accountInfo != null){
                    //账号已绑定的微信UnionId
                    String boundUnionId = accountInfo.getUnionid();
                    // A mismatch aborts before any request is sent, and the callback is not
                    // called.
                    if(!StringUtils.isNullOrEmpty(boundUnionId) && !boundUnionId.equals(cachedUnionId)){
                        ToastUtils.show("已绑定的微信和当前登录的微信不一致，请重新授权微信");
                        return;
                    }
                }
                // A null cache leaves unionId as an empty string, so neither the parameter nor the
                // signature sees null.
                if(cachedUnionId != null){
                    unionId = cachedUnionId;
                }
            }
            requestParams.put("unionid", unionId);

            // The signature concatenates userId, uType, uid, unionId, uname and type in that
            // order. For example, user 42 binding WeChat id abc with unionid u1 and name Tom gives
            // "423abcu1Tombind". Changing the order changes the string.
            String sign = userId + uType + uid + unionId + uname + type;

            requestParams.put("uid", userId);
            requestParams.put("uType", uType);
            requestParams.put("code", uid);
            requestParams.put("nickName", uname);
            requestParams.put("type", type);

            // Copied into finals so the token retry below resends the same sanitized values.
            final String finalUid = uid;
            final String finalUname = uname;
            // The signature string goes to requestWithToken along with the parameters. How it is
            // used is up to ApiClient.
            ApiClient.getInstance().requestWithToken(subUrl, "/api/userBindOther", requestParams, sign, new DataCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String content) {
                    handleResponse(content);
                }

                @Override
                public void onFail(String error) {
                    handleError(error);
                }

                public void handleResponse(String content) {
                    // Cleared before any parsing, so every outcome, including the early return,
                    // leaves the flag off unless the token retry sets it again.
                    bindInProgress = false;
                    // An empty body returns without calling the callback at all.
                    if (StringUtils.isEmpty(content)) {
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(content);
                        String msg = data.optString("msg", "");
                        // A body without a success key counts as failure and is passed whole to
                        // handleError.
                        if (data.has("success")) {
                            if (data.optBoolean("success")) {
                                if (callback != null) {
                                    // Parsing happens only when a callback exists, so with a null
                                    // callback accountInfo is not updated either.
                                    userBindOtherBean userbean =  userBindOtherBean.objectFromData(content);
                                    if (userbean != null) {
                                        // All six Weibo, QQ and WeChat fields are copied from the
                                        // response, so the bound checks reflect the server's state
                                        // right after the call. This includes clearing a binding
                                        // after an unbind.
                                        if(accountInfo!= null && userbean.getUserInfo() != null) {
                                            accountInfo.setWxname(userbean.getUserInfo().getWxname());
                                            accountInfo.setWxcode(userbean.getUserInfo().getWxcode());
                                            accountInfo.setQqcode(userbean.getUserInfo().getQqcode());
                                            accountInfo.setQqname(userbean.getUserInfo().getQqname());
                                            accountInfo.setWbcode(userbean.getUserInfo().getWbcode());
                                            accountInfo.setWbname(userbean.getUserInfo().getWbname());
                                        }
                                        userBindOtherBean result = userbean;
                                        callback.onSuccess(result);
                                    } else {
                                        callback.onSuccess(null);
                                    }
                                }
                            } else {
                                // The cached "app_token" is dropped and the same arguments are
                                // sent again. bindInProgress is set again first, so a "bind"
                                // retry resends the request without authorizing again.
                                if (CommonUtils.isTokenKey(msg)) {
                                    // token失效：清除缓存的token后重试
                                    CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                    bindInProgress = true;
                                    bindOtherAccount(context, uType, finalUid, finalUname, type, callback);
                                } else {
                                    // Any other failure is reported with the whole response body,
                                    // not just msg.
                                    handleError(content);
                                }
                            }
                        } else {
                            handleError(content);
                        }
                    } catch (Exception e) {
                        // Malformed JSON ends here. So does an exception thrown by
                        // callback.onSuccess, which then also produces an onFail call with the
                        // exception message.
                        Logger.d("JSON","JSON:"+e.getMessage());
                        handleError(e.getMessage());
                    }
                }

                public void handleError(String error) {
                    // A non-empty error is wrapped as a bean's msg. An empty or null error gives
                    // onFail(null).
                    bindInProgress = false;
                    if (callback != null) {
                        if (!StringUtils.isNullOrEmpty(error)) {
                            userBindOtherBean userbean = new userBindOtherBean();
                            userbean.setMsg(error);
                            callback.onFail(userbean);
                        } else {
                            callback.onFail(null);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 第三方平台授权并获取用户信息，完成后提交绑定请求
     *
     * @param platform   平台
     * @param type       bind:绑定  unbind:解绑
     * @param actionType 授权中的平台标记
     */
    private void authorizePlatform(final Context context,final String type, Platform platform, final String actionType, final DataCallback callback) {
        // Only these three tags raise a flag. Any other tag authorizes without blocking repeat
        // calls.
        if(actionType != null &&  actionType.equals("isAuthorizeQQ")){
            authorizingQQ = true;
        }else if(actionType != null &&  actionType.equals("isAuthorizeSina")){
            authorizingSina = true;
        }else if(actionType != null &&  actionType.equals("isAuthorizeWechat")){
            authorizingWechat = true;
        }
        // Removes any earlier authorization held by the platform, so showUser below makes the user
        // authorize again.
        platform.removeAccount(true);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // For WeChat user info, the unionid in the result map is handed to
                // WechatAuthHelper. The cast requires context to be an Activity on this path.
                if (action == Platform.ACTION_USER_INFOR && !QZone.NAME.equals(platform.getName())) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        String type = context.getResources().getString(R.string.ssdk_sinaweibo);
                    } else if (Wechat.NAME.equals(platform.getName())) {
                        String type = context.getResources().getString(R.string.weixin);
                        String unionid = JsonHelper.getStringValue(res, "unionid");
                        WechatAuthHelper.getInstance().bindThirdAccount((Activity) context, unionid);
                    } else {
                        String type = platform.getName();
                    }

                }
                // Defaults come from the platform's stored user data. A non-empty nickname in the
                // result map takes precedence.
                String nickName = platform.getDb().getUserName();
                String userId = platform.getDb().getUserId();
                if(res!= null && !StringUtils.isNullOrEmpty((String) res.get("nickname"))){
                    nickName = (String) res.get("nickname");
                }
                Logger.d(logTag, "res===" + res);
                Logger.d(logTag, "User Name===" + nickName);
                Logger.d(logTag, "User ID===" + userId);
                // Derived from the platform's string form. Text containing SinaWeibo gives "1",
                // text containing Wechat gives "3", and anything else, which here is QZone, gives
                // "2".
                String thirdType = "1";
                if (platform.toString().contains("SinaWeibo")) {
                    thirdType = "1";
                } else if (platform.toString().contains("Wechat")) {
                    thirdType = "3";
                } else {
                    thirdType = "2";
                }
                dismissLoadingDialog();
                // Set before the call below so that bindOtherAccount skips authorization and sends
                // the request. All three authorizing flags are cleared together, whichever
                // platform finished.
                bindInProgress = true;
                authorizingSina = false;
                authorizingQQ = false;
                authorizingWechat = false;
                // type is the original bind or unbind argument, passed through unchanged.
                bindOtherAccount(context, thirdType, userId, nickName, type, callback);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Failure resets the same state as success but sends no request and does not call
                // the callback. Cancel below does the same with a different toast.
                bindInProgress = false;
                authorizingSina = false;
                authorizingQQ = false;
                authorizingWechat = false;
                ToastUtils.show("授权失败，请稍后重试");
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                bindInProgress = false;
                authorizingSina = false;
                authorizingQQ = false;
                authorizingWechat = false;
                ToastUtils.show("取消授权");
                dismissLoadingDialog();
            }
        });
        platform.SSOSetting(false);
        // Requests the authorized user's info. Its result arrives in the listener set above, which
        // continues the bind.
        platform.showUser(null);
    }

    /**
     * 注销登录
     */
    public static void logout() {
        // Clears the hybrid login state along with the static flags. The instance is dropped too,
        // so per-instance state such as groupIds, the audit fields and the authorizing flags
        // starts over on the next getInstance.
        HybridManager.get().updateLoginState(false);
        hybridLoggedIn = false;
        loggedIn = false;
        accountInfo = null;
        instance = null;
    }

    /**
     * 关闭加载框
     */
    private void dismissLoadingDialog(){
        // Does nothing when no dialog has been shown or the current one is already closed.
        if(loadingDialog!= null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns an empty string when signed out, as the other string getters do.
     */
    public String getNacH5Cookie() {
        return accountInfo != null?accountInfo.getNac_h5_cookie():"";
    }

    public String getLoginTime() {
        return accountInfo != null?accountInfo.getLoginTime():"";
    }

    /**
     * Both the QQ code and the QQ name must be non-empty for QQ to count as bound.
     */
    public boolean isQqBound() {
        boolean ret = false;
        if(accountInfo != null) {
            String qqCode = accountInfo.getQqcode();
            String qqName = accountInfo.getQqname();
            if (!StringUtils.isNullOrEmpty(qqCode) && !StringUtils.isNullOrEmpty(qqName)) {
                ret = true;
            }
        }
        return ret;
    }

    public String getQqName() {
        return accountInfo != null?accountInfo.getQqname():"";
    }

    public String getQqCode(){
        return accountInfo != null?accountInfo.getQqcode():"";
    }

    /**
     * This is the unionid the account holds. bindOtherAccount compares it with WechatAuthHelper's
     * cached value before a WeChat request.
     */
    public String getUnionid(){
        return accountInfo != null?accountInfo.getUnionid():"";
    }

    public String getWxName() {
        return accountInfo != null?accountInfo.getWxname():"";
    }

    /**
     * Same two-field rule as the other bound checks, here applied to getHwCode and getHwName.
     */
    public boolean isHuaweiBound() {
        boolean ret = false;
        if (accountInfo != null) {
            String HuaweiCode = accountInfo.getHwCode();
            String HuaweiName = accountInfo.getHwName();
            if (!StringUtils.isNullOrEmpty(HuaweiCode) && !StringUtils.isNullOrEmpty(HuaweiName)) {
                ret = true;
            }
        }
        return ret;
    }

    public String getHwName(){
        return accountInfo != null?accountInfo.getHwName():"";
    }

    /**
     * Same two-field rule, here applied to getApplecode and getApplename.
     */
    public boolean isAppleBound() {
        boolean ret = false;
        if (accountInfo != null) {
            String appleCode = accountInfo.getApplecode();
            String appleName = accountInfo.getApplename();
            if (!StringUtils.isNullOrEmpty(appleCode) && !StringUtils.isNullOrEmpty(appleName)) {
                ret = true;
            }
        }
        return ret;
    }

    public String getAppleName(){
        return accountInfo != null?accountInfo.getApplename():"";
    }
    /**
     * Returns null when signed out, unlike the string getters, which return an empty string.
     */
    public AccountBaseInfo.shutUpInfoBean getShutUpInfo() {
        return accountInfo != null?accountInfo.getShutUpInfo():null;
    }

}
