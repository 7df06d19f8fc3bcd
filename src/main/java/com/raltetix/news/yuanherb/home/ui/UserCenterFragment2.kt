package com.raltetix.news.yuanherb.home.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.adapter.UserCenterAdapter

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.framework.ShareSDKCallback
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.base.AppBaseFragment
import com.raltetix.news.yuanherb.common.ApiUrls
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.common.NavigationHelper
import com.raltetix.news.yuanherb.common.UserBehaviorManager
import com.raltetix.news.yuanherb.common.JsonHelper
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity
import com.raltetix.news.yuanherb.jifenMall.CreditActivity
import com.raltetix.news.yuanherb.memberCenter.beans.Account
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo
import com.raltetix.news.yuanherb.memberCenter.ui.AboutActivity
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity
import com.raltetix.news.yuanherb.systemMsg.SystemMsgActivity
import com.raltetix.news.yuanherb.util.LocationHelper
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.util.ShareAppUtils
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader
import com.raltetix.news.yuanherb.widget.WaveView
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.account.LoginPresenter
import app.account.WechatAuthHelper
import app.account2.UserAccountManager
import app.account2.ShutUpDialogManager
import app.auth.OneKeyLoginHelper2
import norredor.NorreDorHelper
import app.epaper.presenter.EpaperNavigator
import app.reminder.NotifyHolder
import register.view.LoginView
import toast.ToastUtils
import click.ClickUtils
import share.ServerConfig
import logging.GrayscaleUtils
import logging.Logger

import kotlin.Comparator

/**
 * Implements View.OnClickListener for the header's social and phone icons, LoginView for the login
 * presenter's callbacks and PlatformActionListener for ShareSDK's authorization results, so one
 * instance receives every step of a third-party login.
 */
open class UserCenterFragment2 : AppBaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {
    /**
     * The header inflated by olderVersionSwitch is added to this list as its first row, which
     * shifts every menu row down by one; the item click handler subtracts one to index
     * visibleTabs.
     */
    private var listView: ListView? = null
    /**
     * Built in initViews over visibleTabs; the third constructor argument compares two different
     * string literals, so it is always false. It also receives the interaction entity from
     * getUserJiFenScore, and null from updateHeaderView when logged out.
     */
    private var userCenterAdapter: UserCenterAdapter? = null
    private val logTag = "HomeUserCenterFragmentK"
    /**
     * The four codes are passed as the first argument of the CommonHolder events that onComplete,
     * onCancel and onError post, so one event type can report logging in (2), cancelled (3),
     * failed (4) or finished (5) authorization.
     */
    private val stateLogining = 2 //正在登录
    private val stateAuthCancel = 3 //取消授权
    private val stateAuthError = 4 //授权错误
    private val stateAuthComplete = 5 //授权结束
    /**
     * allTabs receives every configured menu entry, sorted by its order field; visibleTabs keeps,
     * in that same order, only entries whose display flag was 1 or 2. Both are filled by appending
     * in initLeftMenu, so a second call would add every entry again.
     */
    private var allTabs = ArrayList<PagedListState>()
    private var visibleTabs = ArrayList<PagedListState>()

    /**
     * The current list header; olderVersionSwitch removes it from listView before inflating a
     * replacement, so only one header is attached at a time.
     */
    private var headerView: View? = null
    /**
     * Platform key chosen in onComplete by matching the platform's toString; loginWithThirdParty
     * switches on it. If no key matches, the value from the previous login is reused; it starts
     * empty, which selects no branch.
     */
    private var lastPlatformName = ""
    /**
     * URL of the avatar last requested over Wi-Fi; getUserJiFenScore and updateHeaderView both
     * skip a reload when the account's faceUrl equals it. It is emptied whenever Wi-Fi is off, so
     * the first refresh back on Wi-Fi loads the image again.
     */
    private var lastFaceUrl = ""
    /**
     * Taken from a sticky UserProfileHolder event, handed to the adapter and attached to the
     * activity-centre intent; updateHeaderView sets it back to null whenever the logged-out header
     * is shown.
     */
    private var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    /**
     * Created in initLeftMenu with this fragment as its LoginView; loginWithThirdParty calls it
     * with ?. so a login request is dropped without notice while it is still null.
     */
    private var thirdPartyLoginHelper: LoginPresenter? = null
    /**
     * dismissLoadingDialog refuses to close the dialog while this is true; loginComplete sets it
     * to false as its last step.
     */
    private var loggingIn = false
    private var hasAccountInfo = false
    /**
     * One pending flag per platform, set by authorizePlatform; the click handlers check it to show
     * a waiting toast instead of starting a second authorization for the same platform. onCancel,
     * onError, loginout and both failure paths of loginComplete clear all four; the successful
     * path leaves them as they are.
     */
    private var authQqPending = false
    private var authSinaPending = false
    private var authWechatPending = false
    private var authFacebookPending = false
    /**
     * Set by authorizePlatform and required by onComplete, which ignores ShareSDK results while it
     * is false. Cleared by onCancel, onError, loginout and onDestroy, but not by onComplete.
     */
    private var authorizing: Boolean = false
    /**
     * Numeric platform code written by loginWithThirdParty ("1" Weibo, "2" QQ, "3" WeChat, "4"
     * Facebook) and mapped back to a name by loginComplete for the upload payload.
     */
    private var loginType = ""
    private var statPresenter: ClientInfoUploader? = null
    /**
     * Replaced on every showAuthDialog call; the dialog is built non-cancelable, so only
     * dismissLoadingDialog closes it from this class.
     */
    private var loadingDialog: MaterialDialog? = null //第三方登录加载的动画
    /**
     * These header views are reassigned each time olderVersionSwitch inflates a header; the
     * methods that dereference them with !! must not run before the first call, which initViews
     * makes before refreshUserInfo.
     */
    private var avatarImage : ImageView? = null
    private var jifenText: TextView? = null
    private var nameText: TextView? = null
    private var loginLayout: LinearLayout? = null
    private var headerShadowImage: ImageView? = null
    private var nameRightTag: ImageView? = null
    private var newLoginLayout: LinearLayout? = null
    private var noLoginLayout: LinearLayout? = null
    private var headerShadowText: TextView? = null
    private var facebookIcon : ImageView? = null

