/*
 * Builds and shows a column-page advertising popup. requestAd posts a delayed load to the column
 * ad loader, whose callbacks reach onSuccess, and from there parseAds. parseAds passes type-10
 * entries to showAdDialog. showAdDialog builds one AlertDialog and reuses it, sizes the image from
 * the entry's size-scale code, loads it with Glide, and optionally starts a countdown that closes
 * the popup. It also wires close, skip and image clicks, the image click routing to a link or
 * article screen. The view fields, the dialog and timerSubscription are shared by these methods.
 * startCountdown relies on skipButton, which only showAdDialog assigns. App-wide fields on
 * ReaderApplication decide whether the popup shows at once or is queued.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account2.UserAccountManager;
import cache.CacheManager;
import callback.DataCallback;
import app.column.adv.ColumnAdvLoader;
import delay.DelayedRunner;
import listener.AdDataCallback;
import logging.GrayscaleUtils;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 栏目页广告弹窗
 */
public class AdDialog implements AdDataCallback {
    /**
     * Holds the id from the latest requestAd call; the loader callbacks and showAdDialog take
     * their own columnId parameter instead.
     */
    String columnId;
    /**
     * Created in the constructor; requestAd skips loading if it is null.
     */
    ColumnAdvLoader adLoader;
    /**
     * getLoginAccount reads the stored login JSON from this cache under the key "login".
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * The view fields here stay null until the first showAdDialog call inflates the layout and
     * looks them up.
     */
    RoundImageView advImage;
    ImageView closeView;
    RelativeLayout advLayout;
    CardView bottomLayout;
    TextView titleView, subscriptView;
    Context context;
    Activity activity;
    /**
     * Chosen per size-scale code in showAdDialog and handed to Glide as the image placeholder.
     */
    Drawable placeholder;

    /**
     * Built lazily on the first showAdDialog call and reused afterwards, so later ads refill the
     * same views.
     */
    AlertDialog dialog;

    /**
     * The countdown currently running; null or unsubscribed means none is active, which
     * startCountdown checks before starting another.
     */
    private Subscription timerSubscription;
    private TextView skipButton;

