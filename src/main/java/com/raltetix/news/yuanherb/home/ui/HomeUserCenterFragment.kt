/*
 * Drives the user-center header and menu list: it shows the signed-in user's name, avatar and
 * score, sends taps to member, shop, history, feedback, invite and scanner screens, and runs
 * third-party sign-in through ShareSDK. initView calls initTabs first, which parses the configured
 * menu strings into tabItems and the shown subset visibleTabItems, then inflates the header, wires
 * the click listeners, tints the header with the theme color and registers with EventBus. A
 * third-party sign-in flows onClick → authorizePlatform → onComplete → handleAuthUser →
 * LoginPresenter.loginOthers → loginComplete, sharing the authorizing flags and authDialog along
 * the way. Sticky EventBus events refresh the header from the stored account, and onDestroy
 * unregisters what initView registered.
 */
package com.raltetix.news.yuanherb.home.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.account2.ShutUpDialogManager
import app.account2.UserAccountManager
import app.adapter.UserCenterAdapter
import app.auth.OneKeyLoginHelper2
import click.ClickUtils
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils
import app.epaper.presenter.EpaperNavigator
import logging.GrayscaleUtils
import logging.Logger
import app.account.LoginPresenter
import app.account.WechatAuthHelper
import register.view.LoginView
import app.reminder.NotifyHolder
import share.ServerConfig
import norredor.NorreDorHelper
import toast.ToastUtils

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
import com.raltetix.news.yuanherb.base.BaseFragment
import com.raltetix.news.yuanherb.bean.Column
import com.raltetix.news.yuanherb.common.ApiUrls
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.common.JsonHelper
import com.raltetix.news.yuanherb.common.NavigationHelper
import com.raltetix.news.yuanherb.common.UserBehaviorManager
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity
import com.raltetix.news.yuanherb.memberCenter.beans.Account
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo
import com.raltetix.news.yuanherb.memberCenter.ui.AboutActivity
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity
import com.raltetix.news.yuanherb.subscribe.ui.MySubActivityK
import com.raltetix.news.yuanherb.topicPlus.ui.MyTopicPlusHomeActivity
import com.raltetix.news.yuanherb.userCenter.UserCenterActivity
import com.raltetix.news.yuanherb.util.LocationHelper
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.ShareAppUtils
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the click listener for the five sign-in icons, as the LoginView that LoginPresenter
 * reports back to, and as the PlatformActionListener that ShareSDK calls with authorization
 * results; layout, arguments and data loading come in through the BaseFragment hooks.
 */