    /**
     * Marks an authorization as running and sets the pending flag that matches type. It then drops
     * any stored authorization for the platform, registers this fragment as its listener, passes
     * false to SSOSetting and calls showUser(null). The results come back through onComplete,
     * onCancel or onError with the ACTION_USER_INFOR action. An unknown type sets no pending flag,
     * but the authorization still starts.
     */
    private fun authorizePlatform(platform: Platform, type: String) {
        authorizing = true
        Logger.debug(logTag, "authorize执行了")
        Logger.debug(logTag, "plat==" + platform + "-authorize-" + type)

        when {
            type == "isAuthorizeQQ" -> {
                authQqPending = true
            }
            type == "isAuthorizeSina" -> {
                authSinaPending = true
            }
            type == "isAuthorizeWechat" -> {
                authWechatPending = true
            }
            // Only the Facebook key is compared ignoring case; the other three must match exactly,
            // so for example "isAuthorizeqq" would set no flag.
            type.equals("isAuthorizeFacebook", ignoreCase = true) -> {
                authFacebookPending = true
            }
        }

        //删除第三方保留的授权资料，让用户重新输入授权
        platform.removeAccount(true)

        // The listener has to be set before showUser, otherwise the callbacks that reset the flags
        // and continue the login would not reach this fragment.
        platform.platformActionListener = this

        platform.SSOSetting(false)
        //触发授权并获取用户信息
        platform.showUser(null)
    }

    override fun readArguments(arguments: Bundle) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    /**
     * Order matters: initLeftMenu fills visibleTabs and creates the login presenter before the
     * adapter wraps the list, and olderVersionSwitch binds the header views and registers with
     * EventBus before refreshUserInfo writes into those views.
     */
    override fun initViews() {

        initLeftMenu()

        userCenterAdapter = UserCenterAdapter(visibleTabs, hostContext, "hyrb" == "syrb")
        listView = rootView.findViewById(R.id.user_center_mlv)
        listView?.adapter = userCenterAdapter

        // Called directly with a new ActivationHolder built from app.olderVersion, the same
        // handler a posted activation event reaches.
        olderVersionSwitch(CommonHolder.ActivationHolder(app.olderVersion))

        //更新用户状态
        refreshUserInfo()
    }

    /**
     * The data and visibility hooks are empty; this screen is refreshed through its EventBus
     * subscribers and refreshUserInfo instead.
     */
    override fun loadData() {}

    override fun onInvisible() {}

    override fun onVisible() {}

    /**
     * Sticky, main-thread handler for profile updates. It reloads the stored account, redraws the
     * header, merges the event's values into the account and rewrites the points, name and avatar
     * views. It then saves the account through saveAccount and removes the sticky event so a later
     * register() does not deliver it again. Example: a stored score of 120 and an event with
     * points 30 gives 150, shown as "150" followed by the configured score unit.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: CommonHolder.UserProfileHolder) {
        val account = loadAccount()
        updateHeaderView(account)
        // Points are only added when positive and an account was loaded; zero or negative values
        // leave the score unchanged.
        if (jiFenMessageEvent.points > 0 && account != null) {
            account!!.scores = account!!.scores + jiFenMessageEvent.points
        }
        if (jiFenMessageEvent.userId > 0) {
            account!!.scores = jiFenMessageEvent.userId
        }
        if (jiFenMessageEvent.type > 0) {
            account!!.inviteNum = jiFenMessageEvent.type
        }
        // A non-null interaction replaces the stored one and is pushed to the adapter; a null one
        // keeps whatever was there.
        if (jiFenMessageEvent.interaction != null) {
            interactionEntity = jiFenMessageEvent.interaction
            userCenterAdapter!!.setInteractionEntity(jiFenMessageEvent.interaction)
        }
        // The header was drawn by updateHeaderView before the merge, so these lines overwrite its
        // points text with the merged score.
        if (account != null) {
            jifenText!!.text = account!!.scores.toString() + app.configBean.OverallSetting.scoreMallUnit
            nameText!!.text = account!!.nickName

            // A new URL is fetched with the memory and disk caches bypassed. The same URL is not
            // reloaded, and nothing is fetched off Wi-Fi.
            if (theme.isWiFi && account!!.faceUrl != lastFaceUrl) {
                Glide.with(hostContext).load(account!!.faceUrl)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarImage!!)
            }
            // The grey filter is applied on every event, whether or not a new image load was
            // started above.
            if (theme.themeGray == 1) {
                GrayscaleUtils.toGrayscale(avatarImage)
            }
            // Off Wi-Fi the remembered URL is emptied, so the next Wi-Fi event finds a different
            // URL and loads the avatar.
            lastFaceUrl = if (theme.isWiFi) account!!.faceUrl else ""
        }
        // Saved after the merge so that later loadAccount calls see the updated score, invite
        // count and nickname.
        saveAccount(Gson().toJson(account))
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * The LoginView loading and error hooks are empty; progress is shown by the dialog from
     * showAuthDialog and failures by toasts in loginComplete.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errorInfo: String?) {

    }

    /**
     * LoginView callback with the outcome of the server login requested by loginWithThirdParty. A
     * null account takes the failure path; otherwise hybridLoggedIn mirrors isSuccess, and the
     * stored login is written only when both isSuccess and the account's own isSuccess are true.
     * When isSuccess is false but an account is returned, only account, hybridLoggedIn and
     * loggingIn change, and the dialog is left open.
     */
    override fun loginComplete(loginAccount: Account?, isSuccess: Boolean) {

        if (loginAccount != null) {
            account = loginAccount

            UserAccountManager.hybridLoggedIn = isSuccess
            if (isSuccess) {
                // Maps the code saved by loginWithThirdParty back to a platform name, for example
                // "3" gives "Wechat"; an unset or unknown code gives an empty name.
                val loginTypeName = when {
                    loginType == "2" -> {
                        "QQ"
                    }
                    loginType == "1" -> {
                        "SinaWeibo"
                    }
                    loginType == "3" -> {
                        "Wechat"
                    }

                    loginType == "4" -> {
                        "facebook"
                    }
                    else -> {
                        ""
                    }
                }
                if (loginAccount.isSuccess) {
                    //上报
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        // The upload only happens when the statistics SDK switch is on. Example
                        // payload for a WeChat login: {"login_type":"Wechat","is_success":true}.
                        statPresenter = ClientInfoUploader()
                        statPresenter?.uploadIfAgreed("login_app", "{\"login_type\":\"" + loginTypeName + "\",\"is_success\":true}")
                    }
                    // The old login JSON is removed before the new one is written; user_id is
                    // stored as text, so uid 42 becomes "42".
                    prefs.remove("login")
                    prefs.put("user_id", loginAccount.uid.toString())
                    prefs.put("login", Gson().toJson(loginAccount))

                    UserAccountManager.loggedIn = true

                    // Posted sticky so a subscriber that registers later still receives the new
                    // account; refreshLoginInfo in this class redraws the header from it.
                    EventBus.getDefault().postSticky(CommonHolder.AccountHolder(loginAccount)) //通知用户状态更改

                    ToastUtils.show(resources.getString(R.string.login_success))

                    dismissLoadingDialog()

                    //上报行为
                    if(loginAccount.isFirstRegister) {
                        // Behaviour code "1" is committed for a first registration and "2" for any
                        // other login; the second argument is "0" in both cases.
                        UserBehaviorManager.getInstance().commitBehavior("1", "0")
                    } else {
                        UserBehaviorManager.getInstance().commitBehavior("2", "0")
                    }

                    // Re-reads the account through loadAccount after the prefs were written. If
                    // its uType is above zero, the config demands a bound phone and its mobile is
                    // empty, it opens the phone-binding flow with isBingPhone true and
                    // isChangePhone false. The base-info request below runs either way.
                    val localAccountBack = loadAccount()
                    if (localAccountBack != null) {
                        if (localAccountBack.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(localAccountBack.mobile)) {//判断用户手机号必须绑定
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginHelper2(this.hostActivity, this.hostContext, bundle, true)
                        }

                        UserBehaviorManager.getInstance().fetchUserBaseInfo("" + localAccountBack.uid)
                    }
                } else {
                    // The server reported failure: all pending flags are cleared so the user can
                    // tap a platform again, and the logged-in flag is dropped and the dialog
                    // closed before the failure toast.
                    authQqPending = false
                    authSinaPending = false
                    authWechatPending = false
                    authFacebookPending = false
                    UserAccountManager.loggedIn = false
                    dismissLoadingDialog()

                    ToastUtils.show(resources.getString(R.string.login_fail))
                }
                // Posted whenever isSuccess is true, whether the account's own isSuccess was true
                // or false.
                EventBus.getDefault().postSticky(CommonHolder.EnabledFlagHolder(true))
            }
        } else {
            // A null account is handled like a failed login: same flag reset, dialog close and
            // failure toast.
            authQqPending = false
            authSinaPending = false
            authWechatPending = false
            authFacebookPending = false
            UserAccountManager.loggedIn = false
            dismissLoadingDialog()

            ToastUtils.show(resources.getString(R.string.login_fail))
        }

