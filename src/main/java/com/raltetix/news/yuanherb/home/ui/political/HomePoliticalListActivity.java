/*
 * Shows a column's child columns as a list under a header image, with an optional tab that leads
 * to a local-area column. Setup in initData builds the header and adapter and starts loadHeader.
 * When the header request ends, on success or failure, it starts loadAreaColumn and
 * loadColumnList, and pull-to-refresh reruns the same chain. loadColumnList fills the listData
 * that the activity and its adapter share. Each row can list its column's articles and opens
 * either a deeper instance of this screen or a detail screen, decided by the column's keyword
 * JSON.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.NewsListBaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.common.ArticleUtils;
import com.raltetix.news.yuanherb.home.model.ListResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import app.request.ApiClient;
import callback.DataCallback;
import loader.ArticleListLoader;
import logging.GrayscaleUtils;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目
 */
@Deprecated
public class HomePoliticalListActivity extends NewsListBaseActivity implements
        NewsListBaseActivity.ListRefreshListener {

    @BindView(R.id.lv_home_political_newlist)
    ListViewOfNews lvHomePoliticalNewlist;
    @BindView(R.id.tv_area_political)
    TextView tvAreaPolitical;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    private HomePoliticalAdapter adapter;
    /**
     * Holds ListResponse.ColumnList entries. The adapter is given this same list object, so
     * clearing or filling it here changes what the adapter shows once it is notified.
     */
    private ArrayList listData = new ArrayList();

    /**
     * 栏目信息
     */
    private NewColumn column;
    /**
     * Id of the column this screen shows, read from the 'thisAttID' extra; the header, area and
     * column-list requests are all keyed on it.
     */
    private int attId;

    private View topView;
    private RatioFrameLayout topLayout;
    private ImageView topImage;
    private Drawable topDrawable;
    private String topImageUrl;

    /**
     * Set from the column's keyword JSON by loadAreaColumn, stays 0 when there is none, and is
     * passed on when the area tab is tapped.
     */
    private int areaColumnId;//属地栏目 id

    /**
     * Placeholders picked per row in getView; each call overwrites the values left by the previous
     * row.
     */
    private Drawable itemHeadDrawable;
    private Drawable itemDrawable;

    private ThemeData theme;

    public HomePoliticalListActivity() {
        // The application object is cast to ThemeData, so the app's Application class must be one;
        // theme supplies the gray-mode flag, theme color, WiFi flag and placeholder setting used
        // below.
        this.theme = (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * Pull-to-refresh is on and routes to onMyRefresh, while load-more at the bottom is off, which
     * is why onMyGetBootom stays empty.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // 头图部分
        topView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_top, null);
        topLayout = topView.findViewById(R.id.rfl_home_political_top);
        topImage = topView.findViewById(R.id.img_home_political_top);
        // The header is added before setAdapter below, since ListView on older Android releases
        // rejects header views added after an adapter is set.
        lvHomePoliticalNewlist.addHeaderView(topView);

        // Gray mode uses a fixed grey for the loading indicator; otherwise the theme's color
        // string is parsed.
        if (theme.themeGray == 1) {
            lvHomePoliticalNewlist.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvHomePoliticalNewlist.setLoadingColor(Color.parseColor(theme.themeColor));
        }

        tvAreaPolitical.setAlpha(0.8f);

        adapter = new HomePoliticalAdapter(listData);
        lvHomePoliticalNewlist.setAdapter(adapter);
        // Kept hidden until loadColumnList receives at least one column.
        lvHomePoliticalNewlist.setVisibility(View.GONE);
        // Registers this activity as the refresh listener, so a pull calls onMyRefresh.
        setListView(lvHomePoliticalNewlist, this);

        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local-area column screen for areaColumnId; the tab only becomes
                // visible once that id is above 0.
                Intent intentLocalPolitical = new Intent(mContext, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localPoliticalID",areaColumnId);
                bundle.putInt("localPoliticalName",areaColumnId);
                intentLocalPolitical.putExtras(bundle);
                startActivity(intentLocalPolitical);
            }
        });

        // Starts the load chain: header first, then the area column and the column list.
        loadHeader();


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_political_list_activity;
    }

    @Override
    public void onMyRefresh() {
        // Reruns the whole chain. When isRefresh is true, onStart skips the spinner and
        // loadColumnList calls onRefreshComplete.
        loadHeader();
    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // The title comes from the column passed in the extras and is left unset when its name is
        // blank.
        if (!StringUtils.isBlank(column.columnName))
            setTitle(column.columnName);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key does not throw: getInt gives 0 and getSerializable gives null.
        try {
            attId = extras.getInt("thisAttID");
            column = (NewColumn) extras.getSerializable("political_column_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * 加载属地栏目
     */
    private void loadAreaColumn() {
        // Supplies sid and uid, which are folded into the signed request URL for this column.
        HashMap<String, String> params = CommonUtils.buildCommonParams();
        // Resets the retry counter on the client returned by getInstance, so this request starts
        // counting retries from 0.
        ApiClient.getInstance().retryCount = 0;

        ApiClient.getInstance().getSignedArticles("/api/getColumnDy",
                CommonUtils.getColumnDyUrl(params.get("sid"), attId, params.get("uid")),
                attId + "",
                new DataCallback<String>() {
                    public void handleResponse(String response) {
                        try {
                            // The area column id lives inside the column's keyword field as a JSON
                            // string; for example {"areaColumnID":12} sets areaColumnId to 12 and
                            // shows the tab.
                            NewColumn column = NewColumn.objectFromData(response);

                            if (column != null) {
                                String keyword = column.keyword;

                                // A null keyword becomes an empty string, which JSONObject
                                // rejects. A column without a keyword therefore lands in
                                // handleFailure, and the tab is hidden.
                                JSONObject json = new JSONObject(keyword == null ? "" : keyword);
                                areaColumnId = json.optInt("areaColumnID", 0);

                                // The tab is only shown here; an id of 0 or a missing key leaves
                                // its visibility as it was.
                                if (areaColumnId > 0) {
                                    tvAreaPolitical.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            handleFailure("");
                        }

                    }

                    // Also reached from the JSON error path above, so a bad keyword hides the tab
                    // just as a failed request does.
                    public void handleFailure(String message) {
                        tvAreaPolitical.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        handleFailure(errorMessage);
                    }
                });
    }

    /**
     * 加载头部图片
     */
    private void loadHeader() {
        ApiClient.getInstance().retryCount = 0;

        // Requests this column's article list; only its first entry is read, for the header
        // picture.
        ApiClient.getInstance().getArticleList(this, 0, 0, String.valueOf(attId), 0, 0, new DataCallback<String>() {

            public void handleResponse(String response) {
                try {
                    if (!StringUtils.isBlank(response)) {
                        if (!StringUtils.isBlank(response) && response.contains("list")) {
                            String jsonStr = response;
                            JSONObject json = new JSONObject(jsonStr);
                            JSONArray array = json.getJSONArray("list");

                            // An empty list makes get(0) throw, and the catch below then handles
                            // it like a bad response by hiding the header.
                            JSONObject columnJson = (JSONObject) array.get(0);
                            topImageUrl = columnJson.getString("pic1");

                            if (!StringUtils.isBlank(topImageUrl)) {
                                topLayout.setVisibility(View.VISIBLE);

                                if (theme != null && !StringUtils.isBlank(theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
                                    topDrawable = new BitmapDrawable(BitmapUtils.decodeBitmap(AppPaths.cacheDir + "/bitmap_md43.png"));
                                } else {
                                    topDrawable = mContext.getResources().getDrawable(R.drawable.holder_big_52);
                                }
                                // Without WiFi no image is fetched, and the bundled placeholder is
                                // shown instead.
                                if (!theme.isWiFi) {
                                    topImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.holder_big_52));
                                } else {
                                    // Appends an image-processing query that fills and crops to
                                    // 480 by 192 and auto-orients. Non-GIF URLs also ask for WebP,
                                    // while GIF URLs are not converted.
                                    Glide.with(mContext).load(topImageUrl + (topImageUrl != null && (topImageUrl.endsWith(".gif") || topImageUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1/format,webp")).placeholder(R.drawable.holder_big_52).centerCrop().into(topImage);
                                    // In gray mode the view is desaturated after the load is
                                    // queued.
                                    if (theme.themeGray == 1) {
                                        GrayscaleUtils.setGray(topImage);
                                    }
                                }
                            } else {
                                topLayout.setVisibility(View.GONE);
                            }
                        } else {
                            topLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error hides the header, spinner and error layout, but still falls
                    // through to the two follow-up loads.
                    topLayout.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                }

                // Both follow-up loads start when the header request ends, whatever its outcome.
                loadAreaColumn();
                loadColumnList();
            }

            public void handleFailure(String message) {
                topLayout.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                // The error layout is shown, yet the area tab and column list are still requested.
                layoutError.setVisibility(View.VISIBLE);

                loadAreaColumn();
                loadColumnList();
            }

            @Override
            public void onStart() {
                // The full-screen spinner appears only when not refreshing; loadColumnList hides
                // it again.
                if (!isRefresh) {
                    contentInitProgressbar.setIndicatorColor(dialogColor);
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                handleResponse(response);
            }

            @Override
            public void onFail(String errorMessage) {
                handleFailure(errorMessage);
            }
        });
    }

    private void loadColumnList() {
        // A new loader is made on each call; it reports through the same DataCallback shape as
        // ApiClient.
        ArticleListLoader listLoader = new ArticleListLoader(mContext);

        listLoader.loadColumns(attId, new DataCallback<String>() {
            public void handleResponse(String response) {
                if (response != null && response.length() > 0) {

                    // Parsed with Gson into ListResponse, whose list holds one ColumnList per
                    // child column, each with its own article list.
                    ListResponse result = GsonUtils.fromJson(response, ListResponse.class);

                    if (result.list != null && result.list.size() > 0) {
                        ArrayList<ListResponse.ColumnList> columnItems = result.list;
                        // Clearing and notifying before refilling means the adapter, which shares
                        // listData, drops the old rows even if every new column turns out hidden.
                        listData.clear();
                        adapter.notifyDataSetChanged();

                        if (columnItems.size() > 0) {
                            for (int i = 0; i < columnItems.size(); i++) {
                                ListResponse.ColumnList columnItem = columnItems.get(i);
                                // Only columns with isHide 0 are kept; for example, three columns
                                // with isHide 0, 1, 0 leave two rows.
                                if (columnItem.column.isHide == 0) {
                                    listData.add(columnItem);
                                }
                            }

                            lvHomePoliticalNewlist.setVisibility(View.VISIBLE);

                            // When listData is empty this is skipped; the adapter already sees the
                            // cleared shared list.
                            if (listData.size() > 0) {
                                adapter.updateItems(listData);
                            }
                        }
                    }
                }

                // Ends the pull-to-refresh animation only when a refresh is in progress.
                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }

                // The spinner is hidden whether or not any rows were added.
                contentInitProgressbar.setVisibility(View.GONE);
            }

            // A failed column load keeps the rows already shown and only stops the spinner and any
            // refresh animation.
            public void handleFailure(String message) {
                contentInitProgressbar.setVisibility(View.GONE);

                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                handleResponse(response);
            }

            @Override
            public void onFail(String errorMessage) {
                handleFailure(errorMessage);
            }
        });
    }

    public class HomePoliticalAdapter extends BaseAdapter {

        /**
         * Raw list of ListResponse.ColumnList; it starts as the activity's listData and is
         * replaced by updateItems.
         */
        ArrayList items;

        public HomePoliticalAdapter(ArrayList items) {
            this.items = items;
        }

        public void updateItems(ArrayList items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count follows whatever list the adapter holds; while that is listData, a clear
            // made in the activity shows as an empty list on the next notify.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change when rows are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                // Rows are recycled: a row is inflated and bound only when no convertView is
                // offered, and its ViewHolder is kept in the tag for reuse.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ListResponse.ColumnList itemList = (ListResponse.ColumnList) items.get(position);

            holder.tvHomePoliName.setText(itemList.column.columnName != null ? itemList.column.columnName : "");
            holder.tvHomePoliJob.setText(itemList.column.description != null ? itemList.column.description : "");

            // Placeholders are rebuilt for every row. Each is a cached themed bitmap when the
            // theme names a placeholder image and the cached file exists, and a bundled drawable
            // otherwise.
            if (theme != null && !StringUtils.isBlank(theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md31.png").exists()) {
                itemDrawable = new BitmapDrawable(BitmapUtils.decodeBitmap(AppPaths.cacheDir + "/bitmap_md31.png"));
            } else {
                itemDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
            }

            if (theme != null && !StringUtils.isBlank(theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md34.png").exists()) {
                itemHeadDrawable = new BitmapDrawable(BitmapUtils.decodeBitmap(AppPaths.cacheDir + "/bitmap_md34.png"));
            } else {
                itemHeadDrawable = mContext.getResources().getDrawable(R.drawable.new_home_political_head);
            }


            // The keyword JSON decides the row style. showSubPolicy 1 shows the large image and
            // hides the head and the more tag. Any other value shows the head and the more tag.
            String keyword = itemList.column.keyword;
            if (!StringUtils.isBlank(keyword)) {
                try {
                    JSONObject json = new JSONObject(keyword);
                    if (json.getInt("showSubPolicy") == 1) {
                        holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                        holder.imgPoliticalImage.setVisibility(View.VISIBLE);

                        String imgUrl = itemList.column.imgUrl;
                        if (!StringUtils.isBlank(imgUrl)) {
                            // Without WiFi the placeholder stands in for the image, and nothing is
                            // fetched.
                            if (!theme.isWiFi) {
                                holder.imgPoliticalImage.setImageDrawable(itemDrawable);
                            } else {
                                Glide.with(mContext).load(itemList.column.imgUrl).placeholder(itemDrawable).centerCrop().into(holder.imgPoliticalImage);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.setGray(holder.imgPoliticalImage);
                                }
                            }
                        } else {
                            // With showSubPolicy 1 but no image URL, the row falls back to the
                            // small head view with no more tag.
                            holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                            holder.imgPoliticalImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                        holder.imgPoliticalImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // getInt throws when showSubPolicy is absent or not a number, and so does bad
                    // JSON; such rows get the same head-and-tag style as a value other than 1.
                    Logger.d(TAG_LOG, TAG_LOG + "-showSubPolicy-" + e);

                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                    holder.imgPoliticalImage.setVisibility(View.GONE);
                }
            } else {
                // 栏目图片处理
                holder.imgPoliticalImage.setVisibility(View.GONE);
                holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);

                // With no keyword, the row shows only the head image, and hides it too when the
                // column has no image URL.
                String imgUrl = itemList.column.imgUrl;
                if (!StringUtils.isBlank(imgUrl)) {
                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    if (!theme.isWiFi) {
                        holder.imgHomePoliticalItemHead.setImageDrawable(itemHeadDrawable);
                    } else {
                        Glide.with(mContext).load(itemList.column.imgUrl).placeholder(itemHeadDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.setGray(holder.imgHomePoliticalItemHead);
                        }
                    }
                } else {
                    holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                }
            }

            // 文章列表处理
            if (readApp.configBean.OverallSetting.isShowPoliticalListArticle) {
                // Article titles are built only when the app config turns them on; each one
                // becomes a tappable text view inside the row.
                final ArrayList<ListResponse.ListArticles> domains = itemList.list;
                // The row may be recycled, so views added for a previous column are removed first.
                holder.listPoliticalArticlesContainer.removeAllViews();

                final LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each divider is 1 dp high with 8 dp side margins; every divider in the row
                // shares this one params object.
                LinearLayout.LayoutParams bootomPararams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mContext, 1));
                bootomPararams.rightMargin = (DensityUtils.dpToPx(mContext, 8));
                bootomPararams.leftMargin = (DensityUtils.dpToPx(mContext, 8));

                // For n articles this adds 2n views, one divider above each title, so the first
                // title also has a divider.
                for (int count = 0; count < domains.size(); count++) {
                    // Turns the article into a map, the form that NavigationHelper and
                    // ArticleUtils.getString read; it is final so the click listener can capture
                    // it.
                    final HashMap<String, Object> article = ArticleUtils.toArticleMap(domains.get(count));
                    // Taken from the row's own column, not from the activity's attId, so detail
                    // screens receive the child column's id.
                    final int columnId = itemList.column.columnID;

                    View view = new View(mContext);//分隔线
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.drawer_bg));
                    view.setLayoutParams(bootomPararams);
                    holder.listPoliticalArticlesContainer.addView(view);

                    TextView sectionDomainSub = new TextView(mContext);
                    sectionDomainSub.setPadding(DensityUtils.dpToPx(mContext, 10), DensityUtils
                            .dpToPx(mContext, 8), DensityUtils.dpToPx(mContext, 10), DensityUtils
                            .dpToPx(mContext, 8));
                    sectionDomainSub.setTextSize(16);
                    sectionDomainSub.setLayoutParams(lineParam);
                    sectionDomainSub.setTextColor(Color.parseColor("#333333"));
                    sectionDomainSub.setText((CharSequence) article.get("title"));
                    // Titles are cut to two lines.
                    sectionDomainSub.setMaxLines(2);
                    sectionDomainSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routes by articleType: 0 and 7 open news detail with the column id,
                            // 1 the image view, 2 video, 3 special news, 4 and 8 a link, and 6 a
                            // live item. Any other value does nothing.
                            String type = ArticleUtils.getString(article, "articleType");

                            if (type.equalsIgnoreCase("0")) {
                                NavigationHelper.openNewsDetail(mContext, article, columnId);
                            } else if (type.equalsIgnoreCase("2")) {
                                NavigationHelper.openVideoItem(mContext, article, null);
                            } else if (type.equalsIgnoreCase("1")) {
                                NavigationHelper.openImageView(mContext, article, columnId);
                            } else if (type.equalsIgnoreCase("3")) {
                                NavigationHelper.openSpecialNews(mContext, article);
                            } else if (type.equalsIgnoreCase("4")) {
                                NavigationHelper.openNewsLink(mContext, article, type, null);
                            } else if (type.equalsIgnoreCase("6")) {
                                NavigationHelper.openLivingItem(mContext, article, null);
                            } else if (type.equals("7")) {
                                NavigationHelper.openNewsDetail(mContext, article, columnId);
                            } else if (type.equals("8")) {
                                NavigationHelper.openNewsLink(mContext, article, type, null);
                            }
                        }
                    });
                    holder.listPoliticalArticlesContainer.addView(sectionDomainSub);
                }
            }

            // The row listener is reattached on every bind, so a recycled row opens its current
            // column.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String politicalKeyword = itemList.column.keyword;
                    if (!StringUtils.isBlank(politicalKeyword)) {
                        try {
                            JSONObject json = new JSONObject(politicalKeyword);
                            // showSubPolicy 1 opens another instance of this screen for the child
                            // column, one level deeper, with the child's column id passed as
                            // thisAttID.
                            if (json.getInt("showSubPolicy") == 1) {
                                Intent intent = new Intent(mContext, HomePoliticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("thisAttID", itemList.column.columnID);
                                bundle.putSerializable("political_column_list", itemList.column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("political_column", itemList.column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Bad JSON or a missing key falls back to the detail screen, the same
                            // as a blank keyword or another value.
                            Logger.d(TAG_LOG, TAG_LOG + "-showSubPolicy-" + e);
                            Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("political_column", itemList.column);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("political_column", itemList.column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * ButterKnife.bind finds the matching generated binding class, which assigns these six
         * fields; an id missing from the row layout throws while the holder is built.
         */
        class ViewHolder {
            @BindView(R.id.list_political_articles_container)
            LinearLayout listPoliticalArticlesContainer;
            @BindView(R.id.img_home_political_item_head)
            ImageView imgHomePoliticalItemHead;
            @BindView(R.id.tv_home_poli_name)
            TextView tvHomePoliName;
            @BindView(R.id.tv_home_poli_job)
            TextView tvHomePoliJob;
            @BindView(R.id.img_political_image)
            ImageView imgPoliticalImage;
            @BindView(R.id.tv_political_show_more_tag)
            TextView tvPoliticalShowMoreTag;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
