/*
 * Builds one horizontal row of subscribable columns. A header holds a title, a marker and a more
 * link, followed by one cell per AudioArticleBean showing its image, name, description and a
 * subscribe button. Tapping the header opens SubMoreActivity, and tapping a cell opens a column
 * detail activity. Tapping the button either hands off to OneKeyLoginHelper2 or toggles the
 * subscription through SubFollowPresenter. A successful toggle updates the button and bean and
 * posts EventBus events, while sticky ShareInfoHolder events sync the same button state. The row
 * registers with EventBus when built and on attach, and unregisters on detach.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubMoreActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import cache.CacheManager;
import callback.DataCallback;
import click.ClickUtils;
import app.views.column.ColumnView;
import logging.DeviceUtils;
import logging.Logger;
import subscribe.SubFollowPresenter;
import toast.ToastUtils;

public class SubHorizotalList extends LinearLayout implements ColumnView {

    private Activity activity;
    private RelativeLayout titleLay;
    private LinearLayout homeLay;
    private LinearLayout contextLay;
    private int lastPosition;
    private int themeColor;
    private TextView moreTv;
    /**
     * This is the shared cache from which getAccountInfo reads the stored login string.
     */
    private CacheManager cache = CacheManager
            .get(ReaderApplication.applicationContext);

    public SubHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubHorizotalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView titleTv;

    private Context context;
    /**
     * Every element is cast to AudioArticleBean, and the order of the list matches the order of
     * cells in colLay.
     */
    private List items = new ArrayList();
    private String title = "";
    private String defaultCid = "";
    private SubFollowPresenter subscribeHelper = null;
    /**
     * Holds the type of the most recent subscribe request; the success callback uses its own
     * captured copy instead.
     */
    private String subscribeType = "0";
    /**
     * Set by the ten-argument constructor, but initViews reads a local style from the
     * configuration instead.
     */
    private int style = 1;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String columnId;
    private String showMore;
    /**
     * This is the only constructor that builds content. All fields are assigned first because
     * initViews reads items, tag and context. bindHeader runs last because it needs titleTv and
     * moreTv, which initViews finds. The two XML constructors leave every view field null.
     */
    public SubHorizotalList(Activity atc, Context context, String title,
                            String cid, List items, int style, String tag, int count ,String showMore,String columnId) {
        super(context);
        this.activity = atc;
        this.context = context;
        this.title = title;
        this.defaultCid = cid;
        this.items = items;
        this.style = style;
        this.tag = tag;
        this.count = count;
        this.showMore = showMore;
        this.columnId = columnId;

        initViews();
        bindHeader();
    }

    private void bindHeader() {
        if (StringUtils.isEmpty(title)) {
            titleTv.setText("");
        } else {
            titleTv.setText(title);
        }
        // The more link is hidden only when showMore is "0", ignoring case; null, empty or any
        // other value shows it.
        if (!StringUtils.isEmpty(showMore) && "0".equalsIgnoreCase(showMore)) {
            moreTv.setVisibility(View.GONE);
        } else {
            moreTv.setVisibility(View.VISIBLE);
        }
        titleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header only navigates when the more link is visible, so a showMore of "0"
                // also disables the header tap.
                if (!ClickUtils.isFastClick() && moreTv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(context, SubMoreActivity.class);
                    String defCol = defaultCid;
                    // A showMore of "1" with a non-empty columnId sends columnId instead of the
                    // default cid. For example, cid "12" with columnId "88" sends "88", while
                    // showMore "2" keeps "12".
                    if (!StringUtils.isEmpty(showMore) && "1".equalsIgnoreCase(showMore)) {
                        //如果有配置栏目,忽略栏目接口
                        if (!StringUtils.isEmpty(columnId)) {
                            defCol = columnId;
                        }
                    }
                    intent.putExtra("cid", defCol);
                    intent.putExtra("isList", true);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        // Inflated without a parent and then added with addView, so it becomes this row's first
        // child.
        View localView = LayoutInflater.from(context).inflate(R.layout.news_list_sub_item, null);
        homeLay = (LinearLayout) localView.findViewById(R.id.news_sub_item_home_lay);
        titleLay = (RelativeLayout) localView.findViewById(R.id.news_sub_item_title_lay);
        contextLay = (LinearLayout) localView.findViewById(R.id.news_sub_context_lay);
        titleTv = (TextView) localView.findViewById(R.id.news_sub_item_title_tv);
        moreTv = (TextView) localView.findViewById(R.id.news_sub_item_more_tv);

        TextView type = (TextView) localView.findViewById(R.id.news_list_item_sub_type);
        View view = localView.findViewById(R.id.news_list_item_sub_view);

        // A themeGray of 1 uses the grey resource, 0 parses the theme colour held in ThemeData,
        // and any other value parses the configured overall theme colour. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // A non-empty tag is shown as white text on a rounded themeColor background, in place of
        // the plain coloured bar.
        if (tag != null && !tag.equals("")) {
            type.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            type.setText(tag);
            type.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(5);
            myGrad.setColor(themeColor);
            type.setBackgroundDrawable(myGrad);
        } else {
            view.setVisibility(View.VISIBLE);
            type.setVisibility(View.GONE);
            view.setBackgroundColor(themeColor);
        }

        addView(localView);
        // colLay is the same view as contextLay; changeItemState finds cells in it by item index.
        this.colLay = contextLay;
        colLay.setOrientation(HORIZONTAL);

        if (this.items != null && this.items.size() > 0) {

            for (int i = 0; i < items.size(); i++) {
                // Cells are added in item order, so child i of colLay belongs to item i.
                View colItemView = View.inflate(context, R.layout.news_list_sub_col_item, null);
                colLay.addView(colItemView);
                CircleImageView imageView = (CircleImageView) colItemView.findViewById(R.id.sub_col_item_iv);
                TextView nameTv = (TextView) colItemView.findViewById(R.id.sub_col_item_name_iv);
                TextView desTv = (TextView) colItemView.findViewById(R.id.sub_col_item_des_iv);
                LinearLayout timeLy = (LinearLayout) colItemView.findViewById(R.id.sub_col_item_lay);

                // With exactly two items, each cell takes half of the screen width minus
                // DensityUtils.dp2px(context, 31). If that returns 93 on a 1080-pixel screen, the
                // width is (1080 - 93) * 0.5 = 493.5, truncated to 493. Any other count keeps the
                // layout's width.
                if (items.size() == 2) {
                    int width = getResources().getDisplayMetrics().widthPixels;
                    float allMargion = DensityUtils.dp2px(context, 31);
                    int childw = (int) ((width - allMargion) * 0.5);
                    ViewGroup.LayoutParams mParams = timeLy.getLayoutParams();
                    mParams.width = childw;
                    timeLy.setLayoutParams(mParams);

                }

                if (ReaderApplication.getInstace().isDarkMode) {
                    timeLy.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }

                LinearLayout homeLayt = (LinearLayout) colItemView.findViewById(R.id.sub_col_item_home_lay);

                TextView subTv = (TextView) colItemView.findViewById(R.id.sub_col_item_dy_iv);
                RippleView rippleView = (RippleView) colItemView.findViewById(R.id.sub_col_item_dy_rv);
                // A null or empty column name shows as an empty string.
                nameTv.setText(StringUtils.isEmpty(((AudioArticleBean) items.get(i)).getColumnName()) ? "" : ((AudioArticleBean) items.get(i)).getColumnName());
                // An empty description leaves the layout's own text in place.
                if (!StringUtils.isEmpty(((AudioArticleBean) items.get(i)).getDescription())) {
                    desTv.setText(((AudioArticleBean) items.get(i)).getDescription());
                }
                // The button background is cast to GradientDrawable and restyled in place. A
                // subscribed column gets grey text and a light stroke, and any other column gets a
                // theme-coloured stroke and text.
                GradientDrawable myGrad = (GradientDrawable) subTv.getBackground();
                if (((AudioArticleBean) items.get(i)).isIsSubscribed()) {
                    subTv.setText(getResources().getString(R.string.sub_ydy));
                    subTv.setTextColor(getResources().getColor(R.color.text_color_999));
                    myGrad.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                    subTv.setBackgroundDrawable(myGrad);
                } else {
                    subTv.setText(getResources().getString(R.string.sub_dy));
                    subTv.setTextColor(themeColor);
                    myGrad.setStroke(1, themeColor);
                    subTv.setBackgroundDrawable(myGrad);
                }
                rippleView.setRippleColor(themeColor, 0);
                // The image arrives through ThemeImageCallback, which may grey it out or leave it
                // unset.
                new ImageLoader().loadDrawable(((AudioArticleBean) items.get(i)).getImgUrl(), new ThemeImageCallback(imageView, themeData.themeGray));
                Logger.d("initData", "" + ((AudioArticleBean) items.get(i)).getColumnID() + ((AudioArticleBean) items.get(i)).getColumnName());
                // The column ID becomes the image's transition name.
                ViewCompat.setTransitionName(imageView, ((AudioArticleBean) items.get(i)).getColumnID() + "");

                // This local shadows the style field: 0 opens SubDetailActivityK, and any other
                // value opens NewSubDetailActivityK.
                int style = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                // A fixed copy of the loop index for the click listeners to capture, because i
                // itself changes.
                int finalI = i;
                timeLy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("cid", ((AudioArticleBean) items.get(finalI)).getColumnID() + "");
                            intent.putExtra("news_title", ((AudioArticleBean) items.get(finalI)).getColumnName() + "");
                            intent.putExtra("columnFullName", ((AudioArticleBean) items.get(finalI)).getColumnName() + "");
                            // A null image URL gives an empty logourl. Otherwise a 480 by 480
                            // resize query is appended, and URLs not ending in .gif or .GIF also
                            // get format,webp. For example, a.jpg becomes a.jpg followed by the
                            // query ending in /format,webp.
                            intent.putExtra("logourl", ((AudioArticleBean) items.get(finalI)).getImgUrl() == null ? "" : (((AudioArticleBean) items.get(finalI)).getImgUrl().toString() + (((AudioArticleBean) items.get(finalI)).getImgUrl() != null && (((AudioArticleBean) items.get(finalI)).getImgUrl().toString().endsWith(".gif") || ((AudioArticleBean) items.get(finalI)).getImgUrl().toString().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp")));
                            if (style == 0) {
                                intent.setClass(context, SubDetailActivityK.class);
                            } else {
                                intent.setClass(context, NewSubDetailActivityK.class);
                            }

                            if (DeviceUtils.isPad()) {
                                context.startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                // After the loop, this holds the last item's index.
                lastPosition = i;

                subTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A logged-in user whose cached account has a uType above 0 and no mobile
                        // number, while the configuration requires a bound phone, goes to
                        // OneKeyLoginHelper2 with a phone-binding bundle instead of subscribing. A
                        // user who is not logged in goes to it with no bundle. Each getAccountInfo
                        // call rereads and parses the cached login.
                        if (UserAccountManager.loggedIn) {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                OneKeyLoginHelper2 oneKeyLoginHelper = new OneKeyLoginHelper2(activity, context, bundle, true);
                            } else {
                                ensureSubscribeHelper();
                                subscribe(((AudioArticleBean) items.get(finalI)), subTv, finalI);
                            }
                        } else {
                            OneKeyLoginHelper2 oneKeyLoginHelper = new OneKeyLoginHelper2(activity, context, null);
                        }
                    }
                });

                // Only the last cell gets right padding, so the row ends with the article margin.
                if (items.size() == i + 1) {
                    homeLayt.setPadding(0, 0, (int) getResources().getDimension(R.dimen.articleLeftRightMargin), 0);
                } else {
                    homeLayt.setPadding(0, 0, 0, 0);
                }
            }
        }
        // The guard matters because onAttachedToWindow registers too, and EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events reaching a detached row; reattaching registers it
        // again.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void ensureSubscribeHelper() {
        // Creates the presenter lazily; subscribe makes the same check itself.
        if (subscribeHelper == null) {
            subscribeHelper = new SubFollowPresenter(this);
        }
    }

    private LinearLayout colLay;
    private String tag;

    private int count;

    /**
     * Static, so it holds only the target image view and the theme flag, not the row.
     */
    private static class ThemeImageCallback implements ImageLoader.DrawableCallback {
        ImageView image;
        int themeGray;

        public ThemeImageCallback(CircleImageView image, int themeGray) {
            this.image = image;
            this.themeGray = themeGray;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable, String imageUrl) {
            if (drawable != null) {
                // A grey theme sets saturation to 0, which draws the image in greyscale.
                if (themeGray == 1) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    image.setColorFilter(filter);
                }
                // The drawable is set only while ThemeData.isWiFi is true. Otherwise the view
                // keeps its current content, though the grey filter may already be applied.
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    image.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this row registered is still
     * delivered when it registers. It runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeItemState(CommonHolder.ShareInfoHolder event) {
        // Without cells the method returns before removing the sticky event, so the event stays
        // posted.
        if (colLay == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            String cid = ((AudioArticleBean) items.get(i)).getColumnID() + "";
            // The event's title field is compared with the column ID, ignoring case, and only the
            // first matching cell is updated.
            if (cid.equalsIgnoreCase(event.title)) {
                View view = colLay.getChildAt(i);
                TypefaceTextView subTv = (TypefaceTextView) view.findViewById(R.id.sub_col_item_dy_iv);
                if (subTv != null) {
                    ((AudioArticleBean) items.get(i)).setIsSubscribed(event.flag); //同步订阅信息
                    GradientDrawable myGrad = (GradientDrawable) subTv.getBackground();
                    if (event.flag) {
                        subTv.setText(getResources().getString(R.string.sub_ydy));
                        subTv.setTextColor(getResources().getColor(R.color.text_color_999));
                        myGrad.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                        subTv.setBackgroundDrawable(myGrad);
                    } else {
                        subTv.setText(getResources().getString(R.string.sub_dy));
                        subTv.setTextColor(themeColor);
                        myGrad.setStroke(1, themeColor);
                        subTv.setBackgroundDrawable(myGrad);
                    }
                }
                break;
            }
        }
        // Removing the sticky event stops its delivery to rows that register later, whether or not
        // an item here matched.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public Account getAccountInfo() {
        // A missing or blank login string returns null; otherwise the string is parsed into an
        // Account.
        String userInfo = cache.getAsString("login");
        if (userInfo == null || userInfo.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(userInfo);
    }


    public void subscribe(AudioArticleBean bean, TextView btn, int finalI) {
        if (subscribeHelper == null) {
            subscribeHelper = new SubFollowPresenter(this);
        }
        // Without a cached account, the request is sent with an empty user ID.
        String userId = "";
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        // Toggles the state: a subscribed column sends "0" to unsubscribe, otherwise "1". It is
        // also stored in a field; onSuccess posts the value captured for this request.
        final String requestType = bean.isIsSubscribed() ? "0" : "1";
        subscribeType = requestType;
        // A null isUserSubscribe is sent as an empty string.
        subscribeHelper.subscribeColumn(bean.isUserSubscribe == null ? "" : bean.isUserSubscribe, userId, bean.getColumnID() + "", subscribeType, new DataCallback() {
            @Override
            public void onFail(Object data) {
                // The callback's message is dropped, and a fixed failure string is shown instead.
                showSubscribeFail((String) data);
            }
            public void showSubscribeFail(String tip) {
                ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String data) {
                // An empty response changes nothing, so the button keeps its old look.
                if (!StringUtils.isEmpty(data)) {
                    Logger.i("=========SubHorizotalList-==", data);
                    FolSubscribeBean mBean = FolSubscribeBean.objectFromData(data);
                    if (mBean != null) {
                        if (mBean.getCids() != null) {
                            // Every entry in cids updates the same button and the item at finalI.
                            // The response's type, not requestType, decides which look is applied.
                            for (int i = 0; i < mBean.getCids().size(); i++) {
                                // A failed entry sets the bean back to its state before the
                                // request. For example, requestType "0" means the column was
                                // subscribed, so the flag is set back to true.
                                if (mBean.getCids().get(i).isSuccess()) {
                                    if (mBean.getType().equals("0")) {
                                        btn.setText(getResources().getString(R.string.sub_dy));
                                        btn.setTextColor(themeColor);
                                        GradientDrawable myGrad = (GradientDrawable) btn.getBackground();
                                        myGrad.setStroke(1, themeColor);
                                        btn.setBackgroundDrawable(myGrad);
                                        ((AudioArticleBean) items.get(finalI)).setIsSubscribed(false); //同步订阅信息

                                    } else {
                                        btn.setText(getResources().getString(R.string.sub_ydy));
                                        btn.setTextColor(getResources().getColor(R.color.text_color_999));
                                        GradientDrawable myGrad = (GradientDrawable) btn.getBackground();
                                        myGrad.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                                        btn.setBackgroundDrawable(myGrad);
                                        ((AudioArticleBean) items.get(finalI)).setIsSubscribed(true); //同步订阅信息
                                    }
                                    // Toasts the entry's message, so a null message shows as the
                                    // text null. It then posts a TextFlagHolder with the request
                                    // type and a FlagTextHolder with the column ID and type.
                                    ToastUtils.show(mBean.getCids().get(i).getMsg() + "");
                                    EventBus.getDefault().post(new CommonHolder.TextFlagHolder(requestType, true));

                                    EventBus.getDefault().post(new CommonHolder.FlagTextHolder(true, mBean.getCids().get(i).getCid(), mBean.getType()));
                                } else {
                                    ((AudioArticleBean) items.get(finalI)).setIsSubscribed("0".equals(requestType)); //同步订阅信息
                                }
                            }

                        }
                    }

                }
            }
        });
    }

}
