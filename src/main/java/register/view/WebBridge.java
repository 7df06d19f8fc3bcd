/*
 * Bridges a WebView's page script to native navigation. Each method marked @JavascriptInterface
 * can be called from JavaScript, and Android runs it on a background thread of the WebView. The
 * bridge opens screens chosen by a numeric type, closes the host activity, shows an image, opens
 * an AI-detail link, or stores an invite code. It keeps the host activity, which also serves as
 * the Context, and an optional fragment.
 */
package register.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.account2.ShutUpDialogManager;
import app.epaper.presenter.EpaperNavigator;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ai.AiFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ImageGalleryActivity;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import click.ClickUtils;
import org.greenrobot.eventbus.EventBus;

public class WebBridge {

    Context context ;
    BaseActivity activity ;
    Fragment fragment ;

    /**
     * activity must not be null, because it is the context for every Intent and is finished by
     * several methods; fragment may be null.
     */
    public WebBridge(BaseActivity activity, Fragment fragment) {
        this.activity = activity ;
        this.context = activity ;
        this.fragment = fragment ;
    }

    /**
     * Chooses a screen by type. 60, 70 and 80 open the invite-code page; 1 posts a "refresh" event
     * with position 1; 90 opens the credit screen; 120 opens BaoLiao; 140 opens the "home_custom"
     * column; 161 opens the e-paper screen. Any other value opens the home screen.
     */
    @JavascriptInterface
    public void openPage(int type, String content) {

        // These three types are checked first and return early, so no other branch sees them.
        if (type == 60 || type == 70 || type == 80) {
            openInviteCode();
            return;
        }
        if (type == 1) {
            EventBus.getDefault().post(new CommonHolder.PositionHolder("refresh", 1));
        } else if (type == 90) {
            openCredit();
        } else if (type == 120) {
            openBaoLiao();
        } else if (type == 140) {
            StringUtils.openColumnPage("home_custom", context, true, null);
        } else if (type == 161) {
            ArrayList showPaperList = null;
            // With empty content, a null list goes to the navigator.
            if (!StringUtils.isNullOrEmpty(content)) {
                showPaperList = (ArrayList) NewColumn.showPaperBean.arrayListFromData(content);
            }
            new EpaperNavigator(context).openEpaperAndCommitScore("0", showPaperList);
            // The host activity closes after the e-paper screen is opened.
            this.activity.finish();
        } else {
            // userNewHome in the app chooses between HomeActivityNew and HomeActivity.
            Intent intent = new Intent(context, ReaderApplication.getInstace().userNewHome ? HomeActivityNew.class :  HomeActivity.class);
            activity.startActivity(intent);
        }
    }

    private void openBaoLiao() {
        // isFastClick drops repeated taps that come too close together.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The screen opens only when the check reports canProceed; otherwise nothing happens.
        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean canProceed) {
                if (canProceed) {
                    Bundle bundle = new Bundle();
                    Intent it = new Intent();
                    it.setClass(context, BaoLiaoActivity.class);
                    it.putExtra("isHomeLeft", true);
                    it.putExtras(bundle);

                    context.startActivity(it);

                    // The click is counted only after the screen has actually been started.
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);

                }
            }
        });

    }

    private void openInviteCode() {

        if (ClickUtils.isFastClick()) {
            return;
        }

        String inviteCode = "";
        int score = 0;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With no logged-in account, the URL is built from an empty invite code and a count of 0.
        Account acc = activity.getAccountInfo();
        if (acc != null) {
            acc.getUid();
            inviteCode = acc.inviteCode;
            score = acc.getInviteNum();
        }

        String url = ApiUrls.getInviteCodeUrl(inviteCode, score);

        bundle.putString("url", url);
        bundle.putString("columnName", context.getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);
        intent.setClass(context, HomeInviteCodeWebViewActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void submitReturnBack(boolean isReturn) {
        try {
            if (activity != null) {
                // The isReturn argument does not affect the result: the host activity is finished,
                // and any exception is printed and swallowed.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }
    @JavascriptInterface
    public void viewImage(String url, String s) {
        try {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The gallery gets a list holding just this one URL, at position 0.
            ArrayList<String> srcList = new ArrayList<>();
            srcList.add(url);
            Intent intent = new Intent(context, ImageGalleryActivity.class);
            intent.putStringArrayListExtra("urls", srcList);
            intent.putExtra("position", 0);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    /**
     * 进入AI 详情页
     */
    @JavascriptInterface
    public void intelligentInteraction(String json) {
        try {
            // The call does anything only inside an AiFragment that reports isReady; otherwise it
            // is silently ignored.
            if (fragment != null && fragment instanceof AiFragment) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AiFragment aiFragment = (AiFragment) fragment ;
                if (!aiFragment.isReady()) {
                    return;
                }
                Bundle bun = JsonHelper.jsonToBundle(json);
                String contentUrl = bun.getString("contentUrl");
                String link = bun.getString("link");
                int ty = bun.getInt("ty");

                // When the JSON has no link, contentUrl is used as the link, and fromAiDetail
                // marks where the request came from.
                if (StringUtils.isNullOrEmpty(link)) {
                    bun.putString("link", contentUrl);
                }
                bun.putBoolean("fromAiDetail", true);

                // getActivityFromLinkType may return null for an unknown link type, and then no
                // screen is opened.
                Intent itk = activity.getActivityFromLinkType(bun);
                if (itk != null) {
                    context.startActivity(itk);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }


    @JavascriptInterface
    public void getInvitationCode(String inviteOriginCode) {
        // The code is kept on the application singleton, so other screens can read it after this
        // page is gone.
        ReaderApplication.getInstace().inviteOriginCode = inviteOriginCode;
    }

    private void openCredit() {

        Bundle bundle = new Bundle();
        Intent it = new Intent();
        it.setClass(context, CreditActivity.class);
        // The target URL comes from the app's loaded config response, so that config must be
        // present.
        it.putExtra("url", ReaderApplication.getInstace().configresponse.duibaMallUrl);
        it.putExtras(bundle);
        context.startActivity(it);

    }
}