class HomeUserCenterFragment : BaseFragment(), View.OnClickListener, LoginView,
    PlatformActionListener {

    /**
     * Tag for the Logger.d calls in onComplete, authorizePlatform and handleAuthUser;
     * updateUserInfo logs under TAG instead.
     */
    private val logTag = "HomeUserCenterFragmentK"

    /**
     * Set to true only in refreshScore when a stored account exists; nothing in this class sets it
     * back to false.
     */
    private var hasAccount: Boolean = false
    private var jifenIcon: ImageView? = null
    private var facebookIcon: ImageView? = null
    private var phoneIcon: ImageView? = null
    private var sinaIcon: ImageView? = null
    private var wechatIcon: ImageView? = null
    private var qqIcon: ImageView? = null
    private var topBg: ImageView? = null
    private var nameTv: TextView? = null
    private var rightSetting: TextView? = null
    private var applyText: TextView? = null
    private var topView: View? = null
    private var jifenTv: TextView? = null
    private var noJifenTv: TextView? = null
    private var adapter: UserCenterAdapter? = null
    /**
     * Latest interaction data taken from a UserProfileHolder event; the menu attaches it to
     * MyInteractionActivity when present, and showAccount sets it to null when it renders the
     * signed-out header.
     */
    private var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    private var headerView: View? = null
    /**
     * Every parsed menu entry from initTabs, visible or not, sorted by HomeTabBeanOrderComparator.
     */
    private val tabItems = ArrayList<PagedListState>()
    /**
     * Only the entries whose visibility field is 1 or 2, kept in sorted order; the list's item
     * click handler indexes this list by position - 1 because the header view occupies list
     * position 0.
     */
    private val visibleTabItems = ArrayList<PagedListState>()
    /**
     * Created and started in initTabs; handleAuthUser skips loginOthers while this is still null.
     */
    private var presenter: LoginPresenter? = null
    /**
     * Progress dialog built by showAuthLoadingDialog; each call replaces the reference, and
     * dismissAuthDialog can only close the dialog held here.
     */
    private var authDialog: MaterialDialog? = null
    private var loginTv: TextView? = null //点击登录
    private var listView: ListView? = null
    /**
     * Key handed to SignUtils.sign when building the signed my-activity URL.
     */
    private val signKey = "YOUR_SIGN_KEY"
    private var topCollect: TextView? = null
    private var topSub: TextView? = null
    private var topCourse: TextView? = null
    private var topBook: TextView? = null
    private var storeTopImgBg: ImageView? = null
    private var storeTopTv: TextView? = null
    private var storeCollectLayout: LinearLayout? = null
    private var storeOrderLayout: LinearLayout? = null
    private var storeAddressLayout: LinearLayout? = null
    private var myCommentLayout: LinearLayout? = null
    private var myAskLayout: LinearLayout? = null
    private var zxingLayout: LinearLayout? = null
    private var feedbackLayout: LinearLayout? = null
    private var inviteLayout: LinearLayout? = null
    /**
     * Filled in onComplete from the platform's toString() and passed to handleAuthUser; when no
     * case matches, it keeps whatever the previous authorization left in it.
     */
    private var platformName = ""

    /**
     * While true, dismissAuthDialog leaves the progress dialog open; loginComplete sets it to
     * false as its last step.
     */
    private var loginInProgress = false
    /**
     * Per-platform flags set by authorizePlatform so a repeat tap on the same icon shows a wait
     * toast instead of starting a second authorization; the failure paths of loginComplete,
     * loginout, onError and onCancel clear them.
     */
    private var qqAuthorizing = false

    private var sinaAuthorizing = false

    private var wechatAuthorizing = false

    private var facebookAuthorizing = false
    /**
     * Gate for onComplete: results that arrive while this is false are ignored. authorizePlatform
     * sets it; loginout, onError, onCancel and onDestroy clear it.
     */
    private var authorizing = false

    /**
     * Status codes posted inside CommonHolder events on the default EventBus: loggingInStatus and
     * completeStatus from onComplete, errorStatus from onError, cancelStatus from onCancel.
     */
    private val loggingInStatus = 2
    private val cancelStatus = 3
    private val errorStatus = 4
    private val completeStatus = 5
    /**
     * Read from the "fromLeftInto" argument; when true, initView hides topView.
     */
    private var fromLeftInto: Boolean = false //是否左侧菜单侧滑进入

    /**
     * Avatar view; showAccount and getUserJiFenScore load into it with a non-null assertion, so
     * both need initView to have run first.
     */
    private var headerImage: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center_jrnsh
    }

    override fun readArguments(bundle: Bundle?) {
        // The arguments bundle must be supplied, since a null bundle fails the !! assertion; a
        // bundle without the key yields false.
        fromLeftInto = bundle!!.getBoolean("fromLeftInto", false)
    }

    override fun initView() {
        // Runs before anything else because it fills visibleTabItems, which the list click handler
        // indexes, and creates the LoginPresenter that handleAuthUser uses.
        initTabs()

        listView = rootView.findViewById<ListView>(R.id.user_center_mlv)
        val layoutInflater = LayoutInflater.from(mContext)

        // The header is inflated without a parent, so its layout params are resolved when the
        // ListView adds it.
        headerView = layoutInflater.inflate(R.layout.view_user_header_jrnsh, null)
        // Added before the adapter is set, as ListView requires on older Android versions;
        // isSelectable false keeps taps on the header from reaching the item click listener, while
        // the header still takes list position 0.
        listView?.addHeaderView(headerView, null, false)
        // Starts with an empty view list; the interaction data shown through it is set later by
        // getUserJiFenScore and cleared by showAccount.
        adapter = UserCenterAdapter(ArrayList<View>(), mContext, false)
        listView?.adapter = adapter

        loginTv = headerView?.findViewById<TextView>(R.id.user_header_login_tv)//点击登录
        noJifenTv = headerView?.findViewById<TextView>(R.id.user_header_no_jifen_tv)//点击登录
        nameTv = headerView?.findViewById<TextView>(R.id.user_header_name_tv)//用户名
        rightSetting = headerView?.findViewById<TextView>(R.id.right_setting)//标题栏设置
        topCollect = headerView?.findViewById<TextView>(R.id.top_collect)//我的收藏
        storeCollectLayout = headerView?.findViewById(R.id.store_collect_layout)//商品收藏
        jifenTv = headerView?.findViewById<TextView>(R.id.user_header_jifen_tv)//用户积分
        storeTopTv = headerView?.findViewById<TextView>(R.id.store_top_tv)
        storeOrderLayout = headerView?.findViewById<LinearLayout>(R.id.store_order_layout)//商品订单
        storeAddressLayout = headerView?.findViewById<LinearLayout>(R.id.store_address_layout)//收货地址


        myCommentLayout = headerView?.findViewById<LinearLayout>(R.id.my_comment_layout)//我的评论
        myAskLayout = headerView?.findViewById<LinearLayout>(R.id.my_ask_layout)//我的话题
        zxingLayout = headerView?.findViewById<LinearLayout>(R.id.zxing_layout)//二维码
        feedbackLayout = headerView?.findViewById<LinearLayout>(R.id.feedback_layout)//意见反馈
        inviteLayout = headerView?.findViewById<LinearLayout>(R.id.invite_layout)//邀请好友

        topSub = headerView?.findViewById<TextView>(R.id.top_sub)
        topCourse = headerView?.findViewById<TextView>(R.id.top_course)
        topBook = headerView?.findViewById<TextView>(R.id.top_book)
        applyText = headerView?.findViewById<TextView>(R.id.top_apply)
        headerImage = headerView?.findViewById<ImageView>(R.id.user_header_url_iv)//头像
        jifenIcon = headerView?.findViewById<ImageView>(R.id.user_header_jifen_iv)//积分图标
        facebookIcon = headerView?.findViewById<ImageView>(R.id.user_header_facebook_iv)//FaceBook登录图标
        phoneIcon = headerView?.findViewById<ImageView>(R.id.user_header_phone_iv)//手机登录
        sinaIcon = headerView?.findViewById<ImageView>(R.id.user_header_sina_iv)//微博登录
        wechatIcon = headerView?.findViewById<ImageView>(R.id.user_header_wechat_iv)//微信登录
        qqIcon = headerView?.findViewById<ImageView>(R.id.user_header_qq_iv)//QQ登录
        topBg = headerView?.findViewById(R.id.top_bg)//头部背景
        storeTopImgBg = headerView?.findViewById(R.id.store_top_img_bg)
        topView = headerView?.findViewById(R.id.top_view)//顶部占位


        // Registered only after the header views are looked up: when a sticky event is already
        // posted, sticky subscribers such as getUserJiFenScore and refreshLoginInfo run during
        // register itself and write into those views. onDestroy performs the matching unregister.
        EventBus.getDefault().register(this)
        // Three-way routing shared by the login text, the no-score text, the name and the avatar:
        // signed out opens the one-key login, signed in with a required phone binding opens the
        // bind flow, otherwise the user's own profile opens.
        loginTv?.setOnClickListener(View.OnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                if (UserAccountManager.loggedIn) {
                    // Binding is demanded only when all hold: a third-party account (uType above
                    // 0; handleAuthUser uses 1 to 4), an empty mobile and isMustBingPhone in the
                    // config. For example uType 3 with no mobile and the flag on opens the bind
                    // flow, while the same account with a mobile opens the profile.
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, mContext, bundle, true)
                    } else {
                        val helper = NorreDorHelper()
                        helper.openOwnProfile(mContext)
                    }
                } else {
                    // No bundle here, unlike the phone icon in onClick, which passes isNewLogin.
                    OneKeyLoginHelper2(activity, context, null)
                }
            }

        })
        // Same routing as loginTv, reading the cached account field rather than calling
        // loadAccount().
        noJifenTv?.setOnClickListener(View.OnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                if (UserAccountManager.loggedIn) {
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, mContext, bundle, true)
                    } else {
                        val helper = NorreDorHelper()
                        helper.openOwnProfile(mContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        })
        // Same routing again, but every part of the condition re-reads the stored account through
        // loadAccount().
        nameTv?.setOnClickListener(View.OnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                if (UserAccountManager.loggedIn) {
                    if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, mContext, bundle, true)
                    } else {
                        val helper = NorreDorHelper()
                        helper.openOwnProfile(mContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        })
        // Avatar taps follow the same routing as the name text.
        headerImage?.setOnClickListener(View.OnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                if (UserAccountManager.loggedIn) {
                    if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper2(hostActivity, mContext, bundle, true)
                    } else {
                        val helper = NorreDorHelper()
                        helper.openOwnProfile(mContext)
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        })
        // Settings needs no sign-in; setting() applies the fast-click guard and logs the click.
        rightSetting?.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            setting(intent, bundle)
        }
        topSub?.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickUtils.isFastClick()) {
                // Subscriptions need both the signed-in flag and a stored account; either one
                // missing sends the user to login instead.
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    // A cid of "0" is passed to MySubActivityK.
                    intent.putExtra("cid", "0")
                    intent.setClass(context!!, MySubActivityK::class.java)
                    startActivity(intent)
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }

        // History type "1" lists courses and "2" lists books; openReadHistory handles the login
        // check and the fast-click guard.
        topCourse?.setOnClickListener { openReadHistory("1", "我的课程") }

        topBook?.setOnClickListener { openReadHistory("2", "我的书籍") }
        // Opens the user's activity page in a web view, signed with the user's uid.
        applyText?.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickUtils.isFastClick()) {
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", getString(R.string.my_activity))
                    // The URL is the H5 base with its "api/" segment removed, followed by
                    // myactivity with sid, uid and a sign computed by SignUtils.sign over the sid
                    // value with the uid appended. For uid 42 the signed text is the sid value
                    // followed by "42".
                    try {
                        bundle.putString(
                            "url", "https://h5.platform.example/api/".replace("api/", "") + "myactivity?sid="
                                    + "YOUR_SITE_ID" + "&uid=" + loadAccount()
                                .getUid() + "&sign="
                                    + SignUtils.sign(signKey, "YOUR_SITE_ID" + loadAccount().getUid())
                        )
                    } catch (e: GeneralSecurityException) {
                        // If signing throws, the trace is printed and the bundle carries no url;
                        // the activity below still starts.
                        e.printStackTrace()
                    }

                    intent.putExtras(bundle)
                    startActivity(intent)
                    // The click is counted on whichever host type is present, HomeActivity or
                    // UserCenterActivity; any other host logs nothing.
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            getString(R.string.my_activity)
                        )
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            getString(R.string.my_activity)
                        )
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        // Shares openMemberCollect with its login check and analytics.
        topCollect?.setOnClickListener { openMemberCollect() }

        //商品收藏
        storeCollectLayout?.setOnClickListener {
            // Shop collection web page; this one sets a "title" extra where the order and address
            // handlers set "columnName", and all three hide the web view's toolbar.
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("url", "http://mall.example:8888/#/collection?isUserCenter=true")
                    bundle.putString("title", "商品收藏")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "商品收藏"
                        )
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "商品收藏"
                        )
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        //商品订单
        storeOrderLayout?.setOnClickListener {
            // Shop order list, opened with type=0 in the URL; same login check and analytics
            // pattern as the collection handler.
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "商品订单")
                    bundle.putString("url", "http://mall.example:8888/#/myOrder?type=0&isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "商品订单"
                        )
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "商品订单"
                        )
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        //收货地址
        storeAddressLayout?.setOnClickListener {
            // Shipping address management page, same pattern as the two shop handlers above.
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "我的地址")
                    bundle.putString("url", "http://mall.example:8888/#/addressManage?isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "我的地址"
                        )
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            "我的地址"
                        )
                    }
                } else {
                    OneKeyLoginHelper2(activity, context, null)
                }
            }
        }
        //我的评论
        myCommentLayout?.setOnClickListener {
            // openMyComment fills the passed intent and bundle itself.
            val intent = Intent()
            val bundle = Bundle()
            openMyComment(intent, bundle)
        }
        //我的话题
        myAskLayout?.setOnClickListener { openMyTopic() }
        //二维码扫描
        zxingLayout?.setOnClickListener { openScanner() }
        //意见反馈
        feedbackLayout?.setOnClickListener { openBaoliao() }
        //邀请好友
        inviteLayout?.setOnClickListener { openInviteCode() }

        // Opens the score page; the avatar-area icon and the score text behave the same way.
        jifenIcon?.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    val uid = loadAccount().getUid()
                    // URL built as the ServerConfig base plus /myScore with uid and sid; for uid 7
                    // it reads base + "/myScore?uid=7&sid=" followed by the sid value. The column
                    // title is "我的" followed by the configured score unit.
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + "YOUR_SITE_ID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    // Signed-out taps open login with isdetail set, unlike most other handlers,
                    // which pass no bundle.
                    val headerbundle = Bundle()
                    headerbundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(activity, context, headerbundle)
                }
            }
        }
        /**我的积分*/
        jifenTv?.setOnClickListener {
            // Same behavior as jifenIcon above.
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (UserAccountManager.loggedIn && loadAccount() != null) {
                    val uid = loadAccount().getUid()
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + "YOUR_SITE_ID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val headerbundle = Bundle()
                    headerbundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(activity, context, headerbundle)
                }
            }
        }
        // Each third-party icon is shown or removed from layout by its own config switch; the
        // phone icon has no switch here and keeps its layout visibility.
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            facebookIcon?.visibility = View.VISIBLE
        } else {
            facebookIcon?.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            qqIcon?.visibility = View.VISIBLE
        } else {
            qqIcon?.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            wechatIcon?.visibility = View.VISIBLE
        } else {
            wechatIcon?.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            sinaIcon?.visibility = View.VISIBLE
        } else {
            sinaIcon?.visibility = View.GONE
        }

        // All five sign-in icons share onClick, which dispatches by view id.
        facebookIcon?.setOnClickListener(this)
        phoneIcon?.setOnClickListener(this)
        qqIcon?.setOnClickListener(this)
        wechatIcon?.setOnClickListener(this)
        sinaIcon?.setOnClickListener(this)
        // A themeGray of 1 renders the icons in grayscale; showAccount and getUserJiFenScore apply
        // the same to the avatar.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(phoneIcon)
            GrayscaleUtils.setGray(qqIcon)
            GrayscaleUtils.setGray(wechatIcon)
            GrayscaleUtils.setGray(sinaIcon)
            GrayscaleUtils.setGray(facebookIcon)
        }
        // The status-bar spacer takes the theme color and is hidden when the fragment was opened
        // from the side menu.
        topView?.setBackgroundColor(dialogColor)
        if (fromLeftInto) {
            topView?.visibility = View.GONE
        }


        /**topBg背景颜色跟随主色变化，仅下方两角为圆角**/
        var topBgRound = topBg?.background as GradientDrawable
        // mutate() gives this view its own drawable state, so the color and radius changes below
        // do not reach other views that share the same background resource.
        topBgRound.mutate()
        topBgRound.setStroke(0, dialogColor)
        topBgRound.setColor(dialogColor)
        // GradientDrawable.cornerRadii takes four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        var topBgTopRound = FloatArray(8)//不规则圆角范围
        for (i in 0..7) {
            topBgTopRound[i] = 0f
        }
        // 10dp converted to pixels by DensityUtils.dip2px and used for both radii of the two
        // bottom corners.
        var d = DensityUtils.dip2px(mContext, 10F).toFloat()
        topBgTopRound[0] = 0f
        topBgTopRound[1] = 0f
        topBgTopRound[2] = 0f
        topBgTopRound[3] = 0f
        // Indices 4 to 7 are the bottom-right and bottom-left pairs, so only the lower corners are
        // rounded, matching the comment above.
        topBgTopRound[4] = d
        topBgTopRound[5] = d
        topBgTopRound[6] = d
        topBgTopRound[7] = d
        // The array is assigned after every value is set; cornerRadii reads it at assignment.
        topBgRound.cornerRadii = topBgTopRound

        //商城图标与文字颜色跟随主色
        storeTopImgBg?.setColorFilter(dialogColor)
        // The store icon is tinted through a color filter rather than by replacing its drawable.
        storeTopTv?.setTextColor(dialogColor)


        /**列表菜单点击**/
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val tempInfo = visibleTabItems[position - 1]
            // The row comes from visibleTabItems at position - 1: the first menu row below the
            // header has position 1 and maps to index 0.
            val title = tempInfo.title
            val intent = Intent()
            val bundle = Bundle()
            // Branch values are config strings compared with equals, tried from top to bottom; the
            // first equal one wins, and a title matching none of them does nothing.
            when (title) {
                // Only the fast-click check runs for this entry; no screen opens.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen -> {
                    ClickUtils.isFastClick()
                }
                // YouZan shop entry; it opens only after privacy consent.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName -> {
                    if (!ClickUtils.isFastClick()) {
                        // Without consent, the host's privacy dialog is shown; agreeing clears the
                        // dialog reference and initializes the SDKs, but the shop does not open
                        // until the next tap.
                        if (app.isAgreePrivacy) {
                            intent.setClass(mContext, YouZanBasicActivity::class.java)
                            startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", title)
                        } else {
                            if (hostActivity is BaseActivity) {
                                (hostActivity as BaseActivity).showPrivacyDialog()
                                (hostActivity as BaseActivity).setmOnPrivacyClickListener { isAgree ->
                                    (hostActivity as BaseActivity).materialPrivacyDialog = null
                                    // The dialog reference is cleared whether or not the user
                                    // agreed.
                                    if (isAgree) {
                                        (hostActivity as BaseActivity).initSDKMethod()
                                    }
                                }
                            }
                        }
                    }
                }
                // No sign-in check for interactions; the interaction data is attached only when an
                // event has supplied it.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active ->
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mContext, MyInteractionActivity::class.java)

                        if (interactionEntity != null) {
                            intent.putExtra("interaction", interactionEntity)
                        }
                        startActivity(intent)
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            title
                        )
                    }

                // Comment list, MyMemberCenterActivity with mctype 1; requires sign-in and a
                // stored account.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment -> {
                    if (!ClickUtils.isFastClick()) {
                        if (UserAccountManager.loggedIn && loadAccount() != null) {
                            intent.setClass(mContext, MyMemberCenterActivity::class.java)
                            bundle.putInt("mctype", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount(
                                "left_function",
                                "home_tab_select_click",
                                title
                            )
                        } else {
                            OneKeyLoginHelper2(activity, context, null)
                        }
                    }
                }
                // Collection list, mctype 4; unlike openMemberCollect, this entry does not check
                // sign-in.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect -> {
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mContext, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 4)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "tab_function",
                            "home_tab_select_click",
                            title
                        )
                    }
                }
                // Search across all columns, passing columnId "0".
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search -> {
                    if (!ClickUtils.isFastClick()) {
                        intent.putExtra("columnId", "0")
                        intent.setClass(mContext, SearchNewsActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "tab_function",
                            "home_tab_select_click",
                            title
                        )
                    }
                }
                // The e-paper entry has no fast-click guard; it opens through EpaperNavigator with
                // "1" and a null second argument.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager -> {
                    EpaperNavigator(mContext).openEpaperAndCommitScore("1", null)

                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        title
                    )

                }
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao -> {
                    //爆料上传中时不允许再次进入
                    val notifyHolder = NotifyHolder.getInstance()
                    // While NotifyHolder reports active, the entry stays closed and a wait toast
                    // is shown.
                    if (!notifyHolder.isActive) {
                        if (!ClickUtils.isFastClick()) {
                            // The callback's boolean decides: only true opens BaoLiaoActivity, and
                            // the click is counted only in that case.
                            ShutUpDialogManager.getInstance().checkShutUp(mContext) {
                                if (it) {
                                    intent.setClass(mContext, BaoLiaoActivity::class.java)
                                    intent.putExtra("isHomeLeft", true)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                    (activity as HomeActivity).AnalysisColumnClickCount(
                                        "tab_function",
                                        "home_tab_select_click",
                                        title
                                    )
                                }
                            }

                        }
                    } else {
                        ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                    }

                }
                // Settings and about below need no sign-in.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting -> {
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mContext, SettingActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "tab_function",
                            "home_tab_select_click",
                            title
                        )
                    }
                }
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about -> {
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mContext, AboutActivity::class.java)
                        startActivity(intent)
                        (activity as HomeActivity).AnalysisColumnClickCount(
                            "tab_function",
                            "home_tab_select_click",
                            title
                        )
                    }
                }
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan -> {
                    if (!ClickUtils.isFastClick()) {
                        val permissionTip = mContext.resources.getString(R.string.camera_can)
                        // The camera permission goes through the application's privacy check; the
                        // scanner opens only when the callback reports it granted.
                        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                            hostActivity as BaseActivity,
                            permissionTip,
                            { granted ->
                                if (granted) {
                                    intent.setClass(mContext, ScanActivity::class.java)

                                    // With AR enabled, the scanner gets ar_type 7 and empty key
                                    // and path strings.
                                    if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                        bundle.putString("ar_key", "")
                                        bundle.putInt("ar_type", 7)
                                        bundle.putString("ar_path", "")
                                    }
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                    (hostActivity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", title)
                                }
                            },
                            "android.permission.CAMERA"
                        )
                    }
                }
                // Invite opens without the fast-click guard or any sign-in check.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing -> openInviteCode()
                // Block list, opened through NavigationHelper with the host activity.
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block -> {
                    //黑名单
                    NavigationHelper.openUserBlock(hostActivity)
                }

            }
        }
        // Runs last so the header shows the stored account once the listeners and styling are in
        // place.
        refreshScore()

    }

    /**
     * Nothing is fetched here; the header fills from refreshScore and from EventBus events.
     */
    override fun loadData() {

    }

    /**
     * Builds the request map for a third-party login from the fields handleAuthUser extracted.
     */
    fun buildLoginParams(type: String, nickName: String, userId: String, unionid: String): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // Every request carries the same sid; the platform user id goes in as code.
        params["sid"] = "YOUR_SITE_ID"
        params["code"] = userId
        // Side effect: the platform user id is also stored in prefs under thirdCode.
        prefs.put("thirdCode", userId)
        params["uType"] = type
        params["nickName"] = nickName
        // The user's city comes from LocationHelper at call time.
        params["owncity"] = LocationHelper.getCity()
        // Only type "3", which handleAuthUser assigns to WeChat, gets a unionid entry; the other
        // types omit the key.
        if (type == "3") {
            params["unionid"] = unionid
        }
        return params
    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    /**
     * Re-reads the stored account, renders it and, when one exists, requests fresh base info for
     * its uid.
     */
    fun refreshScore() {
        val account = loadAccount()
        showAccount(account)
        // With no stored account, showAccount has already rendered the signed-out header and
        // nothing else happens.
        if (account != null) {
            hasAccount = true
            val score = account.getScores()
            // The score label is the configured unit, a full-width colon and the score; with a
            // unit of "Points" and 120 it reads "Points：120".
            jifenTv?.text = app.configBean.OverallSetting.scoreMallUnit + "：" + score
            // The uid is turned into a string by concatenation; updates to the fetched info reach
            // this fragment through the EventBus subscribers below.
            UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account.getUid())
        }
    }

    /**
     * 根据登录状态显示用户名、积分与头像
     */
    fun showAccount(account: Account?) {
        // Both a stored account and the signed-in flag are required; either one missing renders
        // the signed-out header.
        if (account != null && UserAccountManager.loggedIn) {
            nameTv?.text = account.getNickName()
            jifenTv?.text = app.configBean.OverallSetting.scoreMallUnit + "：" + account.getScores()
            // An empty avatar URL leaves the current image in place.
            if (!StringUtils.isEmpty(account.getFaceUrl())) {
                // DiskCacheStrategy.NONE keeps Glide from reading or writing its disk cache for
                // the avatar; the default icon shows until the load completes.
                Glide.with(mContext).load(account.getFaceUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.new_user_icon)
                    .into(headerImage!!)
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(headerImage)
                }
            }
        } else {
            // The signed-out header uses the "log in to earn points" string and the default icon,
            // and clears the score text.
            nameTv?.text = resources.getString(R.string.login_zhuan_jifen)
            Glide.with(mContext).load(resources.getDrawable(R.drawable.new_user_icon))
                .into(headerImage!!)
            jifenTv?.text = ""
            // The interaction data is dropped from both the adapter and the field.
            adapter?.setInteractionEntity(null)
            interactionEntity = null
        }
    }

    /**
     * Opens the comment list (mctype 1) using the intent and bundle passed in; requires sign-in
     * and a stored account.
     */
    fun openMyComment(intent: Intent, bundle: Bundle) {
        if (!ClickUtils.isFastClick()) {
            if (UserAccountManager.loggedIn && loadAccount() != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 1)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
                            .navigation_left_comment
                    )
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
                            .navigation_left_comment
                    )
                }
            } else {
                OneKeyLoginHelper2(activity, context, null)
            }
        }

    }

    /**
     * 消费历史记录 我的课程、我的书籍
     */
    fun openReadHistory(historyType: String, name: String) {
        // Opens NewsListActivity in read-history mode; historyType selects the list, "1" for
        // courses and "2" for books, and name becomes both the title and the analytics label.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickUtils.isFastClick()) {
            if (UserAccountManager.loggedIn && loadAccount() != null) {
                intent.setClass(mContext, NewsListActivity::class.java)
                bundle.putBoolean("isReadHistoryClassBook", true)
                bundle.putString("historyType", historyType)
                bundle.putString("titleName", name)
                val column = Column()
                // The Column passed along carries columnId -1.
                column.columnId = -1
                bundle.putSerializable("column", column)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        name
                    )
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        name
                    )
                }
            } else {
                OneKeyLoginHelper2(activity, context, null)
            }
        }
    }

    /**
     * Opens settings with the passed intent and bundle, without a sign-in check, and counts the
     * click under the settings title.
     */
    fun setting(intent: Intent, bundle: Bundle) {
        if (!ClickUtils.isFastClick()) {
            intent.setClass(mContext, SettingActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            if (activity is HomeActivity) {
                (activity as HomeActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
                        .navigation_left_setting
                )
            } else if (activity is UserCenterActivity) {
                (activity as UserCenterActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
                        .navigation_left_setting
                )
            }
        }
    }

    /**
     * 意见反馈
     */
    private fun openBaoliao() {
        val intent = Intent()
        val bundle = Bundle()
        // While NotifyHolder reports active, the feedback screen stays closed and a wait toast is
        // shown.
        if (!NotifyHolder.getInstance().isActive) {
            if (!ClickUtils.isFastClick()) {
                // BaoLiaoActivity opens only when the callback passes true, with the title
                // overridden to the feedback label.
                ShutUpDialogManager.getInstance().checkShutUp(mContext) {
                    if (it) {
                        intent.setClass(mContext, BaoLiaoActivity::class.java)
                        intent.putExtra("isHomeLeft", true)
                        intent.putExtra("title", "意见反馈")
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
                // The click is counted right after checkShutUp is called, whether or not its
                // callback opens the screen.
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao
                    )
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao
                    )
                }
            }
        } else {
            ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
        }
    }

    /**
     * 邀请好友
     */
    private fun openInviteCode() {
        // Opens the invite page without a sign-in check; the URL comes from ApiUrls with the
        // account's invite code and invite count.
        val bundle = Bundle()
        val intent = Intent()
        val inviteCode: String
        val inviteNum: Int
        // A signed-out user gets an empty code and a count of 0 in the URL.
        if (loadAccount() != null) {
            loadAccount().getUid()
            inviteCode = loadAccount().inviteCode
            inviteNum = loadAccount().getInviteNum()
        } else {
            inviteCode = ""
            inviteNum = 0
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
        bundle.putString("columnName", resources.getString(R.string.share_invite_code))
        bundle.putString("isInviteCode", "1")
        intent.putExtras(bundle)
        intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
        startActivity(intent)
    }

    /**
     * 我的收藏
     */
    private fun openMemberCollect() {
        // Opens the collection list (mctype 4) after the sign-in check, counting the click under
        // the configured collect title.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickUtils.isFastClick()) {
            if (UserAccountManager.loggedIn && loadAccount() != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 4)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect
                    )
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect
                    )
                }
            } else {
                OneKeyLoginHelper2(activity, context, null)
            }
        }
    }

    /**
     * 我的话题
     */
    private fun openMyTopic() {
        // Opens MyTopicPlusHomeActivity with the configured topic title as columnName and mctype
        // 1.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickUtils.isFastClick()) {
            if (UserAccountManager.loggedIn && loadAccount() != null) {
                intent.setClass(mContext, MyTopicPlusHomeActivity::class.java)
                bundle.putString(
                    "columnName",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus
                )
                bundle.putString("myTopicTitle", "我的话题")
                bundle.putInt("mctype", 1)
                intent.putExtras(bundle)
                startActivity(intent)
                // The click is counted under the configured comment title.
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                    )
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                    )
                }
            } else {
                OneKeyLoginHelper2(activity, context, null)
            }
        }
    }

    /**
     * 二维码扫描，需先获取相机权限
     */
    private fun openScanner() {
        // Asks for the camera permission through the application's privacy check and opens the
        // scanner only when it is granted.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickUtils.isFastClick()) {
            val permissionTip = mContext.resources.getString(R.string.camera_can)
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                hostActivity as BaseActivity,
                permissionTip,
                { granted ->
                    if (granted) {
                        intent.setClass(mContext, ScanActivity::class.java)
                        // The AR extras are the same as in the list handler: ar_type 7 with empty
                        // key and path.
                        if (app.configBean.OverallSetting.ArSDK.use_ar) {
                            bundle.putString("ar_key", "")
                            bundle.putInt("ar_type", 7)
                            bundle.putString("ar_path", "")
                        }
                        intent.putExtras(bundle)
                        startActivity(intent)
                        // The BaseActivity check runs first and takes precedence over the
                        // UserCenterActivity check.
                        if (hostActivity is BaseActivity) {
                            (hostActivity as BaseActivity).AnalysisColumnClickCount(
                                "tab_function",
                                "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                            )
                        } else if (hostActivity is UserCenterActivity) {
                            (hostActivity as UserCenterActivity).AnalysisColumnClickCount(
                                "tab_function",
                                "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                            )
                        }
                    }
                },
                "android.permission.CAMERA"
            )
        }
    }


    /**
     * Sticky main-thread handler for profile updates: it patches the stored account with the
     * event's positive fields, refreshes the header, saves the account and consumes the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: CommonHolder.UserProfileHolder) {
        // showAccount runs before the patches below, so the header first shows the values as
        // stored.
        val account = loadAccount()
        showAccount(account)
        // Positive points are added to the score: 100 stored plus 5 gives 105; zero or negative
        // points change nothing.
        if (account != null && jiFenMessageEvent.points > 0) {
            account.setScores(account.getScores() + jiFenMessageEvent.points)
        }
        // Applied after the addition, so when both are positive the userId value is what remains
        // in the score.
        if (account != null && jiFenMessageEvent.userId > 0) {
            account.setScores(jiFenMessageEvent.userId)
        }
        // A positive type replaces the invite count.
        if (account != null && jiFenMessageEvent.type > 0) {
            account.setInviteNum(jiFenMessageEvent.type)
        }
        // Interaction data is taken whenever present, even without a stored account.
        if (jiFenMessageEvent.interaction != null) {
            interactionEntity = jiFenMessageEvent.interaction
            adapter!!.setInteractionEntity(jiFenMessageEvent.interaction)
        }
        // The header is then rewritten with the patched values.
        if (account != null) {
            jifenTv?.text = app.configBean.OverallSetting.scoreMallUnit + "：" + account.getScores()
            nameTv?.text = account.getNickName()

            // Unlike showAccount, this load runs without an emptiness check on the avatar URL.
            Glide.with(mContext).load(account.getFaceUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.new_user_icon)
                .into(headerImage!!)
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(headerImage)
            }
        }

        // The account, patched or not, is serialized with Gson and saved back.
        saveAccount(Gson().toJson(account))

        // Removing the sticky event keeps it from being delivered again on the next EventBus
        // registration.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)

    }

    /**
     * Called by LoginPresenter with the login result; only a non-null hybrid result is stored and
     * marked as signed in.
     */
    override fun loginComplete(
        account: Account?,
        isHybird: Boolean
    ) {
        if (account != null) {
            // The result replaces the account field before any check, whether or not it succeeded.
            this.account = account
            UserAccountManager.hybridLoggedIn = isHybird
            if (isHybird) {
                // On success the stored login is replaced, the signed-in flag is set and an
                // AccountHolder is posted sticky, which refreshLoginInfo here also receives.
                if (account.isSuccess) {
                    // The old "login" entry is removed before user_id and the new JSON are
                    // written.
                    prefs.remove("login")
                    prefs.put("user_id", account.getUid().toString())
                    prefs.put("login", Gson().toJson(account))
                    UserAccountManager.loggedIn = true
                    EventBus.getDefault().postSticky(CommonHolder.AccountHolder(account))
                    ToastUtils.show(getResources().getString(R.string.login_success))
                    dismissAuthDialog()
                    // The behavior commit sends "1" for a first registration and "2" otherwise.
                    if (account.isFirstRegister) {
                        UserBehaviorManager.getInstance().commitBehavior("1", "0")
                    } else {
                        UserBehaviorManager.getInstance().commitBehavior("2", "0")
                    }
                    // Reads back the account just saved to decide on phone binding; the same three
                    // conditions as the header click handlers apply.
                    val noCheckAccount = loadAccount()
                    if (noCheckAccount != null) {
                        if (noCheckAccount.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(
                                noCheckAccount.getMobile()
                            )
                        ) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginHelper2(hostActivity, mContext, bundle, true)
                        }
                        // Fresh base info is requested after any binding prompt is opened.
                        UserBehaviorManager.getInstance().fetchUserBaseInfo("" + noCheckAccount.getUid())
                    }


                } else {
                    // A failed hybrid result clears the per-platform flags so the icons can be
                    // tapped again; authorizing is not touched here.
                    qqAuthorizing = false
                    sinaAuthorizing = false
                    wechatAuthorizing = false
                    facebookAuthorizing = false
                    dismissAuthDialog()
                    ToastUtils.show(resources.getString(R.string.login_fail))
                }
                // Posted sticky after both the success and the failure hybrid paths.
                EventBus.getDefault().postSticky(CommonHolder.EnabledFlagHolder(true))
            }
        } else {
            // A null result also forces the signed-in flag to false.
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            UserAccountManager.loggedIn = false
            dismissAuthDialog()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }
        // Cleared last, so the dismissAuthDialog calls above still see loginInProgress as it was.
        loginInProgress = false
    }

    /**
     * Sticky main-thread handler for MessageHolder: it resets every authorization flag, closes the
     * dialog and re-renders the header. The event is not removed, so it is delivered again on each
     * later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(event: CommonHolder.MessageHolder) {
        authorizing = false
        qqAuthorizing = false
        sinaAuthorizing = false
        wechatAuthorizing = false
        facebookAuthorizing = false
        dismissAuthDialog()
        // When signed out, the cached account is reset to uid 0, user id "0" and unsuccessful
        // before rendering; showAccount then shows the signed-out header.
        if (!UserAccountManager.loggedIn) {
            account.setUid(0)
            account.userID = "0"
            account.isSuccess = false
        }
        showAccount(account)
    }

    /**
     * Handles the five sign-in icons. Third-party icons need stored privacy consent and, except
     * Facebook, an installed client app before authorization starts; the phone icon opens login,
     * phone binding or the profile.
     */
    override fun onClick(view: View?) {
        if (!ClickUtils.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            val viewId: Int? = view?.id
            // The nested negations route by id: phone takes the outermost else, QQ the next, then
            // WeChat, then Weibo, and Facebook is the innermost if. A null view id passes every
            // outer test and matches nothing.
            if (viewId == null || viewId != R.id.user_header_phone_iv) {
                if (viewId == null || viewId != R.id.user_header_qq_iv) {
                    if (viewId == null || viewId != R.id.user_header_wechat_iv) {
                        if (viewId == null || viewId != R.id.user_header_sina_iv) {
                            if (viewId != null && viewId == R.id.user_header_facebook_iv) {
                                // Consent is stored as the string "true"; anything else, including
                                // a missing value, counts as not given.
                                val approve = prefs.get("cache_private_where_or_not_approve")
                                if (!StringUtils.isEmpty(approve) && approve == "true") {
                                    prefs.put("cache_private_where_or_not_approve", "true")
                                    app.isAgreePrivacy = true
                                    val loadingTitle = resources.getString(R.string.login_shouquanzhong)
                                    // The progress dialog is shown before the in-progress check,
                                    // so a repeat tap still opens a new dialog along with the wait
                                    // toast.
                                    showAuthLoadingDialog(loadingTitle)
                                    if (facebookAuthorizing) {
                                        ToastUtils.show(resources.getString(R.string.login_waiting))
                                    } else {
                                        authorizePlatform(Facebook(), "isAuthorizeFacebook")
                                    }
                                } else {
                                    // Without consent, "false" is stored and the host's privacy
                                    // dialog is shown; agreeing initializes the SDKs and checks
                                    // the phone-state permission, and the user must tap the icon
                                    // again.
                                    prefs.put("cache_private_where_or_not_approve", "false")
                                    app.isAgreePrivacy = false
                                    val homeActivity = hostActivity as BaseActivity
                                    homeActivity.showPrivacyDialog()
                                    homeActivity.setmOnPrivacyClickListener { isAgree ->
                                        homeActivity.materialPrivacyDialog = null
                                        if (isAgree) {
                                            homeActivity.initSDKMethod()
                                            homeActivity.checkReadPhoneStatusPermissions()
                                        }
                                    }
                                }
                            }
                        } else {
                            val approve = prefs.get("cache_private_where_or_not_approve")
                            // Weibo, WeChat and QQ share this consent gate; the early return skips
                            // the install check entirely.
                            if (StringUtils.isEmpty(approve) || approve != "true") {
                                prefs.put("cache_private_where_or_not_approve", "false")
                                app.isAgreePrivacy = false
                                val homeActivity = hostActivity as BaseActivity
                                homeActivity.showPrivacyDialog()
                                homeActivity.setmOnPrivacyClickListener { isAgree ->
                                    homeActivity.materialPrivacyDialog = null
                                    if (isAgree) {
                                        homeActivity.initSDKMethod()
                                        homeActivity.checkReadPhoneStatusPermissions()
                                    }
                                }
                                return
                            }
                            // The install check answers through a callback, and authorization
                            // starts only inside it when the Weibo client is present.
                            ShareAppUtils.checkAppInstalled(mContext, "com.sina.weibo", ShareSDKCallback<Boolean> { isInstalled ->
                                if (!isInstalled) {
                                    ToastUtils.show(mContext.getString(R.string.open_error_not_install_sina))
                                } else {
                                    // Consent is written back as "true" before authorizing.
                                    prefs.put("cache_private_where_or_not_approve", "true")
                                    app.isAgreePrivacy = true
                                    val loadingTitle = resources.getString(R.string.login_shouquanzhong)
                                    showAuthLoadingDialog(loadingTitle)
                                    if (sinaAuthorizing) {
                                        ToastUtils.show(resources.getString(R.string.login_waiting))
                                    } else {
                                        authorizePlatform(SinaWeibo(), "isAuthorizeSina")
                                    }
                                }
                            })
                        }
                    } else {
                        val approve = prefs.get("cache_private_where_or_not_approve")
                        if (StringUtils.isEmpty(approve) || approve != "true") {
                            prefs.put("cache_private_where_or_not_approve", "false")
                            app.isAgreePrivacy = false
                            val homeActivity = hostActivity as BaseActivity
                            homeActivity.showPrivacyDialog()
                            homeActivity.setmOnPrivacyClickListener { isAgree ->
                                homeActivity.materialPrivacyDialog = null
                                if (isAgree) {
                                    homeActivity.initSDKMethod()
                                    homeActivity.checkReadPhoneStatusPermissions()
                                }
                            }
                            return
                        }
                        ShareAppUtils.checkAppInstalled(mContext, "com.tencent.mm", ShareSDKCallback<Boolean> { isInstalled ->
                            if (!isInstalled) {
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_wechat))
                            } else {
                                prefs.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val loadingTitle = resources.getString(R.string.login_shouquanzhong)
                                showAuthLoadingDialog(loadingTitle)
                                if (wechatAuthorizing) {
                                    ToastUtils.show(resources.getString(R.string.login_waiting))
                                } else {
                                    // WeChat is looked up through ShareSDK.getPlatform by name,
                                    // while the other platforms are constructed directly.
                                    val wechat = ShareSDK.getPlatform(Wechat.NAME)
                                    authorizePlatform(wechat, "isAuthorizeWechat")
                                }
                            }
                        })
                    }
                } else {
                    val approve = prefs.get("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(approve) || approve != "true") {
                        prefs.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val homeActivity = hostActivity as BaseActivity
                        homeActivity.showPrivacyDialog()
                        homeActivity.setmOnPrivacyClickListener { isAgree ->
                            homeActivity.materialPrivacyDialog = null
                            if (isAgree) {
                                homeActivity.initSDKMethod()
                                homeActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                        return
                    }
                    ShareAppUtils.checkAppInstalled(mContext, "com.tencent.mobileqq", ShareSDKCallback<Boolean> { isInstalled ->
                        if (!isInstalled) {
                            ToastUtils.show(mContext.getString(R.string.open_error_not_install_qq))
                        } else {
                            prefs.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            val loadingTitle = resources.getString(R.string.login_shouquanzhong)
                            showAuthLoadingDialog(loadingTitle)
                            if (qqAuthorizing) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                authorizePlatform(QZone(), "isAuthorizeQQ")
                            }
                        }
                    })
                }
            } else if (UserAccountManager.loggedIn) {
                // Phone icon when signed in: the bind-phone flow when the account needs one,
                // otherwise the own profile.
                if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    val bindBundle = Bundle()
                    bindBundle.putBoolean("isBingPhone", true)
                    bindBundle.putBoolean("isChangePhone", false)
                    OneKeyLoginHelper2(hostActivity, mContext, bindBundle, true)
                } else {
                    NorreDorHelper().openOwnProfile(mContext)
                }
            } else {
                // Signed out: login opens with isNewLogin set.
                val loginBundle = Bundle()
                loginBundle.putBoolean("isNewLogin", true)
                OneKeyLoginHelper2(activity, context, loginBundle)
            }
        }
    }

    /**
     * ShareSDK success callback; it is ignored unless an authorization started here is still
     * pending.
     */
    override fun onComplete(
        plat: Platform,
        action: Int,
        res: HashMap<String, Any>
    ) {
        if (authorizing) {
            // For a user-info action, a completion status and then a "logging in with <platform>"
            // status are posted; QQ, Weibo and WeChat use localized names, others the raw platform
            // name.
            if (action == Platform.ACTION_USER_INFOR) {
                val reader = EventBus.getDefault()
                reader.post(CommonHolder(completeStatus, getResources().getString(R.string.auth_complete)))
                var loginStatus: String?
                if (QZone.NAME == plat.getName()) {
                    loginStatus = getResources().getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == plat.getName()) {
                    loginStatus = getResources().getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == plat.getName()) {
                    loginStatus = getResources().getString(R.string.weixin)
                } else {
                    loginStatus = plat.getName()
                }
                EventBus.getDefault()
                    .post(CommonHolder(loggingInStatus, getResources().getString(R.string.logining, loginStatus)))
            }
            // The full response and the platform's stored user name and id are logged.
            Logger.d(logTag, "res===$res")
            Logger.d(logTag, "User Name===" + plat.getDb().getUserName())
            Logger.d(logTag, "User ID===" + plat.getDb().getUserId())
            // The platform is identified by substring of its toString(); handleAuthUser matches
            // the result against the ShareSDK NAME constants and the literal "facebook".
            if (plat.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo"
            } else if (plat.toString().contains("QZone")) {
                platformName = "QZone"
            } else if (plat.toString().contains("Wechat")) {
                platformName = "Wechat"
            } else if (plat.toString().contains("facebook")) {
                platformName = "facebook"
            }
            // The user id comes from the platform's local database rather than from res.
            handleAuthUser(platformName, res, plat.getDb().getUserId())
        }
    }

    /**
     * ShareSDK error callback; only a user-info failure resets the flags, closes the dialog and
     * posts an error status.
     */
    override fun onError(
        plat: Platform,
        action: Int,
        t: Throwable
    ) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissAuthDialog()
            val reader = EventBus.getDefault()
            reader.post(CommonHolder(errorStatus, getResources().getString(R.string.auth_error)))
        }
        // The trace is printed for every action, not only user-info.
        t.printStackTrace()
    }

    /**
     * ShareSDK cancel callback; mirrors onError for user-info actions, posting a cancel status
     * instead.
     */
    override fun onCancel(
        plat: Platform,
        action: Int
    ) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissAuthDialog()
            val reader = EventBus.getDefault()
            reader.post(CommonHolder(cancelStatus, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * Closes any auth dialog and stops honoring late onComplete results before the EventBus
     * registration from initView is undone.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAuthDialog()
        authorizing = false
        //注销EventBus事件通知
        val reader = EventBus.getDefault()
        reader.unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Sticky main-thread handler that re-renders the header from a posted account; the event is
     * left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(event: CommonHolder.AccountHolder) {
        showAccount(event.account)
    }

    /**
     * 获取服务器数据失败数据
     *
     * @param message 错误提示文字
     */
    override fun showError(message: String?) {

    }

    override fun showLoading() {

    }

    /**
     * 刷新当前登录用户的基础信息
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: CommonHolder.RefreshHolder) {
        // Fetches base info only for a refresh request while a cached account exists; the result
        // comes back through the other EventBus handlers.
        if (event.isRefreshing && account != null) {
            Logger.d(TAG, "$TAG-update user info")
            UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account.getUid())
        }
        // The event is removed in every case, so it is handled at most once per posting.
        EventBus.getDefault().removeStickyEvent(event)
    }


    /**
     * 显示授权登录进度对话框
     *
     * @param title 进度对话框标题
     */
    private fun showAuthLoadingDialog(title: String) {
        // Non-cancelable indeterminate progress dialog in the theme color and app typeface; only
        // dismissAuthDialog closes it.
        authDialog = MaterialDialog.MaterialDialogBuilder(hostActivity)
            .content(title)
            .cancelable(false)
            .widgetColor(dialogColor)
            .progress(true, 0)
            .typeface(ReaderApplication.getInstace().typeface, ReaderApplication.getInstace().typeface)
            .show()
    }


    /**
     * 授权登录
     *
     * @param plat        登录平台
     * @param plat3Method 授权平台标识
     */
    private fun authorizePlatform(plat: Platform, plat3Method: String) {
        // Set before the platform call so onComplete accepts the result.
        authorizing = true
        Logger.d(logTag, "authorize执行了")
        Logger.d(logTag, "plat==$plat-authorize-$plat3Method")
        // The method key picks which per-platform flag to set; only the Facebook key is compared
        // ignoring case, and an unknown key sets none.
        if (plat3Method == "isAuthorizeQQ") {
            qqAuthorizing = true
        } else if (plat3Method == "isAuthorizeSina") {
            sinaAuthorizing = true
        } else if (plat3Method == "isAuthorizeWechat") {
            wechatAuthorizing = true
        } else if (plat3Method.equals("isAuthorizeFacebook", ignoreCase = true)) {
            facebookAuthorizing = true
        }
        // 清除已有的授权信息
        plat.removeAccount(true)
        // Registering this fragment routes onComplete, onError and onCancel here.
        plat.setPlatformActionListener(this)
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false)
        // 获取用户资料
        plat.showUser(null)
    }

    /**
     * 获取用户资料后处理
     *
     * @param platformName 授权登录平台名称（SinaWeibo、QZone、Wechat、facebook）
     * @param res          回调返回数据
     * @param userId       第三方平台用户ID
     */
    private fun handleAuthUser(platformName: String?, res: HashMap<String, Any>?, userId: String) {
        // 授权成功后改变登录状态
        UserAccountManager.loggedIn = true
        // Both flags are set before the server login; if res is empty, nothing below runs and the
        // flags stay set.
        UserAccountManager.hybridLoggedIn = true
        if (res != null && res.size > 0) {
            var uType = ""
            var token = ""
            var nickName = ""
            var userPhoto = ""
            // uType is 1 for Weibo, 2 for QQ, 3 for WeChat and 4 for facebook; an unmatched name
            // leaves uType and the other values empty.
            when (platformName) {
                SinaWeibo.NAME -> {
                    token = ""
                    uType = "1"
                    nickName = JsonHelper.getStringValue(res, "name")
                    userPhoto = JsonHelper.getStringValue(res, "avatar_large")
                }
                QZone.NAME -> {
                    token = ""
                    uType = "2"
                    nickName = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "figureurl_qq_2")
                }
                // Only WeChat supplies a token, its unionid, which buildLoginParams also sends as
                // unionid.
                Wechat.NAME -> {
                    token = JsonHelper.getStringValue(res, "unionid")
                    uType = "3"
                    nickName = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl")
                }
                "facebook" -> {
                    token = ""
                    uType = "4"
                    nickName = JsonHelper.getStringValue(res, "nickname")
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl")
                }
            }
            Logger.d(logTag, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            // The platform user id is saved as the open id and the token is used to bind the
            // third-party account before the server login is requested.
            WechatAuthHelper.getInstance().saveOpenId(userId)
            WechatAuthHelper.getInstance().bindThirdAccount(hostActivity, token)
            // Without a presenter no login request is made; initTabs creates it.
            if (presenter != null) {
                presenter!!.loginOthers(buildLoginParams(uType, nickName, userId, token), userPhoto)
            }
        }
    }

    override fun hideLoading() {

    }

    /**
     * 关闭授权登录进度对话
     */
    private fun dismissAuthDialog() {
        // Closes the dialog only when it exists, is showing and no login is marked in progress.
        if (authDialog != null) {
            if (authDialog!!.isShowing && !loginInProgress) {
                authDialog!!.dismiss()
            }
        }
    }

    /**
     * Starts the LoginPresenter, then parses each configured menu string into a PagedListState,
     * sorts them and copies the visible ones into visibleTabItems. Entries are appended, so
     * tabItems and visibleTabItems grow with each call; initView calls it once.
     */
    fun initTabs() {
        presenter = LoginPresenter(hostActivity, this)
        presenter!!.start()
        val comparator = HomeTabBeanOrderComparator()
        // Thirteen entries are always added; the report, block and about entries are added only
        // when their config value is non-null.
        val tabList = ArrayList<String>()
        val leftSetting = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        tabList.add(leftSetting.home_left_name.home_left_zhanneixin)
        tabList.add(leftSetting.home_left_name.home_left_jifenshangcheng)
        tabList.add(leftSetting.home_left_name.home_left_youzanshangcheng)
        tabList.add(leftSetting.home_left_name.home_left_active)
        tabList.add(leftSetting.home_left_name.home_left_zhuanjifen)
        tabList.add(leftSetting.home_left_name.home_left_comment)
        tabList.add(leftSetting.home_left_name.home_left_collect)
        tabList.add(leftSetting.home_left_name.home_left_search)
        tabList.add(leftSetting.home_left_name.home_left_paper)
        tabList.add(leftSetting.home_left_name.home_left_baoliao)
        tabList.add(leftSetting.home_left_name.home_left_setting)
        tabList.add(leftSetting.home_left_name.home_left_qrscan)
        tabList.add(leftSetting.home_left_name.home_left_yaoqing)
        val homeLeftJubao = leftSetting.home_left_name.home_left_jubao
        if (homeLeftJubao != null) {
            tabList.add(homeLeftJubao)
        }
        val homeLeftBlock = leftSetting.home_left_name.home_left_block
        if (homeLeftBlock != null) {
            tabList.add(homeLeftBlock)
        }
        val homeLeftAboutWe = leftSetting.home_left_name.home_left_about_we
        if (homeLeftAboutWe != null) {
            tabList.add(homeLeftAboutWe)
        }
        var isLoading: Boolean

        var total: Int
        // 每项格式：标题,图标,是否显示(1或2显示),排序
        for (temp in tabList) {
            // Each entry must have at least four comma fields, as title,icon,visibility,order;
            // fewer fields fail on indexing, and a non-numeric order fails Integer.valueOf.
            val tempStrArr = temp.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The icon is chosen by substring of the second field, checked in order, so an earlier
            // keyword wins.
            val tempStr = tempStrArr[1]//icon 字符串
            val icon: Int
            val iconName: String
            // "zhuanjifen" contains "jifen", so the score-mall check excludes it and the later
            // check matches it; an icon field matching nothing gets resource 0 and an empty name.
            if (tempStr.contains("zhanneixin")) {
                icon = R.drawable.icon_tab_zhanneixin
                iconName = "icon_tab_zhanneixin"
            } else if (tempStr.contains("jifen") && !tempStr.contains("zhuanjifen")) {
                icon = R.drawable.icon_tab_jifen_mall
                iconName = "icon_tab_jifen_mall"
            } else if (tempStr.contains("youzan")) {
                icon = R.drawable.icon_tab_youzan_mall
                iconName = "icon_tab_youzan_mall"
            } else if (tempStr.contains("active")) {
                icon = R.drawable.icon_tab_my_active
                iconName = "icon_tab_my_active"
            } else if (tempStr.contains("zhuanjifen")) {
                icon = R.drawable.icon_tab_my_zhuanjifen
                iconName = "icon_tab_my_zhuanjifen"
            } else if (tempStr.contains("comment")) {
                icon = R.drawable.icon_tab_my_comment
                iconName = "icon_tab_my_comment"
            } else if (tempStr.contains("collect")) {
                icon = R.drawable.icon_left_my_collect
                iconName = "icon_left_my_collect"
            } else if (tempStr.contains("search")) {
                icon = R.drawable.icon_tab_search
                iconName = "icon_tab_search"
            } else if (tempStr.contains("pager")) {
                icon = R.drawable.icon_tab_pager
                iconName = "icon_tab_pager"
            } else if (tempStr.contains("baoliao")) {
                icon = R.drawable.icon_tab_baoliao
                iconName = "icon_tab_baoliao"
            } else if (tempStr.contains("setting")) {
                icon = R.drawable.icon_tab_setting
                iconName = "icon_tab_setting"
            } else if (tempStr.contains("qrc_scan")) {
                icon = R.drawable.icon_tab_qrc_scan
                iconName = "icon_tab_qrc_scan"
            } else if (tempStr.contains("about")) {
                icon = R.drawable.icon_tab_about
                iconName = "icon_tab_about"
            } else if (tempStr.contains("yaoqing")) {
                icon = R.drawable.icon_tab_yaoqing
                iconName = "icon_tab_yaoqing"
            } else if (tempStr.contains("jubao")) {
                icon = R.drawable.icon_tab_jubao
                iconName = "icon_tab_jubao"
            } else {
                iconName = ""
                icon = 0
            }

            // Fields are reused for menu data: page holds the icon resource, subtitle its name,
            // isLoading the visibility and total the sort order.
            val tempInfo = PagedListState()
            tempInfo.title = tempStrArr[0]
            tempInfo.page = icon
            tempInfo.setSubtitle(iconName)
            // Visibility "1" or "2" shows the entry; any other value hides it. For
            // "Search,search,2,8" the entry is visible, uses icon_tab_search and sorts with order
            // 8.
            isLoading = "1" == tempStrArr[2] || "2" == tempStrArr[2]
            tempInfo.isLoading = isLoading
            total = Integer.valueOf(tempStrArr[3])
            tempInfo.total = total
            tempInfo.setHasMore(false)
            tabItems.add(tempInfo)
        }
        // Sorted before filtering, so visibleTabItems keeps the comparator's order.
        Collections.sort(tabItems, comparator)
        // Walks tabItems once, copying visible items; an empty list skips the loop.
        var i = 0
        val itemCount = tabItems.size
        while (i < itemCount) {
            if (tabItems[i].isLoading) {
                visibleTabItems.add(tabItems[i])
            }
            // The break on the last index ends the loop at the same point the i < itemCount test
            // would.
            if (i == itemCount - 1) {
                break
            }
            i++
        }
    }
}