        // Reset last, after every dismissLoadingDialog call above has checked it.
        loggingIn = false
    }

    /**
     * Sticky handler for a MessageHolder event: it stops any running authorization, clears all
     * pending flags and closes the dialog. When the user is no longer logged in, it zeroes the
     * account's uid and userID and clears its isSuccess before the redraw, which then shows the
     * logged-out layout because loggedIn is false. The event is not removed, so a later register()
     * delivers it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(event: CommonHolder.MessageHolder) {
        authorizing = false
        authQqPending = false
        authSinaPending = false
        authWechatPending = false
        authFacebookPending = false
        dismissLoadingDialog()
        if (!UserAccountManager.loggedIn) {
            account!!.uid = 0
            account!!.userID = "0"
            account!!.isSuccess = false
        }
        updateHeaderView(account)
    }

    /**
     * Sticky handler for the AccountHolder posted by loginComplete; it redraws the header from the
     * event's account and leaves the event in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(event: CommonHolder.AccountHolder) {
        updateHeaderView(event.account)
    }


    /**
     * Only the user-info action is handled, the one showUser starts in authorizePlatform;
     * cancellation of any other action is ignored. All auth state is reset so the next tap can
     * start a fresh authorization, and a non-sticky cancel event is posted.
     */
    override fun onCancel(platform: Platform, action: Int) {
        if (action == Platform.ACTION_USER_INFOR) {

            authorizing = false
            authQqPending = false
            authSinaPending = false
            authWechatPending = false
            authFacebookPending = false

            dismissLoadingDialog()

            //取消授权
            EventBus.getDefault().post(CommonHolder(stateAuthCancel, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * Mirrors onCancel for the user-info action, posting the error code instead; the stack trace
     * is printed for every action.
     */
    override fun onError(platform: Platform, action: Int, t: Throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            authQqPending = false
            authSinaPending = false
            authWechatPending = false
            authFacebookPending = false
            dismissLoadingDialog()

            //授权发生错误
            EventBus.getDefault().post(CommonHolder(stateAuthError, resources.getString(R.string.auth_error)))
        }

        t.printStackTrace()
    }

    /**
     * Handles the header's phone and social icons, all registered in olderVersionSwitch, and
     * ignores taps that ClickUtils reports as too fast. Consent is stored as the text "true" or
     * "false" under one prefs key; each social branch tests it first and shows the host activity's
     * privacy dialog when it is not "true".
     */
    override fun onClick(v: View) {
        if(!ClickUtils.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            when (v.id) {
                // Facebook tests consent the other way round from the other platforms and skips
                // the client-installed check, going straight to the dialog and authorization.
                R.id.user_header_facebook_iv -> {
                    val mType = prefs.get("cache_private_where_or_not_approve")
                    if (!StringUtils.isEmpty(mType) && mType == "true") {
                        prefs.put("cache_private_where_or_not_approve", "true")
                        app.isAgreePrivacy = true
                        val message = resources.getString(R.string.login_shouquanzhong)
                        // The progress dialog is shown before the pending check, so a repeated tap
                        // also opens a new dialog alongside the waiting toast.
                        showAuthDialog(message)

                        if (authFacebookPending) {
                            ToastUtils.show(resources.getString(R.string.login_waiting))
                        } else {
                            authorizePlatform(Facebook(), "isAuthorizeFacebook")
                        }
                    } else {
                        // No consent yet: the key is rewritten as "false" and the privacy dialog
                        // is shown. Agreeing initialises the SDKs and checks the phone-state
                        // permission but does not start the login, so the user has to tap the icon
                        // again.
                        prefs.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = this.hostActivity as BaseActivity
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener(object : BaseActivity.OnPrivacyClickListener {
                            override fun onPrivacyResult(isAgree: Boolean) {
                                baseActivity.materialPrivacyDialog = null
                                if (isAgree) {
                                    baseActivity.initSDKMethod()
                                    baseActivity.checkReadPhoneStatusPermissions()
                                }
                            }
                        })
                    }
                }

                R.id.user_header_sina_iv -> {
                    val mType = prefs.get("cache_private_where_or_not_approve")
                    // An empty value or anything other than "true" counts as no consent; the
                    // branch shows the same privacy dialog as the Facebook branch and returns.
                    if (StringUtils.isEmpty(mType) || mType != "true") {
                        prefs.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = this.hostActivity as BaseActivity
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener(object : BaseActivity.OnPrivacyClickListener {
                            override fun onPrivacyResult(isAgree: Boolean) {
                                baseActivity.materialPrivacyDialog = null
                                if (isAgree) {
                                    baseActivity.initSDKMethod()
                                    baseActivity.checkReadPhoneStatusPermissions()
                                }
                            }
                        })
                        return
                    }
                    val packageName = "com.sina.weibo"
                    // The installed check reports through a callback; the consent rewrite, dialog
                    // and authorization happen only inside it, after the client package was found.
                    ShareAppUtils.checkPlatformInstalled(this.hostContext, packageName, ShareSDKCallback<Boolean> { b ->
                        //确定已经安装了指定的平台客户端
                        if (!b) {
                            ToastUtils.show(this.hostContext.getString(R.string.open_error_not_install_sina))
                        } else {
                            prefs.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            val message = resources.getString(R.string.login_shouquanzhong)
                            showAuthDialog(message)

                            if (authSinaPending) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                authorizePlatform(SinaWeibo(), "isAuthorizeSina")
                            }
                        }
                    })
                }
                R.id.user_header_wechat_iv -> {
                    val mType = prefs.get("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mType) || mType != "true") {
                        prefs.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = this.hostActivity as BaseActivity
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener(object : BaseActivity.OnPrivacyClickListener {
                            override fun onPrivacyResult(isAgree: Boolean) {
                                baseActivity.materialPrivacyDialog = null
                                if (isAgree) {
                                    baseActivity.initSDKMethod()
                                    baseActivity.checkReadPhoneStatusPermissions()
                                }
                            }
                        })
                        return
                    }
                    val packageName = "com.tencent.mm"
                    ShareAppUtils.checkPlatformInstalled(this.hostContext, packageName, ShareSDKCallback<Boolean> { b ->
                        //确定已经安装了指定的平台客户端
                        if (!b) {
                            ToastUtils.show(this.hostContext.getString(R.string.open_error_not_install_wechat))
                        } else {
                            prefs.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            val message = resources.getString(R.string.login_shouquanzhong)
                            showAuthDialog(message)

                            if (authWechatPending) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                //微信
                                val wechat = ShareSDK.getPlatform(Wechat.NAME)
                                if (wechat != null) {
                                    authorizePlatform(wechat, "isAuthorizeWechat")
                                }
                            }
                        }
                    })
                }
                R.id.user_header_qq_iv -> {

                    val mType = prefs.get("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mType) || mType != "true") {
                        prefs.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = this.hostActivity as BaseActivity
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener(object : BaseActivity.OnPrivacyClickListener {
                            override fun onPrivacyResult(isAgree: Boolean) {
                                baseActivity.materialPrivacyDialog = null
                                if (isAgree) {
                                    baseActivity.initSDKMethod()
                                    baseActivity.checkReadPhoneStatusPermissions()
                                }
                            }
                        })
                        return
                    }
                    val packageName = "com.tencent.mobileqq"
                    // Same flow as Weibo and WeChat, with the QQ client package and a QZone
                    // platform.
                    ShareAppUtils.checkPlatformInstalled(this.hostContext, packageName, ShareSDKCallback<Boolean> { b ->
                        if (!b) {
                            ToastUtils.show(this.hostContext.getString(R.string.open_error_not_install_qq))
                        } else {
                            prefs.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            val message = resources.getString(R.string.login_shouquanzhong)
                            showAuthDialog(message)

                            if (authQqPending) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                authorizePlatform(QZone(), "isAuthorizeQQ")
                            }
                        }
                    })
                }
                // Logged-in users who must still bind a phone get the binding flow, and other
                // logged-in users open their own profile; logged-out users get the login flow with
                // isNewLogin true.
                R.id.user_header_phone_iv -> {
                    if (UserAccountManager.loggedIn) {
                        if (account != null && account!!.getuType() > 0 && StringUtils.isEmpty(account!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断用户手机号必须绑定
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginHelper2(hostActivity, hostContext, bundle, true)
                        } else {
                            NorreDorHelper().openOwnProfile(hostContext)
                        }
                    } else {
                        bundle.putBoolean("isNewLogin", true)
                        OneKeyLoginHelper2(activity, context, bundle)
                    }
                }
            }
        }
    }


    /**
     * Closes the dialog only if one exists, is showing and no login is marked in progress;
     * otherwise it does nothing.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing && !loggingIn) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Turns a ShareSDK profile map into a server login. Both logged-in flags are set before
     * anything is checked, even when res is null or empty and no request follows. name must be
     * exactly "Wechat", "QZone", "SinaWeibo" or "facebook"; each reads its nickname and avatar
     * under its own keys, and only WeChat reads a unionid. Any other name leaves type, nickname
     * and photo empty but still sends the request.
     */
    private fun loginWithThirdParty(name: String, res: HashMap<*, *>?, userId: String) {
        UserAccountManager.loggedIn = true
        UserAccountManager.hybridLoggedIn = true
        var NICKNAME = ""
        var type = ""
        var userPhoto = ""
        var unionID = ""
        if (res != null && res.size > 0) {
            when (name) {
                "Wechat" -> {
                    NICKNAME = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl")
                    unionID = JsonHelper.getStringValue(res, "unionid")
                    type = "3"

                }
                "QZone" -> {
                    NICKNAME = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "figureurl_qq_2")

                    type = "2"
                }
                "SinaWeibo" -> {
                    NICKNAME = JsonHelper.getStringValue(res, "name")
                    userPhoto = JsonHelper.getStringValue(res, "avatar_large")
                    type = "1"
                }
                "facebook" -> {
                    NICKNAME = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl")
                    type = "4"
                }
            }
            // Saved for loginComplete, which maps it back to a platform name.
            loginType = type
            Logger.debug(logTag, "NICKNAME===" + NICKNAME + ",userPhoto===" + userPhoto + ",userId===" + userId)

            // The platform user id is saved as the open id, and the union id is bound for every
            // platform; it is empty for all but WeChat.
            WechatAuthHelper.getInstance().saveOpenId(userId)
            WechatAuthHelper.getInstance().bindThirdAccount(hostActivity, unionID)

            thirdPartyLoginHelper?.loginOthers(buildLoginParams(type, NICKNAME, userId, unionID), userPhoto)

        }
    }

    /**
     * Builds the form sent to loginOthers and, as a side effect, stores userId in prefs under
     * "thirdCode". Example: type "3", nickName "Ann", userId "o1", unionId "u1" gives sid=hyrb,
     * code=o1, uType=3, nickName=Ann, the current city under owncity and unionid=u1. For any other
     * type the unionid key is absent.
     */
    fun buildLoginParams(type: String, nickName: String, userId: String, unionId: String): HashMap<String, String> {

        var dataMap = HashMap<String, String>()
        dataMap["sid"] = "hyrb"
        dataMap["code"] = userId
        prefs.put("thirdCode", userId)
        dataMap["uType"] = type
        dataMap["nickName"] = nickName
        dataMap["owncity"] = LocationHelper.getCity()

        if (type.equals("3")) {
            dataMap["unionid"] = unionId
        }

        return dataMap
    }

    /**
     * Draws the header from the stored account and, if one exists, writes its points and requests
     * fresh base info for its uid. It needs the header views from olderVersionSwitch, since it
     * writes jifenText with !!.
     */
    fun refreshUserInfo() {
        val account = loadAccount()
        updateHeaderView(account = account)

        if (account != null) {
            hasAccountInfo = true
            jifenText!!.text = account!!.scores.toString() + app.configBean.OverallSetting.scoreMallUnit
            UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account!!.uid)
        }
    }


    /**
     * Creates and starts the login presenter, then builds the menu from the config. Each entry is
     * text of the form name,key,flag,order: for example "Search,home_left_search,1,8" gets title
     * "Search" and the search icon, is shown because its flag is 1, and sorts by 8. The entries
     * are sorted by order, and the visible ones are copied to visibleTabs in that order.
     */
    fun initLeftMenu() {
        thirdPartyLoginHelper = LoginPresenter(this.hostActivity, this)
        // start() resets the presenter's avatar retry count for this screen's logins.
        thirdPartyLoginHelper!!.start()

        val homeTabBeanComparator = HomeTabComparator()

        val menus = ArrayList<String>()
        //从配置中读取侧栏菜单
        val leftMenu = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting

        //栏目信息以,隔开：栏目名称,英文标识符,是否显示 1/2,排序
        menus.add(leftMenu.home_left_name.home_left_zhanneixin)//站内信
        menus.add(leftMenu.home_left_name.home_left_jifenshangcheng)//积分商城
        menus.add(leftMenu.home_left_name.home_left_youzanshangcheng)//有赞商城
        menus.add(leftMenu.home_left_name.home_left_active)//活动中心
        menus.add(leftMenu.home_left_name.home_left_zhuanjifen)//赚取积分
        menus.add(leftMenu.home_left_name.home_left_comment)//我的评论
        menus.add(leftMenu.home_left_name.home_left_collect)//我的收藏
        menus.add(leftMenu.home_left_name.home_left_search)//搜索
        menus.add(leftMenu.home_left_name.home_left_paper)//电子版
        menus.add(leftMenu.home_left_name.home_left_baoliao)//爆料
        menus.add(leftMenu.home_left_name.home_left_setting)//设置
        menus.add(leftMenu.home_left_name.home_left_qrscan)//二维码扫描
        // These three entries are optional in the config and are skipped when null; the others are
        // added unconditionally.
        if (leftMenu.home_left_name.home_left_about_we != null) {//关于我们可能不返回
            menus.add(leftMenu.home_left_name.home_left_about_we)//关于我们
        }
        menus.add(leftMenu.home_left_name.home_left_yaoqing)//我的邀请码
        if (leftMenu.home_left_name.home_left_jubao != null) {//举报
            menus.add(leftMenu.home_left_name.home_left_jubao)//举报
        }
        if (leftMenu.home_left_name.home_left_block != null) {//版块入口
            menus.add(leftMenu.home_left_name.home_left_block)//版块入口
        }
        for (i in menus.indices) {
            val tab = menus[i]
            // Trailing empty fields are dropped; an entry with fewer than four fields throws at
            // the index access, and a non-numeric order throws in toInt.
            val tabFileds = tab.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val homeTabBean = PagedListState()
            var pic = 0
            var type = ""
            var isTab = false
            // The key is matched by substring and the first matching branch wins, so the "jifen"
            // test excludes "zhuanjifen" to keep the earn-points entry from taking the mall icon.
            // A key matching no branch keeps icon 0 and an empty type.
            if(tabFileds[1].contains("zhanneixin")) {
                pic = R.drawable.icon_tab_zhanneixin
                type = "icon_tab_zhanneixin"
            } else if(tabFileds[1].contains("jifen") && !tabFileds[1].contains("zhuanjifen")) {
                pic = R.drawable.icon_tab_jifen_mall
                type = "icon_tab_jifen_mall"
            } else if(tabFileds[1].contains("youzan")) {
                pic = R.drawable.icon_tab_youzan_mall
                type = "icon_tab_youzan_mall"
            } else if(tabFileds[1].contains("active")) {
                pic = R.drawable.icon_tab_my_active
                type = "icon_tab_my_active"
            } else if(tabFileds[1].contains("zhuanjifen")) {
                pic = R.drawable.icon_tab_my_zhuanjifen
                type = "icon_tab_my_zhuanjifen"
            } else if(tabFileds[1].contains("comment")) {
                pic = R.drawable.icon_tab_my_comment
                type = "icon_tab_my_comment"
            } else if(tabFileds[1].contains("collect")) {
                pic = R.drawable.icon_left_my_collect
                type = "icon_left_my_collect"
            } else if(tabFileds[1].contains("search")) {
                pic = R.drawable.icon_tab_search
                type = "icon_tab_search"
            } else if(tabFileds[1].contains("pager")) {
                pic = R.drawable.icon_tab_pager
                type = "icon_tab_pager"
            } else if(tabFileds[1].contains("baoliao")) {
                pic = R.drawable.icon_tab_baoliao
                type = "icon_tab_baoliao"
            } else if(tabFileds[1].contains("setting")) {
                pic = R.drawable.icon_tab_setting
                type = "icon_tab_setting"
            } else if(tabFileds[1].contains("qrc_scan")) {
                pic = R.drawable.icon_tab_qrc_scan
                type = "icon_tab_qrc_scan"
            } else if(tabFileds[1].contains("about")) {
                pic = R.drawable.icon_tab_about
                type = "icon_tab_about"
            } else if(tabFileds[1].contains("yaoqing")) {
                pic = R.drawable.icon_tab_yaoqing
                type = "icon_tab_yaoqing"
            } else if(tabFileds[1].contains("jubao")) {
                pic = R.drawable.icon_tab_jubao
                type = "icon_tab_jubao"
            }

            // PagedListState fields carry menu data here: title is the label, page the drawable
            // id, subtitle the icon key, isLoading the visible flag and total the sort order.
            homeTabBean.title = tabFileds[0]
            homeTabBean.page = pic
            homeTabBean.setSubtitle(type)

            // Flag "1" or "2" means visible; any other value, including "0", hides the entry.
            isTab = tabFileds[2] == "1" || tabFileds[2] == "2"

            homeTabBean.isLoading = isTab
            homeTabBean.total =  tabFileds[3].toInt() //作为排序依据
            homeTabBean.isError = false

            allTabs.add(homeTabBean)
        }

        // Sorting before the filter means visibleTabs comes out already ordered.
        Collections.sort(allTabs, homeTabBeanComparator)

        for (j in 0..allTabs.size - 1) {
            if (allTabs[j].isLoading!!) {
                visibleTabs.add(allTabs[j])
            }
        }
    }


    /**
     * Shows the logged-in layout only when an account is given and loggedIn is true; otherwise it
     * shows the login prompt and clears the interaction data from the adapter and this fragment.
     * The logged-in branch fills name and points, loads the avatar under the Wi-Fi rule, and shows
     * the shadow badge and name tag according to the two audit flags.
     */
    fun updateHeaderView(account: Account?) {
        if (account != null && UserAccountManager.loggedIn) {
            newLoginLayout!!.visibility = View.GONE
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.VISIBLE
            nameText!!.text = account.nickName
            jifenText!!.text = account.scores.toString() + app.configBean.OverallSetting.scoreMallUnit
            // An empty faceUrl leaves the current avatar and lastFaceUrl untouched.
            if (!StringUtils.isEmpty(account.faceUrl)) {
                // Off Wi-Fi a placeholder is shown and lastFaceUrl is cleared, so the avatar is
                // loaded later when Wi-Fi returns.
                if (!theme.isWiFi) {
                    avatarImage!!.setImageDrawable(hostContext.resources.getDrawable(R.drawable.sub_normal_icon11))
                } else if (!account.faceUrl!!.equals(lastFaceUrl)) {
                    Glide.with(hostContext).load(account.faceUrl)
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarImage!!)
                    // Unlike in getUserJiFenScore, the grey filter here is applied only together
                    // with a new image load.
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.toGrayscale(avatarImage)
                    }
                }
                lastFaceUrl = if (theme.isWiFi) account.faceUrl!! else ""
            }
            // faceAuditPassed controls both the shadow image and its text; nickAuditPassed
            // controls the tag beside the name.
            if (UserAccountManager.getInstance().faceAuditPassed) {
                headerShadowImage!!.visibility = View.VISIBLE
                headerShadowText!!.visibility = View.VISIBLE
            } else {
                headerShadowImage!!.visibility = View.GONE
                headerShadowText!!.visibility = View.GONE
            }
            if (UserAccountManager.getInstance().nickAuditPassed) {
                nameRightTag!!.visibility = View.VISIBLE
            } else {
                nameRightTag!!.visibility = View.GONE
            }
        } else {
            // The logged-out state hides both other layouts, including noLoginLayout, and shows
            // newLoginLayout.
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.GONE
            newLoginLayout!!.visibility = View.VISIBLE
            if (userCenterAdapter != null) {
                userCenterAdapter!!.setInteractionEntity(null)
            }
            interactionEntity = null
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sticky refresh request: when the event asks for it and the account field is set, base info
     * is fetched for its uid. The event is removed in every case, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: CommonHolder.RefreshHolder) {
        if (event.isRefreshing) {
            if (account != null) {
                Logger.debug(TAG, TAG + "-" + "update user info")
                UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account!!.uid)
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Sticky avatar update that draws the bitmap directly; lastFaceUrl is not changed and the
     * event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserPic(event: CommonHolder.ImageHolder2) {
        if (event.bitmap != null) {
            avatarImage!!.setImageBitmap(event.bitmap)
        }
    }

    /**
     * Not sticky. It is called directly from initViews and again for each activation event, and
     * each call swaps in a freshly inflated header layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: CommonHolder.ActivationHolder) {
        // Removing the old header first keeps exactly one header row, which the item click handler
        // relies on when it subtracts one from the position.
        if (headerView != null && listView != null) {
            listView!!.removeHeaderView(headerView)
        }
        // The layout follows app.olderVersion and is inflated without a parent because the
        // ListView takes it once added.
        headerView = LayoutInflater.from(this.hostContext).inflate(if (app.olderVersion) R.layout.view_user_header_older else R.layout.view_user_header, null)
        val phoneImg = headerView!!.findViewById<TextView>(R.id.phone_tv)
        val qqImg = headerView!!.findViewById<TextView>(R.id.qq_tv)
        val wechatImg = headerView!!.findViewById<TextView>(R.id.wechat_tv)
        val sinaWeiBoImg = headerView!!.findViewById<TextView>(R.id.sina_tv)
        val facebookImg = headerView!!.findViewById<TextView>(R.id.facebook_tv)
        // The text labels appear only in the older layout, and each social label also needs its
        // config switch.
        phoneImg.visibility = if (app.olderVersion) View.VISIBLE else View.GONE
        qqImg.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
        wechatImg.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
        sinaWeiBoImg.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
        facebookImg.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowFacebook) View.VISIBLE else View.GONE
        // Added as a non-selectable header with no data, so it occupies list position 0.
        listView?.addHeaderView(headerView, null, false)

        val header = headerView
        val userWaveViewHeader = header!!.findViewById<WaveView>(R.id.user_header_wv)

        val loginTextHeader = header.findViewById<TextView>(R.id.user_header_login_tv)
        val jifenTextHeader = header.findViewById<TextView>(R.id.user_header_no_jifen_tv)

        // Rebinding these fields makes every later header update write into the new layout; views
        // from a removed header are no longer touched.
        nameText = header.findViewById(R.id.user_header_name_tv)
        jifenText = header.findViewById(R.id.user_header_jifen_tv)
        avatarImage = header.findViewById(R.id.user_header_url_iv)
        val jifenImageHeader = header.findViewById<ImageView>(R.id.user_header_jifen_iv)
        facebookIcon = header.findViewById(R.id.user_header_facebook_iv)
        val qqIconHeader = header.findViewById<ImageView>(R.id.user_header_qq_iv)
        val wechatIconHeader = header.findViewById<ImageView>(R.id.user_header_wechat_iv)
        val phoneIconHeader = header.findViewById<ImageView>(R.id.user_header_phone_iv)
        val sinaIconHeader = header.findViewById<ImageView>(R.id.user_header_sina_iv)
        loginLayout = header.findViewById(R.id.user_header_login_lay)

        headerShadowImage = header.findViewById(R.id.header_shadow_img)
        headerShadowText = header.findViewById(R.id.header_shadow_tv)
        nameRightTag = header.findViewById(R.id.name_right_tag)
        newLoginLayout = header.findViewById(R.id.user_header_new_login_lay)
        noLoginLayout = header.findViewById(R.id.user_header_no_login_lay)
        // The Facebook icon follows only its config switch; the QQ, WeChat and Weibo icons are set
        // further down.
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            facebookIcon!!.visibility = View.VISIBLE
        } else {
            facebookIcon!!.visibility = View.GONE
        }

        if (app.isDarkMode) {
            userWaveViewHeader.setColors(Color.BLACK, Color.BLACK)
        }

        // Registration happens after the fields are bound, so sticky events delivered on
        // register() find the header views ready. The guard keeps repeated calls from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Login text: a logged-in user goes to phone binding or their profile, judged by the
        // account field; a logged-out user gets the login flow with an empty bundle.
        loginTextHeader.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn) {
                    if (account != null && account!!.getuType() > 0 && StringUtils.isEmpty(account!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断用户手机号必须绑定
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, hostContext, bundle, true)
                    } else {
                        NorreDorHelper().openOwnProfile(hostContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, bundle)
                }
            }
        }
        // Same rules as the login text, but a logged-out user gets the login flow with a null
        // bundle.
        jifenTextHeader.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn) {
                    if (account != null && account!!.getuType() > 0 && StringUtils.isEmpty(account!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断用户手机号必须绑定
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, hostContext, bundle, true)
                    } else {
                        NorreDorHelper().openOwnProfile(hostContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        // The name and avatar handlers apply the same rule, but re-read the account through
        // loadAccount on each check instead of using the account field.
        nameText!!.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn) {
                    if (loadAccount() != null && loadAccount()!!.getuType() > 0 && StringUtils.isEmpty(loadAccount()!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断用户手机号必须绑定
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, hostContext, bundle, true)
                    } else {
                        NorreDorHelper().openOwnProfile(hostContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        avatarImage!!.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn) {
                    if (loadAccount() != null && loadAccount()!!.getuType() > 0 && StringUtils.isEmpty(loadAccount()!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断用户手机号必须绑定
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, hostContext, bundle, true)
                    } else {
                        NorreDorHelper().openOwnProfile(hostContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        // The points icon and points text open the score web page for a logged-in user with a
        // stored account: the URL is the server base plus "/myScore?uid=<uid>&sid=hyrb", so uid 42
        // gives ".../myScore?uid=42&sid=hyrb". Otherwise the login flow opens with isdetail true.
        jifenImageHeader.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {//积分url拼接UID
                    val uid = loadAccount()!!.uid
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(hostContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val modeBundle = Bundle()
                    modeBundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(activity, context, modeBundle)
                }
            }
        }
        jifenText!!.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {//积分url拼接UID
                    val uid = loadAccount()!!.uid
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(hostContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val modeBundle = Bundle()
                    modeBundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(activity, context, modeBundle)
                }
            }
        }
        //是否展示各个社交登录按钮
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            qqIconHeader.visibility = View.VISIBLE
        } else {
            qqIconHeader.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            wechatIconHeader.visibility = View.VISIBLE
        } else {
            wechatIconHeader.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            sinaIconHeader.visibility = View.VISIBLE
        } else {
            sinaIconHeader.visibility = View.GONE
        }

        // All five icons route to onClick, which tells them apart by view id.
        facebookIcon!!.setOnClickListener(this)
        phoneIconHeader.setOnClickListener(this)
        qqIconHeader.setOnClickListener(this)
        wechatIconHeader.setOnClickListener(this)
        sinaIconHeader.setOnClickListener(this)

        val avatarParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        avatarParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        userWaveViewHeader.setOnWaveAnimationListener { y -> avatarParams.setMargins(0, 0, 0, y.toInt() + 12) }

        // With themeGray 1 the five icons are greyed on every inflation, since each inflation
        // creates new views.
        if (theme.themeGray == 1) {
            GrayscaleUtils.toGrayscale(phoneIconHeader)
            GrayscaleUtils.toGrayscale(qqIconHeader)
            GrayscaleUtils.toGrayscale(wechatIconHeader)
            GrayscaleUtils.toGrayscale(sinaIconHeader)
            GrayscaleUtils.toGrayscale(facebookIcon)
        }

        //设置头部背景色
        header.setBackgroundColor(dialogColor)


        // Registered again on every header inflation, replacing the previous listener. Rows are
        // told apart by comparing the tapped row's title with the menu names in the config, so a
        // row whose title matches none of them does nothing when tapped.
        if (listView != null) {
            listView!!.onItemClickListener = AdapterView.OnItemClickListener {
                // Position 0 is the header, so position 1 maps to visibleTabs[0]; the header was
                // added non-selectable, so this listener does not receive position 0.
                parent, view, position, id ->

                val homeTab = visibleTabs[position - 1]

                val intent = Intent()
                val bundle = Bundle()

                // My-points row: it needs a logged-in user with a stored account, but takes the
                // uid from the application's accountInfo. Unlike most rows it has no fast-click
                // check.
                if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen) {//我的积分
                    if (UserAccountManager.loggedIn && loadAccount() != null) {
                        val scoreBundle = Bundle()
                        val uid = ReaderApplication.getInstace().accountInfo!!.uid
                        scoreBundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb")
                        scoreBundle.putString("isInviteCode", "1")
                        scoreBundle.putBoolean("isMall", true)
                        scoreBundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                        intent.putExtras(scoreBundle)
                        intent.setClass(hostActivity, HomeInviteCodeWebViewActivity::class.java)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                        startActivity(intent)
                    } else {
                        val loginBundle = Bundle()
                        loginBundle.putBoolean("isRedirectLogin", true)
                        OneKeyLoginHelper2(activity, context, loginBundle)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao) {//我要举报
                    if(!ClickUtils.isFastClick()) {
                        intent.setClass(hostContext, ReportActivity::class.java)
                        bundle.putString("target", "0")
                        bundle.putString("targetID", "0")
                        bundle.putString("targetType", "0")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin) {//我的站内信
                    if (UserAccountManager.loggedIn && loadAccount() != null) {
                        intent.setClass(hostContext, SystemMsgActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)
                    } else {
                        val loginBundle = Bundle()
                        loginBundle.putBoolean("isRedirectLogin", true)
                        OneKeyLoginHelper2(activity, context, loginBundle)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {
                    if(!ClickUtils.isFastClick()) {
                        if (!StringUtils.isBlank(app.configBean.UserCenterSetting.custom_jifen_link_url)) {
                            val pageIntent = Intent()
                            val pageBundle = Bundle()
                            pageBundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                            pageBundle.putString("url", app.configBean.UserCenterSetting.custom_jifen_link_url)
                            pageIntent.putExtras(pageBundle)
                            pageIntent.setClass(context!!, HomeServiceWebViewActivity::class.java)
                            startActivity(pageIntent)
                        } else {
                            if (!StringUtils.checkNeedLogin("home", hostActivity, true, null)) {//积分殿
                                intent.setClass(hostContext, CreditActivity::class.java)
                                intent.putExtra("url", app?.configresponse?.duibaMallUrl)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                        }
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName) {//有赞商城
                    if(!ClickUtils.isFastClick()) {
                        if (app.isAgreePrivacy) {
                            intent.setClass(hostContext, YouZanBasicActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                        } else {
                            if (this.hostActivity is BaseActivity) {
                                (this.hostActivity as BaseActivity).showPrivacyDialog()
                                (this.hostActivity as BaseActivity).setmOnPrivacyClickListener(object : BaseActivity.OnPrivacyClickListener {
                                    override fun onPrivacyResult(isAgree: Boolean) {
                                        ((this@UserCenterFragment2.hostActivity) as BaseActivity).materialPrivacyDialog = null
                                        if (isAgree) {
                                            ((this@UserCenterFragment2.hostActivity) as BaseActivity).initSDKMethod()
                                        }
                                    }
                                })
                            }
                        }
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {//精彩活动
                    if(!ClickUtils.isFastClick()) {
                        intent.setClass(hostContext, MyInteractionActivity::class.java)
                        if (interactionEntity != null)
                            intent.putExtra("interaction", interactionEntity)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {//我的评论
                    // Comments require login (mctype 1); favourites (mctype 4) below open without
                    // a login check.
                    if(!ClickUtils.isFastClick()) {
                        if (UserAccountManager.loggedIn && loadAccount() != null) {
                            intent.setClass(hostContext, MyMemberCenterActivity::class.java)
                            bundle.putInt("mctype", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                        } else {
                            OneKeyLoginHelper2(activity, context, null)
                        }
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {//收藏
                    if(!ClickUtils.isFastClick()) {
                        intent.setClass(hostContext, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 4)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {//搜索
                    if(!ClickUtils.isFastClick()) {
                        intent.putExtra("columnId", "0")
                        intent.setClass(hostContext, SearchNewsActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {//电子报
                    EpaperNavigator(hostContext).openEpaperAndCommitScore("1", null)
                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {//爆料
                    // Blocked with a toast while NotifyHolder reports activity; otherwise the mute
                    // check runs asynchronously and the screen opens only when it allows.
                    if (!NotifyHolder.getInstance().isActive()) {
                        if(!ClickUtils.isFastClick()) {
                            ShutUpDialogManager.getInstance().checkShutUp(hostContext) { isAllowed ->
                                if (isAllowed) {
                                    intent.setClass(hostContext, BaoLiaoActivity::class.java)
                                    intent.putExtra("isHomeLeft", true)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {//设置
                    if(!ClickUtils.isFastClick()) {
                        intent.setClass(hostContext, SettingActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {//关于我们
                    if(!ClickUtils.isFastClick()) {
                        intent.setClass(hostContext, AboutActivity::class.java)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {//二维码扫描
                    // The camera permission goes through the application's privacy-and-permission
                    // helper; the scan screen opens only when it is granted, with AR extras when
                    // AR is enabled.
                    if(!ClickUtils.isFastClick()) {
                        val message = hostContext.resources.getString(R.string.camera_can)
                        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this.hostActivity as BaseActivity, message, { granted: Boolean ->
                            if (granted) {
                                intent.setClass(hostContext, ScanActivity::class.java)
                                if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                    bundle.putString("ar_key", "")
                                    bundle.putInt("ar_type", 7)
                                    bundle.putString("ar_path", "")
                                }

                                intent.putExtras(bundle)
                                startActivity(intent)
                                (this.hostActivity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                            }
                        }, Manifest.permission.CAMERA)
                    }
                } else if (homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing) {//我的邀请码
                    // Invite code and count come from the stored account, defaulting to "" and 0
                    // when none is stored.
                    if(!ClickUtils.isFastClick()) {
                        val inviteBundle = Bundle()
                        var inviteCode = ""
                        var inviteNum = 0
                        if (loadAccount() != null) {
                            loadAccount()!!.uid
                            inviteCode = loadAccount()!!.inviteCode
                            inviteNum = loadAccount()!!.inviteNum
                        }
                        inviteBundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
                        inviteBundle.putString("columnName", resources.getString(R.string.share_invite_code))
                        inviteBundle.putString("isInviteCode", "1")
                        intent.putExtras(inviteBundle)
                        intent.setClass(hostContext, HomeInviteCodeWebViewActivity::class.java)
                        startActivity(intent)
                    }
                } else if(homeTab.title == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block) {
                    if(!ClickUtils.isFastClick()) {
                        NavigationHelper.openUserBlock(hostActivity)
                    }
                }
            }

        }

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Builds and shows a new non-cancelable progress dialog in the app typeface and dialog colour;
     * only the newest dialog is kept in loadingDialog for dismissLoadingDialog to close.
     */
    private fun showAuthDialog(textShow: String) {

        this.loadingDialog = MaterialDialog.MaterialDialogBuilder(this.hostActivity).content(textShow)
                .cancelable(false).backgroundColor(dialogColor).progress(true, 0).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().typeface).show()


    }

    /**
     * ShareSDK success callback, ignored unless authorizing is set. For the user-info action it
     * posts the complete event and then a logging-in event naming the platform: QQ, Weibo and
     * WeChat use string resources, others their raw name. It then picks the platform key and hands
     * the profile map and platform user id to loginWithThirdParty; authorizing stays true
     * afterwards.
     */
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {

                //授权结束
                EventBus.getDefault().post(CommonHolder(stateAuthComplete, resources.getString(R.string.auth_complete)))

                var name = ""
                if (QZone.NAME == platform.name) {
                    name = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == platform.name) {
                    name = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == platform.name) {
                    name = resources.getString(R.string.weixin)
                } else {
                    name = platform.name
                }

                EventBus.getDefault().post(CommonHolder(stateLogining, resources.getString(R.string.logining, name)))
            }

            Logger.debug(logTag, "res===" + res)
            Logger.debug(logTag, "User Name===" + platform.db.userName)
            Logger.debug(logTag, "User ID===" + platform.db.userId)

            // The key comes from the platform's toString, and "facebook" is matched in lower case
            // only; no match keeps the previous key.
            if (platform.toString().contains("SinaWeibo")) {
                lastPlatformName = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) {
                lastPlatformName = "QZone"
            } else if (platform.toString().contains("Wechat")) {
                lastPlatformName = "Wechat"
            } else if (platform.toString().contains("facebook")) {
                lastPlatformName = "facebook"
            }

            loginWithThirdParty(lastPlatformName, res, platform.db.userId)
        }
    }

    /**
     * Closes the dialog if allowed, stops onComplete from accepting ShareSDK results and
     * unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()

        dismissLoadingDialog()
        authorizing = false


        EventBus.getDefault().unregister(this)
    }

    /**
     * Orders menu entries by total ascending: totals 3 and 8 give -5, so the 3 comes first. Equal
     * totals return 0, and because Collections.sort is stable they keep their config order.
     */
    private class HomeTabComparator : Comparator<PagedListState> {
        override fun compare(homeTabBean: PagedListState, t1: PagedListState): Int {
            val sortKey = homeTabBean.total
            val sortKey2 = t1.total
            return if (sortKey != sortKey2) {
                homeTabBean.total - t1.total
            } else 0
        }
    }
}