    /**
     * The field has no initializer, so adLoader is always null here and a loader is always
     * created. The context serves for inflating views and reading resources, and the activity for
     * link handlers and BaseActivity routing.
     */
    public AdDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        if (adLoader == null) {
            adLoader = new ColumnAdvLoader();
            adLoader.onDestroy();
        }
    }
    /**
     * Stops the countdown before dismissing, so no further tick or completion event reaches the
     * dialog afterwards. The isUnsubscribed check makes a second call skip the subscription step.
     */
    private void dismissAd() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Styles the skip button and then counts down once per second, closing the popup when the
     * count ends. It does nothing while a countdown is active, and it needs skipButton from
     * showAdDialog. For example, seconds = 5 yields labels 5s, 4s, 3s, 2s, 1s, 0s, then completes.
     */
    private void startCountdown(final int seconds, final boolean showSeconds) {
        if (timerSubscription == null || (timerSubscription != null && timerSubscription.isUnsubscribed())) {
            // A 500 ms fade-in attached to the skip button through setAnimation.
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(500);
            skipButton.setVisibility(View.VISIBLE);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ReaderApplication.getInstace().dialogColor);
            // GradientDrawable takes x/y radius pairs for the four corners, so all eight 4dp
            // values give uniform rounded corners.
            float[] cornerRadii = new float[]{
                    DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4)};
            gradientDrawable.setCornerRadii(cornerRadii);


            GradientDrawable unfocused = new GradientDrawable();
            unfocused.setCornerRadii(cornerRadii);
            unfocused.setColor(Color.parseColor("#50000000"));

            // The first matching state wins, so a pressed or focused button uses dialogColor and
            // any other state falls through to the translucent black fill.
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
            bg.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
            bg.addState(new int[]{-android.R.attr.state_pressed}, unfocused);
            bg.addState(new int[]{-android.R.attr.state_focused}, unfocused);
            skipButton.setBackground(bg);
            skipButton.setAnimation(alpha);

            // Start SplashSkip countdown.
            timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            // Converts the tick index into seconds left: tick 0 gives seconds, and
                            // tick k gives seconds - k.
                            return seconds - aLong.intValue();
                        }
                    })
                    .take(seconds + 1)
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Reaching zero closes the popup with no user action.
                            dismissAd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error in the stream also closes the popup, so the countdown never
                            // leaves it stuck.
                            dismissAd();
                        }

                        @Override
                        public void onNext(Integer seconds) {
                            // This seconds parameter shadows the outer one and carries the
                            // remaining count. The "Ns" suffix is appended only when showSeconds
                            // is true.
                            skipButton.setText(context.getResources().getString(R.string.splashSkipButtonText) + (showSeconds ? seconds + "s" : ""));
                        }
                    });
        }
    }

    /**
     * Casts data to String and passes it to onAdLoaded, whose body is empty, so a failed load
     * shows nothing. A non-String value would throw ClassCastException here.
     */
    @Override
    public void onFailure(Object data, String columnId) {
        onAdLoaded((String) data, columnId);
    }

    /**
     * Parses the cached login JSON. A missing or blank entry yields null. An account without a sid
     * is removed from the cache and also yields null. The image click handler uses the result to
     * append a uid to marker links.
     */
    public Account getLoginAccount() {
        Account account = null;
        String loginjson = cacheManager.getAsString("login");
        if (loginjson != null && !loginjson.trim().equals(""))
            account = Account.objectFromData(loginjson);
        if (account != null && account.getSid() == null) {
            cacheManager.remove("login");
            account = null;
        }
        return account;
    }

    /**
     * Posts the load 150 ms later, resetting retryCount to 0 and passing this object as the
     * callback, so results arrive through onSuccess or onFailure. Each call posts a new task.
     */
    public void requestAd(String id) {
        columnId = id;
        if (adLoader != null)
            DelayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adLoader.retryCount = 0;
                    adLoader.loadWindowAdv(id, AdDialog.this);
                }
            }, 150);
    }


    /**
     * False until showAdDialog has built the dialog, and false again once it is dismissed.
     */
    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    public void onAdLoaded(String data, String columnId) {

    }

    /**
     * The loader's payload is expected to be a JSON string; any other type throws
     * ClassCastException.
     */
    @Override
    public void onSuccess(Object data, String columnId) {
        parseAds((String) data, columnId);
    }

    /**
     * Ignores null data and responses whose success flag is false. Every type-10 entry reaches
     * showAdDialog, but only the first takes effect. After it the dialog is either showing or
     * queued in AdvalertDialog, and either state fails the guard there.
     */
    public void parseAds(String data, String columnId) {
        if (data != null) {
            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(data);
            if (columenAdvBean.getSuccess()) {
                List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    ColumenAdvBean.ListBean listBean = list.get(i);
                    if (listBean.getType() == 10) {
                        showAdDialog(columnId, listBean);
                    }
                }
            }
        }
    }


    /**
     * Prepares and shows or queues the popup for one ad entry. Any exception during setup is
     * caught at the end, which dismisses the dialog if one exists.
     */
    public void showAdDialog(String columnId, final ColumenAdvBean.ListBean listBean) {
        try {
            // Inflates the layout only once. Later calls reuse the views and only refill their
            // content.
            if (dialog == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
                View advView = LayoutInflater.from(context).inflate(R.layout.adv_column_dialog, null);
                advView.setVisibility(View.VISIBLE);
                subscriptView = (TextView) advView.findViewById(com.mobile.auth.R.id.spread);
                titleView = (TextView) advView.findViewById(R.id.adv_title);
                advLayout = (RelativeLayout) advView.findViewById(R.id.adv_layout);
                closeView = (ImageView) advView.findViewById(R.id.adv_close);
                advImage = (RoundImageView) advView.findViewById(R.id.adv_img);

                bottomLayout = (CardView) advView.findViewById(R.id.bottom_layout);

                skipButton = (TextView) advView.findViewById(R.id.btnSplashSkip);
                builder.setView(advView);
                dialog = builder.create();
                // Makes the window background transparent, so only the layout's own rounded
                // content is visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // With both outside touches and the back key disabled, the popup closes only
                // through the close or skip buttons, the countdown, or an image tap.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                builder.setCancelable(false);
            }
            // Goes ahead only when no popup is queued app-wide and this dialog is not already up,
            // which keeps one ad popup at a time.
            if (ReaderApplication.getInstace().AdvalertDialog.size() < 1 && !dialog.isShowing()) {
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.setGray(advImage);
                }

                GradientDrawable groudNormal = new GradientDrawable();// 背景要圆角+边框
                GradientDrawable groudPrees = new GradientDrawable();
                // Corners in GradientDrawable order (top-left, top-right, bottom-right,
                // bottom-left): 2dp, square, 10dp, 2dp, giving the badge its tab shape.
                float[] cornerRadii = new float[]{
                        DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 2),
                        0f, 0f,
                        DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                        DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 2)};
                int dialogColor = ReaderApplication.getInstace().dialogColor;

                groudNormal.setCornerRadii(cornerRadii);
                groudNormal.setColor(dialogColor);
                groudNormal.setStroke(DensityUtils.dp2px(context, 1), dialogColor);

                groudPrees.setCornerRadii(cornerRadii);
                groudPrees.setColor(dialogColor);
                groudPrees.setStroke(DensityUtils.dp2px(context, 1), dialogColor);
                // The normal and pressed drawables are identical, so the badge looks the same in
                // every state.
                Drawable drawable = BitmapUtils.newSelector(context, groudNormal, groudPrees, groudPrees, groudPrees);
                subscriptView.setBackgroundDrawable(drawable);
                String text = listBean.getAdSubscript();
                // The badge appears only for a non-null, non-empty subscript and is hidden
                // otherwise.
                if (text != null && !text.equals("")) {
                    subscriptView.setVisibility(View.VISIBLE);
                    subscriptView.setText(text);
                } else {
                    subscriptView.setVisibility(View.GONE);
                }
                // The base width is the screen width minus 90dp, which is then split by the aspect
                // ratio below.
                int width = DensityUtils.getScreenWidth(ReaderApplication.getInstace());
                width -= DensityUtils.dp2px(ReaderApplication.getInstace(), 90f);
                int screenHeight = DensityUtils.getScreenHeight(ReaderApplication.applicationContext);
                int height;

                // The code picks a ratio W:H: the base width is divided by W, and the height is
                // that unit times H, with integer truncation. For example, base 990 px with code 5
                // (16:9) gives 990/16 = 61, so height = 61*9 = 549. Only the height is applied to
                // the views.
                Integer integerExt = listBean.getSizeScale();
                placeholder = context.getResources().getDrawable(R.drawable.holder_34);

                if (integerExt.intValue() == 1) {
                    width = width / 4;
                    height = width * 3;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (integerExt.intValue() == 2) {
                    width = width / 2;
                    height = width * 1;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_21);
                } else if (integerExt.intValue() == 3) {
                    width = width / 3;
                    height = width * 1;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (integerExt.intValue() == 4) {
                    width = width / 4;
                    height = width * 1;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_41);
                } else if (integerExt.intValue() == 5) {
                    width = width / 16;
                    height = width * 9;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_169);
                } else if (integerExt.intValue() == 6) {
                    width = width / 6;
                    height = width * 1;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_41);
                } else if (integerExt.intValue() == 7) {
                    width = width / 9;
                    height = width * 16;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_big_916);
                } else if (integerExt.intValue() == 8) {
                    width = width / 3;
                    height = width * 4;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_34);
                } else if (integerExt.intValue() == 9) {
                    width = width / 1;
                    height = width * 1;
                    placeholder = context.getResources().getDrawable(R.drawable.holder_11);
                } else {
                    width = width / 3;
                    height = width * 4;
                }

                // Caps the height at 80% of the screen. For example, code 7 with base 990 gives
                // 990/9 = 110, so height = 1760; on a 2000 px screen that becomes 1600.
                if (screenHeight * 0.8 < height) {  //不能超过设备高度80%
                    height = (int) (screenHeight * 0.8);
                }
                // The same height goes to both the container and the image so they stay aligned;
                // widths come from the layout.
                ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                layoutParams.height = height;
                advLayout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams imageLayoutParams = advImage.getLayoutParams();
                imageLayoutParams.height = height;
                advImage.setLayoutParams(imageLayoutParams);
                advImage.setBorderRadius(5);
                String url = listBean.getImgUrl();
                try {
                    // Exceptions from the load are only logged, so the rest of the setup still
                    // runs.
                    Glide.with(context).load(url).placeholder(placeholder).centerCrop().into(advImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A positive page time starts the labelled countdown. Otherwise the skip button is
                // hidden and the popup stays until closed or tapped.
                int timeSecond = listBean.getPageTime();
                if (timeSecond > 0) {
                    startCountdown(timeSecond, true);
                } else {
                    skipButton.setVisibility(View.GONE);
                }
                // A value of 1 hides both the bottom bar and the title, and any other value shows
                // them. The title text is set either way.
                if (listBean.getIsShowTitle() == 1) {
                    bottomLayout.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    titleView.setText(listBean.getTitle());
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(listBean.getTitle());
                }


                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAd();
                    }
                });


                // Delegates to the close button, so both paths share dismissAd.
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeView.performClick();
                    }
                });


                // Link type 1 goes through the external-link branch; any other type routes to an
                // article screen through the hosting BaseActivity.
                advImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = null;
                            if (listBean.getAdLinkType() == 1) {
                                //跳外链
                                bundle.putString("news_title", listBean.getTitle());
                                bundle.putString("article_type", String.valueOf(8));
                                bundle.putInt("news_id", listBean.getAdvID());
                                bundle.putString("leftImageUrl", listBean.getImgUrl());
                                bundle.putString("share_pic", "");
                                bundle.putInt("discussClosed", 0);

                                // With a blank content URL nothing happens on tap; even the
                                // dismissal below sits inside this branch.
                                if (!StringUtils.isBlank(listBean.getContentUrl())) {
                                    // Points-mall URLs are handed to StringUtils.openJifenMallUrl.
                                    // Its onStart flags a pending login when the user is logged
                                    // out and stores the URL on the application object. No intent
                                    // is built in this branch.
                                    if (StringUtils.isJifenMallUrl(listBean.getContentUrl())) {
                                        StringUtils.openJifenMallUrl(listBean.getContentUrl(), activity, true, new DataCallback() {
                                            @Override
                                            public void onStart() {
                                                if (!UserAccountManager.loggedIn) {
                                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                                }
                                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = listBean.getContentUrl();
                                            }

                                            @Override
                                            public void onSuccess(Object o) {
                                                handleSuccess((String) o);
                                            }

                                            public void handleSuccess(String s) {

                                            }

                                            public void handleFailure(String s) {

                                            }

                                            @Override
                                            public void onFail(Object o) {
                                                handleFailure((String) o);
                                            }
                                        });
                                    } else {//根据外链地址调用判断方法
                                        // When handleInnerLink returns true the link was handled
                                        // there, and no intent is built here.
                                        boolean isAphApp = StringUtils.handleInnerLink(listBean.getContentUrl(), activity, true);
                                        if (!isAphApp) {
                                            // URLs containing the marker substring, compared
                                            // case-insensitively, open CreditActivity. When an
                                            // account exists, "&uid=" plus its uid is appended and
                                            // written back to listBean before being put in the
                                            // bundle.
                                            if (!StringUtils.isBlank(listBean.getContentUrl()) && listBean.getContentUrl().toLowerCase().indexOf("duiba") != -1) {
                                                Account account = getLoginAccount();
                                                String airedeemUrl = listBean.getContentUrl();
                                                if (account != null) {
                                                    airedeemUrl += "&uid=" + account.getUid();
                                                    listBean.setContentUrl(airedeemUrl);
                                                }
                                                intent = new Intent(context, CreditActivity.class);
                                                bundle.putString("url", listBean.getContentUrl());
                                            } else {
                                                // All other links open the link detail activity with
                                                // the URL under both "newsLink" and "url", and
                                                // e-book URLs are flagged in the bundle.
                                                if (StringUtils.isElecBookUrl(listBean.getContentUrl())) {
                                                    bundle.putBoolean("isFxElecBookUrl", true);
                                                }
                                                bundle.putString("newsLink", listBean.getContentUrl());
                                                intent = new Intent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                                bundle.putString("url", listBean.getContentUrl());
                                            }
                                        }
                                    }
                                    // Extras are attached only when one of the branches above
                                    // built an intent.
                                    if (intent != null) {
                                        intent.putExtras(bundle);
                                    }

                                    // The dialog closes whether or not an intent was built.
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            } else {
                                // Both IDs must be nonzero. "id" takes the link ID for article
                                // types 6 and 3, and "aid" takes it for type 20. For example, type
                                // 6 gives id = articleLinkID and aid = articleID.
                                if (listBean.getArticleID() != 0 && listBean.getArticleLinkID() != 0) {
                                    bundle.putInt("id", listBean.getAdArticleType() == 6 || listBean.getAdArticleType() == 3 ? listBean.getArticleLinkID() : listBean.getArticleID());
                                    bundle.putInt("aid", listBean.getAdArticleType() == 20 ? listBean.getArticleLinkID() : listBean.getArticleID());
                                    bundle.putString("ti", listBean.getTitle());
                                    bundle.putInt("ty", listBean.getAdArticleType());
                                    bundle.putString("link", listBean.getContentUrl());
                                    bundle.putInt("liveMode", listBean.getLiveMode());

                                    // An intent comes only from a BaseActivity host; any other
                                    // activity leaves it null.
                                    if (activity != null && activity instanceof BaseActivity) {
                                        intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                    }
                                }

                                // This branch also closes the dialog even when the IDs were zero
                                // and nothing opens.
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                            // Starts the chosen screen from the stored context after the dialog
                            // has been dismissed.
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                // When isUpdate is false, the column is recorded in advMap and the popup shows at
                // once. Otherwise the dialog and its column id are queued in the app-wide lists if
                // they are empty. A non-numeric columnId makes Integer.valueOf throw, which lands
                // in the catch below.
                if (!ReaderApplication.getInstace().isUpdate) {
                    ReaderApplication.getInstace().advMap.put( "" + columnId, true);
                    dialog.show();
                } else {
                    if (ReaderApplication.getInstace().AdvalertDialog.size() < 1) {
                        ReaderApplication.getInstace().AdvalertDialog.add(dialog);
                        ReaderApplication.getInstace().AdvalertDialogCid.add(Integer.valueOf(columnId));
                    }
                }

            }

        } catch (Exception e) {
            // Any failure in building or showing the popup is logged, and a partly set-up dialog
            // is dismissed.
            e.printStackTrace();
            if (dialog != null)
                dialog.dismiss();
        }
    }
}
