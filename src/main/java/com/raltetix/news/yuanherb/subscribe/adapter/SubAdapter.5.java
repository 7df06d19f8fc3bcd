package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.Events;
import com.raltetix.news.yuanherb.core.cache.DataCache;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.topquick.ViewHolderNormalQuick;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {
    public boolean enableClick;
    private String moreText;
    private SubAdapterContract adapterCallback;
    private ArrayList<HashMap<String, String>> columnData;
    private ViewHolderRec recHolder;
    private ViewHolderBig bigHolder;
    private AliyunVodPlayerView playerView;
    // view types
    private final int ITEM_TYPE_35 = 35;
    private final int ITEM_TYPE_0 = 0;
    private final int ITEM_TYPE_1 = 1;
    private final int ITEM_TYPE_2 = 2;
    private final int ITEM_TYPE_3 = 3;
    private final int ITEM_TYPE_4 = 4;
    private final int ITEM_TYPE_5 = 5;
    private final int ITEM_TYPE_6 = 6;
    private final int ITEM_TYPE_7 = 7;
    private final int ITEM_TYPE_8 = 8;
    private final int ITEM_TYPE_16 = 16;
    private final int ITEM_TYPE_17 = 17;
    private final int ITEM_TYPE_18 = 18;
    private final int ITEM_TYPE_19 = 19;
    private final int ITEM_TYPE_20 = 20;
    private final int ITEM_TYPE_9 = 9;
    private final int ITEM_TYPE_10 = 10;
    private final int ITEM_TYPE_11 = 11;
    private final int ITEM_TYPE_12 = 12;
    private final int ITEM_TYPE_13 = 13;
    private final int ITEM_TYPE_14 = 14;
    private final int ITEM_TYPE_15 = 15;
    private final int ITEM_TYPE_21 = 21;
    private final int ITEM_TYPE_22 = 22;
    private final int ITEM_TYPE_23 = 23;
    private final int ITEM_TYPE_24 = 24;
    private final int ITEM_TYPE_25 = 25;
    private final int ITEM_TYPE_26 = 26;
    private final int ITEM_TYPE_27 = 27;
    private final int ITEM_TYPE_28 = 28;
    private final int ITEM_TYPE_29 = 29;
    private final int ITEM_TYPE_30 = 30;
    private final int ITEM_TYPE_31 = 31;
    private final int ITEM_TYPE_32 = 32;
    private final int ITEM_TYPE_33 = 33;
    private final int ITEM_TYPE_34 = 34;
    private int lastPosition = -1;
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cachedItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> moreItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> subItems = new ArrayList<>();
    public int loadedCount = 0;
    private String columnParam = "";
    private String columnIdParam = "&columnId=";
    boolean dataChanged = false;
    public int scrollPosition = 0;
    private int itemIndex = 0;
    private int showCols = 4;
    private String focusParam = "";
    private int pageIndex = 1;
    private String liveStartLabel = "\u76f4\u64ad\u5f00\u59cb\u65f6\u95f4";
    private String liveEndLabel = "\u76f4\u64ad\u7ed3\u675f\u65f6\u95f4";
    private String activeStartKey = "activeStartTime";
    private String activeEndKey = "activeEndTime";
    private String voteStartLabel = "\u6295\u7968\u5f00\u59cb\u65f6\u95f4";
    private String voteEndLabel = "\u6295\u7968\u7ed3\u675f\u65f6\u95f4";
    private String askStartLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    private String askEndLabel = "\u63d0\u95ee\u7ed3\u675f\u65f6\u95f4";
    public DataCache dataCache = DataCache.get(ReaderApplication.applicationContext);
    public boolean isFirstLoad = true;
    private boolean showTitle = true;
    private boolean showDate = true;
    private boolean showSource = true;
    private String defaultImageFlag = "1";
    public boolean isLoading = false;
    public boolean isScrolling = false;
    private boolean hideCounts = false;
    private boolean showDivider = true;
    private int defaultViewType = 35;
    String currentTitle = null;
    HashMap<String, String> currentItem = null;
    int columnPosition = 0;
    int initialPage = 1;
    private int bigPicCount = 0;
    private int smallPicCount = 0;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private ViewHolderNormalQuick.ViewHolderQuick quickHolder = null;
    private boolean hasSelection = false;
    private boolean isExpanded = false;
    int itemPosition = -1;
    View headerView = null;
    View footerView = null;
    private boolean isAnimating = false;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public NewColumn currentColumn = null;
    public boolean isEnabled = true;
    private int headerCount = 0;
    /**
     * These fields are volatile, so a write from one thread is visible to reads from other
     * threads.
     */
    public volatile boolean videoPlaying = false;
    public volatile boolean videoPaused = false;
    public volatile boolean videoCompleted = false;
    public boolean isVisibleToUser = false;
    public boolean isInitialized = false;
    public int playingPosition = -1;
    public String playingUrl = "";
    public boolean autoPlay = true;
    private Activity activity;
    public Context context;
    private Fragment parentFragment;
    public int columnIndex;
    private Column column;
    private int lastLoadedPage;
    private boolean fromSubscribe;
    private String subTitle;

    /**
     * Stores the selected item and position before the static columnClicked flag is set and
     * onItemClick runs.
     */
    public class ColumnClickListener implements View.OnClickListener {
        TextView titleView;
        HashMap<String, String> itemData;
        int position;

        public ColumnClickListener(TextView titleView, HashMap<String, String> itemData, int position) {
            this.titleView = titleView;
            this.itemData = itemData;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setSelectedItem(itemData);
            setSelectedPosition(position);
            NewsViewPagerFragment.columnClicked = true;
            onItemClick(titleView, itemData);
        }
    }

    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    /**
     * The first argument is the video URL, not a list position. It becomes the source URI and obj
     * becomes the title. bindVideo runs first, and if no player view exists afterwards the method
     * stops before any source is built.
     */
    public void playVideo(String position, String obj, ViewHolderBig holder, String isRead, String markOrder, String img) {
        bindVideo(holder, obj, isRead, markOrder, img);
        if (playerView == null) {
            return;
        }
        // On API levels above 25 the inner player view is hidden before the new source is set.
        if (Build.VERSION.SDK_INT > 25 && playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().z(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(position);
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {

            // The timeout is in milliseconds, here 30 seconds, with up to five retries. Both are
            // written back only when the player has a config.
            playerConfig.mNetworkTimeout = 30000;

            playerConfig.mNetworkRetryCount = 5;

            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(obj);
        playerView.J0(urlSource, false);
        // Playback is started here only when the common config enables autoplay.
        if (com.founder.common.config.CommonConfig.getInstance().autoPlay) {
            playerView.C0();
        }
        org.greenrobot.eventbus.EventBus.getDefault().l(new Events.VideoPlayEvent(true, ""));
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void startQuickMarquee() {
        if (quickHolder != null) {
            MarqueeView quickMarquee = quickHolder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.startScroll();
            }
        }
    }

    public void releasePlayer() {
        // Nothing is reset when no big holder is bound, even if playerView is still set.
        if (bigHolder == null) return;
        bigHolder.small_player_layout.setVisibility(View.VISIBLE);
        bigHolder.player_layout.setVisibility(View.GONE);
        bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
        bigHolder.video_top_layout.setVisibility(View.VISIBLE);
        // The thumbnail layout is restored above. Then playerView and bigHolder are cleared, so a
        // second call returns at once.
        if (playerView != null) {
            if (Build.VERSION.SDK_INT > 25 && playerView.getPlayerView() != null)
                playerView.getPlayerView().setVisibility(View.GONE);
            playerView.u0();
            playerView = null;
        }
        bigHolder = null;
    }

    public void stopQuickMarquee() {
        if (quickHolder != null) {
            MarqueeView quickMarquee = quickHolder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.stopScroll();
            }
        }
    }

    /**
     * Maps an activity kind (6, 2, 3 or 20) and a status of 0, 1 or 2 to a badge. Any other pair
     * falls back to the ended-activity icon. When olderVersion is set, the bitmap is rescaled to
     * its intrinsic size plus 15dp in width and 5dp in height.
     */
    public Drawable getStatusIcon(int statusFlag, int status) {
        int resId = R.drawable.activites_end_icon;
        if (statusFlag == 6) {
            if (status == 0) {
                resId = R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.living_icon;
            } else if (status == 2) {
                resId = R.drawable.living_end_icon;
            }
        } else if (statusFlag == 2) {
            if (status == 0) {
                resId = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                resId = R.drawable.ask_end_icon;
            }
        } else if (statusFlag == 3) {
            if (status == 0) {
                resId = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.voteing_icon;
            } else if (status == 2) {
                resId = R.drawable.vote_end_icon;
            }
        } else if (statusFlag == 20) {
            if (status == 0) {
                resId = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.activites_icon;
            } else if (status == 2) {
                resId = R.drawable.activites_end_icon;
            }
        }
        Drawable setDrawable = this.context.getResources().getDrawable(resId);
        int w, h;
        w = setDrawable.getIntrinsicWidth();
        h = setDrawable.getIntrinsicHeight();
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap bitmap = Bitmap.createScaledBitmap(bm, w + DensityUtils.dip2px(context, 15.0F), h + DensityUtils.dip2px(context, 5.0F), true);
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
            return bd;
        } else {
            return setDrawable;
        }
    }

    @Override
    public void toggleSubscribe(final int position) {
        // Toggling needs a logged-in user. If the account has a positive user type and no mobile
        // number, and isMustBingPhone is "1", the user is sent to phone binding and nothing is
        // toggled. Without a login the login screen opens and the state is left alone.
        if (themeData.isLogins) {
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isBlank(themeData.getAccountInfo().getMobile()) && context.getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent1.putExtras(bundle);
                intent1.setClass(context, NewRegisterActivity2.class);
                context.startActivity(intent1);
                com.hjq.toast.m.j(context.getResources().getString(R.string.please_bing_phone_msg));
                return;
            }
            // Toggle the subscription state of the item
            if (columnData.get(position).get("state").equals("true")) {
                // Every entry in columnData must carry a "state" key. A missing key throws here
                // and again in the loop below, because equals is called on the stored value.
                columnData.get(position).put("state", "false");
                moreText = "";
            } else {
                columnData.get(position).put("state", "true");
            }

            // Collect the ids of all selected items
            moreText = "";
            // The id list is rebuilt from scratch on every toggle, so it holds every selected
            // entry, not only the one just changed.
            for (int i = 0; i < columnData.size(); i++) {
                if (columnData.get(i).get("state").equals("true")) {
                    moreText = moreText + "," + columnData.get(i).get("id");
                }
            }

            if (moreText != null && !moreText.equals("")) {
                // The loop puts a comma before each id, so ids 3 and 7 give ",3,7", which is
                // trimmed to "3,7".
                if (moreText.substring(0, 1).equals(",")) {
                    moreText = moreText.substring(1, moreText.length());
                }
                // hasSelection and the button text depend on whether any id is left. recHolder
                // must already be bound when this runs.
                hasSelection = true;
                recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_finish));
            } else {
                hasSelection = false;
                recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_more));
            }
            adapterCallback.notifyDataSetChanged();

        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
            com.hjq.toast.m.j(context.getResources().getString(R.string.please_login));
        }
    }

    /**
     * context must be an Activity, or the cast throws. The column keyword is optional JSON.
     * showCols overrides the default of 4, and a hideReadCount of 1 hides counts. If hideReadCount
     * is missing or the JSON is malformed, the exception is swallowed and anything already parsed
     * is kept.
     */
    public SubAdapter(Context context, NewsColumnListFragment newsFragmentLogic, ArrayList<HashMap<String, String>> contents, int columnIndex, Column column, int columnPosition, int initialPage, boolean isAnimating) {
        this.activity = (Activity) context;
        this.context = context;
        this.parentFragment = newsFragmentLogic;
        this.items = contents;
        this.columnIndex = columnIndex;
        this.column = column;
        this.columnPosition = columnPosition;
        this.initialPage = initialPage;
        this.isAnimating = isAnimating;

        String style = column.keyword;
        if (!StringUtils.isBlank(style)) {
            try {
                JSONObject object = new JSONObject(style);
                if (object.has("showCols")) {
                    showCols = object.getInt("showCols");
                }

                if (1 == object.getInt("hideReadCount")) {
                    hideCounts = true;
                }
            } catch (Exception e) {
            }
        }
        initRoundedCorners();

        // A non-numeric isLivingShowVideo resource leaves lastLoadedPage at 0.
        try {
            lastLoadedPage = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception e) {
        }
        defaultImageFlag = context.getResources().getString(R.string.isShowArticleDefaultImage);

        setArticleList(contents);
        refreshCountVisibility();
        initPlaceholders();
    }

    /**
     * This form does not parse the column keyword, so showCols stays 4 and hideCounts stays false.
     * context must be an Activity here too.
     */
    public SubAdapter(boolean fromSubscribe, Context context, Fragment fragment, ArrayList<HashMap<String, String>> contents, int columnIndex, String subTitle, ArrayList<HashMap<String, String>> subItems, int initialPage, Column column) {
        this.activity = (Activity) context;
        this.fromSubscribe = fromSubscribe;
        this.context = context;
        this.parentFragment = fragment;
        this.items = contents;
        this.subTitle = subTitle;
        this.columnIndex = columnIndex;
        this.subItems = subItems;
        this.initialPage = initialPage;
        this.column = column;
        initRoundedCorners();

        try {
            lastLoadedPage = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception e) {
        }
        defaultImageFlag = context.getResources().getString(R.string.isShowArticleDefaultImage);

        setArticleList(contents);
        refreshCountVisibility();
        initPlaceholders();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 35;
    }

    /**
     * Each cell gets half the spacing on its left and right, so two neighbouring cells add up to
     * one full gap. The first and last items get the full spacing on their outer edge. With
     * spacing 20, inner gaps are 10 + 10 = 20, outer edges are 20, and top and bottom are 20 each.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int columnCount;
        List<RecSubColumn.RecSubsBean> recSubs;

        public SpacingItemDecoration(int spacing, int columnCount, List<RecSubColumn.RecSubsBean> recSubs) {
            this.spacing = spacing;
            this.columnCount = columnCount;
            this.recSubs = recSubs;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // With a single item only the first-item branch applies, so its right edge keeps half
            // the spacing. The last-item check relies on recSubs having the same size as the
            // adapter.
            if (parent.getChildAdapterPosition(view) == 0) {
                // first item gets the full spacing on its left edge
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == recSubs.size() - 1) {
                // last item gets the full spacing on its right edge
                outRect.right = spacing;
            }
        }
    }
}
