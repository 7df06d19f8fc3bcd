/*
 * Renders a live-update timeline in a RecyclerView, one row per LivingResponse.MainEntity.
 * getItemViewType sorts each entry into one of four layouts by how many pictures it carries, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder fills the author label, time,
 * date, content, avatar, pictures and video cover. It then draws the timeline decoration, which
 * depends on whether the previous entry falls on the same formatted date. Content goes either to a
 * fresh WebView (justified HTML) or to the rich-text TextView path in setRichText, whose link
 * listener routes question, topic and other URLs to in-app screens. Taps on pictures, link bars
 * and video covers open the gallery, a web page or the video player, and the placeholders and
 * theme colour are refreshed on every bind.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.newsdetail.ImageGalleryActivityNew;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingPicDetailsBean;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.multiplechoicealbun.ui.NoScrollGridView;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.DashViews;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.d_2;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import org.xml.sax.XMLReader;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder must cast the holder to the
 * concrete class that matches getItemViewType. onCreateViewHolder and every switch in the bind
 * code rely on the same four type codes, so a new layout needs a code, a holder class and a case
 * in each of these places.
 */
public class DetailLivingListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to LivingResponse.MainEntity. Its order matters: the
     * timeline decoration compares each entry's date with the entry at position - 1. A null list
     * makes getItemCount report zero.
     */
    private ArrayList entities;
    /**
     * Used to inflate layouts, resolve strings and drawables, start Glide loads and launch every
     * activity this adapter opens.
     */
    Context context;
    /**
     * The application object cast to ThemeData. It supplies placeholderImg (whether theme
     * placeholder files are tried), themeGray (1 applies the grey filter to loaded images) and
     * isOneKeyGray (passed into the rich-text chain).
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Target width in pixels for the single-picture layout. While it is zero, binding posts an
     * OnePicLoadRunnable instead of loading directly; once it is nonzero, the Glide listener uses
     * it to size the image view.
     */
    int imageWidth;
    /**
     * 16:9 placeholder, rebuilt on every bind from the theme file bitmap_md169.png when that file
     * exists, otherwise from holder_big_169. Used for video covers and the single picture.
     */
    private Drawable placeholder169;
    /**
     * 4:3 placeholder for the two-picture layout, chosen in the same way from bitmap_md43.png or
     * holder_big_43.
     */
    private Drawable placeholder43;
    /**
     * Square placeholder for grid cells. The inner grid adapter reassigns it in every getView, so
     * all grids share this one field.
     */
    private Drawable gridPlaceholder;
    /**
     * Scratch value that getItemViewType overwrites on every call. Only the value that call
     * returns is used.
     */
    private int viewType;

    /**
     * Tint for the timeline dots and dashed lines, copied from the application's dialogColor at
     * the start of each bind.
     */
    private int themeColor;
    /**
     * Checked with isDestroyed before each Glide load, so no image request is started once the
     * hosting activity has been destroyed.
     */
    private Activity activity;
    /**
     * Cleared by setEntities whenever the list is replaced.
     */
    private HashMap cachedItems = new HashMap();


    /**
     * Read by loadHtmlInto with the item position as key, and the value is cast to String.
     */
    private HashMap webViewHeights = new HashMap();


    /**
     * Four layouts, numbered 0 to 3 below. getItemViewType returns one of these codes, and
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    final int viewTypeCount = 4;
    final int typeNoPic = 0;
    final int typeOnePic = 1;
    final int typeTwoPics = 2;
    final int typeGrid = 3;

    Spanned spanned = null;
    /**
     * Built in the constructor. It reacts only to tags named http.
     */
    Html.TagHandler tagHandler;


    /**
     * 构造函数，初始化参数
     * @param context
     */
    public DetailLivingListAdapter(Context context, Activity activity, ArrayList entities) {
        // For a closing or opening tag named http, it takes the source of the first ImageSpan
        // covering the last character of the text built so far and lays a LinkSpan over that
        // character. For example, with output length 10 the span covers [9, 10).
        tagHandler = new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Lower-casing with the default locale lets "HTTP" or "Http" match as well.
                if (tag.toLowerCase(Locale.getDefault()).equals("http")) {
                    int length = output.length();
                    int start = length - 1;
                    String source = output.getSpans(start, length, ImageSpan.class)[0].getSource();
                    if (start >= 0) {
                        output.setSpan(new LinkSpan(DetailLivingListAdapter.this.context, source), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // Only holds the context and URL; its click handler does nothing, so tapping the
            // covered range triggers no navigation.
            class LinkSpan extends ClickableSpan {
                private Context context;
                private String url;

                public LinkSpan(Context context, String url) {
                    this.context = context;
                    this.url = url;
                }

                @Override
                public void onClick(View view) {
                    // 点击不做处理
                }
            }
        };

        // The list is stored by reference, not copied, so the caller's list is the one
        // getItemCount and onBindViewHolder read.
        this.context = context;
        this.activity = activity;
        this.entities = entities;
    }

    /**
     * 获取用户类型标签文本
     * @param item 数据项
     * @return 根据用户类型返回对应的标签文本
     */
    private String getUserTypeLabel(LivingResponse.MainEntity item) {
        // Maps the author's user type to the prefix shown before the user name: codes 0, 1 and 2
        // use fixed string resources, and code 3 uses the entry's own customizeLiveSource followed
        // by a full-width colon. Any other code returns null.
        switch (item.getUserType()) {
            case 0: return context.getString(R.string.detail_jiabing);
            case 1: return context.getString(R.string.detail_zhuchiren);
            case 2: return context.getString(R.string.detail_wang);
            // For example, a customizeLiveSource of "Desk" gives "Desk：", which the bind code then
            // joins with the user name.
            case 3: return item.getCustomizeLiveSource() + "：";
            default: return null;
        }
    }

    /**
     * 加载HTML内容到WebView中
     * @param frameLayout 容纳WebView的布局
     * @param htmlContent 要加载的HTML内容
     * @param position 当前项在列表中的位置
     */
    private void loadHtmlInto(FrameLayout frameLayout, String htmlContent, int position) {
        // The old child is captured before removeAllViews so it can still be destroyed afterwards.
        // Each call therefore leaves exactly one new WebView in the frame and releases the
        // previous one.
        View oldView = frameLayout.getChildCount() > 0 ? frameLayout.getChildAt(0) : null;
        frameLayout.removeAllViews();
        if (oldView instanceof WebView) {
            ((WebView) oldView).destroy();
        }
        // A new WebView is created on every bind rather than reused from the recycled holder,
        // which keeps old page content from showing in a reused row.
        WebView webView = new WebView(context);
        WebSettings webSetting = webView.getSettings();
        // Forced dark rendering is turned on only when the app is in dark mode and DeviceUtils
        // reports that the device supports it.
        if (ReaderApplication.getInstace().isDarkMode) {
            if (DeviceUtils.supportsForceDark()) {
                webSetting.setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }
        // With no wide viewport, no overview mode and the single-column layout, the HTML is laid
        // out to the view's own width instead of being zoomed out to a desktop page width.
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String cachedHeight = (String) webViewHeights.get(position);
        // Full width with wrap-content height, so the row grows with the page once it has been
        // measured.
        LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(webParam);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The content is loaded as a UTF-8 HTML string with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", null);
        frameLayout.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has loaded, the view is measured with UNSPECIFIED specs in both
                // directions so that it computes its content size.
                view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                    Uri uri = Uri.parse(url);
                    //跳转到调用系统浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    // This path fills the key "title", while the other web-page launches in this
                    // adapter fill "columnName".
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare",false);
                    NavigationHelper.openWebPage(context, bundle);
                }
                return true;
            }
        });
    }

    /**
     * 为TextView设置富文本内容
     * @param source 原始内容
     * @param textView 要设置内容的TextView
     */
    private void setRichText(String source, TextView textView) {
        // Removes one exact style block, including its newline and four-space indentation; the
        // same rule written with any other whitespace stays in the source.
        if(source.contains("<style>\n" +
                "    * {max-width:100%;}\n" +
                "</style>")) {
            source = source.replace("<style>\n" +
                    "    * {max-width:100%;}\n" +
                    "</style>","");
        }
        // Renames font and span tags to myfont and myspan before parsing. For example, "<font
        // color=red>a</font>" becomes "<myfont color=red>a</myfont>". replaceAll takes a regex
        // here, but these patterns contain no special characters, so they match literally.
        if(source.contains("<font")) {
            source = source.replaceAll("<font", "<myfont").replaceAll("/font>","/myfont>" );
        }
        if(source.contains("<span")) {
            source = source.replaceAll("<span", "<myspan").replaceAll("/span>","/myspan>" );
        }

        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.ic_launcher);
        // The rewritten source goes into the d_2 chain together with the theme's isOneKeyGray
        // flag, the center_inside scale type, Integer.MAX_VALUE and Integer.MIN_VALUE, and the
        // link listener below. The chain ends by binding to textView with the context.
        d_2.g(source).b(true).c(true)
                .f(theme.isOneKeyGray).g(ImageHolder.ScaleType.center_inside).h(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .i(new OnUrlClickListener() {
                    @Override
                    public boolean onLinkClick(String url) {
                        // When isOpenIntentActivity is off, every link opens the in-app web page.
                        // When it is on, question and topic links are parsed into native screens
                        // first.
                        boolean isAdOpen = ReaderApplication.getInstace().configBean.ListFunctionSetting.isOpenIntentActivity;
                        if (isAdOpen) {
                            // Example: "…/askPlusColumn?newsid=123_4?version=2" is cut at
                            // "?version", split after "askPlusColumn?" to "newsid=123_4", stripped
                            // of "newsid=" to "123_4", and split on "_" to news id 123. A missing
                            // part or a non-numeric id throws, and the catch opens the URL as a
                            // web page instead.
                            if (url.contains("askPlusColumn")) {
                                try {
                                    String strUrl = url;
                                    // The question mark is escaped because split takes a regex; an
                                    // unescaped "?" would be a quantifier.
                                    if (strUrl.contains("?version")){
                                        strUrl = strUrl.split("\\?version")[0];
                                    }
                                    String strList = strUrl.split("askPlusColumn\\?")[1];
                                    strList = strList.replace("newsid=", "");
                                    String[] strArr = strList.split("_");
                                    String newsID = strArr[0];
                                    Intent it = new Intent(context, QuaneRioPlusDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("news_id", Integer.parseInt(newsID));
                                    bundle.putString("news_title","问答");
                                    it.putExtras(bundle);
                                    context.startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    NavigationHelper.openWebPage(context, bundle);
                                }
                            } else if (url.contains("topicColumn")) {
                                // The topic URL is parsed as it is. This form is also what the
                                // column link and the fallback web page receive.
                                String strUrl = url;
                                try {
                                    String strList = strUrl;
                                    // Defaults to 1. It stays 1 when the URL has no
                                    // "?topicDetailType" part, or when that part is followed by an
                                    // empty value.
                                    int type = 1;
                                    // Anything from "?version" onward is dropped first. In
                                    // "…?version=1&topicDetailType=2" the type parameter is
                                    // therefore cut away and type stays 1.
                                    if (strUrl.contains("?version")){
                                        strList = strUrl.split("\\?version")[0];
                                    }
                                    if (strList.contains("?topicDetailType")){
                                        String[] listCute = strList.split("\\?topicDetailType=");
                                        strList = listCute[0];
                                        // Example: "2&version=1" splits on "&version" to "2",
                                        // giving type 2. A value with no "&version", such as "3",
                                        // is parsed whole.
                                        if (listCute[1].contains("&version")){
                                            String[] listCute2 = listCute[1].split("&version");
                                            type = Integer.parseInt(listCute2[0]);
                                        }else {
                                            if (StringUtils.isEmpty(listCute[1])){
                                                type = 1;
                                            }else {
                                                type = Integer.parseInt(listCute[1]);
                                            }
                                        }
                                    }

                                    // The text after "topicColumn/" is split on "/". The first
                                    // segment is skipped, the second is the topic id and the third
                                    // is the discussion id. For "…/topicColumn/x/15/27" this
                                    // yields ["x", "15", "27"].
                                    String[] arrList = strList.split("topicColumn/")[1].replace("topicColumn/","").split("/");
                                    int topicID = 0, discussID = 0;
                                    String topicIDStr = "", discussIDStr = "";
                                    NewColumn column = new NewColumn();
                                    String topicDetailID = "{";
                                    // With three or more segments both ids are read, and segments
                                    // past the third are ignored. For ["x", "15", "27"] the
                                    // keyword becomes "{topicDetailID:15,discussID:27}".
                                    if (arrList.length >= 3){
                                        topicIDStr = "";
                                        discussIDStr = "";
                                        for (int i = 0; i < arrList.length; i++) {
                                            String strTemp = arrList[i];
                                            if (i == 1){
                                                topicID = Integer.parseInt(arrList[1]);
                                                topicIDStr = arrList[1];
                                                topicDetailID = topicDetailID + "topicDetailID:" + arrList[1];
                                            }
                                            else if (i==2){
                                                discussID = Integer.parseInt(arrList[2]);
                                                discussIDStr = arrList[2];
                                                topicDetailID = topicDetailID + "," + "discussID:" + arrList[2] + "}";
                                            }
                                        }
                                    }else {
                                        topicIDStr = "";
                                        for (int i = 0; i < arrList.length; i++) {
                                            String strTemp = arrList[i];
                                            if (i == 1){
                                                topicID = Integer.parseInt(arrList[1]);
                                                topicIDStr = arrList[1];
                                                topicDetailID = topicDetailID + "topicDetailID:" + arrList[1] + "}";
                                            }
                                        }
                                    }
                                    column.keyword = topicDetailID;
                                    // Three or more segments open the discussion screen, with the
                                    // topic id passed as a string and the discussion id as an int.
                                    // Otherwise the column screen opens with the NewColumn, which
                                    // carries the keyword built above and the detail type.
                                    if (arrList.length >= 3) {
                                        Intent it = new Intent(context, TopicDiscussDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putString("topicID", topicIDStr);
                                        bundle.putInt("discussID", discussID);
                                        bundle.putString("newsTitle","话题");
                                        bundle.putString("columnFullName","话题");
                                        bundle.putBoolean("isFromTopicDetail", true);
                                        it.putExtras(bundle);
                                        context.startActivity(it);
                                    } else {
                                        // The column keeps the full original URL, query string
                                        // included, with column id 0.
                                        column.linkUrl = strUrl;
                                        column.columnID = 0;
                                        Intent it = new Intent(context, TopicPlusColumnDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", column);
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putInt("topicDetailType", type);
                                        it.putExtras(bundle);
                                        context.startActivity(it);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", strUrl);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    NavigationHelper.openWebPage(context, bundle);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);
                                NavigationHelper.openWebPage(context, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            NavigationHelper.openWebPage(context, bundle);
                        }
                        // Reports true for every URL once it has been dispatched, whichever branch
                        // handled it.
                        return true;
                    }
                })
                .e( textView,context);
        // A final copy of the rewritten source, so the pre-draw listener can inspect the markup
        // that was actually rendered.
        final String content = source;
        // Runs once, before the next draw. Content that contains "<p" but not "rgb" is capped at two lines
        // fewer than the TextView lays out without a limit; for example, 5 lines become a limit of 3.
        // Returning true never cancels the draw.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!content.contains("rgb")){
                    if (content.contains("<p")) {
                        int lineCount = textView.getLineCount();
                        int lineHeight = textView.getLineHeight(); //lineHeight 行高
                        int height = textView.getHeight();
                        // Only counts above one set a limit. For example, 3 lines give a limit of
                        // 1 and 6 lines a limit of 4.
                        if (lineCount > 1) {
                            textView.setMaxLines(lineCount - 2);
                        }
                    }
                }
                else return true;
                return true;
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return entities == null ? 0 : entities.size();
    }
    // 获取指定位置的item 类型
    @Override
    public int getItemViewType(int position) {
        // Chooses the layout from the picture count alone; videos do not affect it. For example, 0
        // pictures give typeNoPic, 1 gives typeOnePic, 2 give typeTwoPics and 5 give typeGrid.
        // Null attachments or a null picture list also give typeNoPic.
        LivingResponse.MainEntity mainEntity = (LivingResponse.MainEntity) entities.get(position);
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = mainEntity.getAttachments();
        if (attachmentsEntity != null && attachmentsEntity.getPics() != null) {
            int picCount = attachmentsEntity.getPics().size();
            if (picCount == 1) {
                viewType = typeOnePic;
            } else if (picCount == 2) {
                viewType = typeTwoPics;
            } else if (picCount > 2) {
                viewType = typeGrid;
            } else {
                viewType = typeNoPic;
            }
        } else {
            viewType = typeNoPic;
        }
        return viewType;
    }

    /**
     * 获取直播图片详情列表
     * @param position 当前项的位置
     * @return 图片详情列表
     */
    public ArrayList getPicDetails(int position) {
        // Pairs each picture URL with the link at the same index. A picture gets a bean only when
        // a link exists at its index, so 3 pictures with 2 links give 2 beans, and a null link
        // list gives an empty list.
        ArrayList picDetails = new ArrayList<>();
        LivingResponse.MainEntity mainEntity = (LivingResponse.MainEntity) entities.get(position);
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = mainEntity.getAttachments();

        if (attachmentsEntity != null && attachmentsEntity.getPics() != null && attachmentsEntity.getPicLinks() != null) {
            for (int i = 0; i < attachmentsEntity.getPics().size(); i++) {
                String picUrl = attachmentsEntity.getPics().get(i);
                if (attachmentsEntity.getPicLinks().size() > i) {
                    String picLinkUrl = attachmentsEntity.getPicLinks().get(i);
                    // The insert index always equals the current size, because once a link index
                    // runs out no later index has a link either. add(i, …) therefore only ever
                    // appends.
                    picDetails.add(i, new LivingPicDetailsBean(picUrl, picLinkUrl));
                }
            }
        }
        return picDetails;
    }
    /**
     * 设置列表数据源
     * @param entities 列表数据源
     */
    public void setEntities(ArrayList entities) {
        // Replaces the list, empties cachedItems and redraws every row.
        this.entities = entities;
        cachedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 绑定ViewHolder到RecyclerView的项
     * @param holder ViewHolder
     * @param position 当前项的位置
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // picDetails is built once per bind and captured by the gallery click listeners. A tap
        // therefore opens the pairs as they were when the row was bound.
        final LivingResponse.MainEntity entity = (LivingResponse.MainEntity) entities.get(position);
        final ArrayList picDetails = getPicDetails(position);
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = entity.getAttachments();

        // 获取主题中的占位图
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {
            String md169 = AppPaths.placeholderDir + "/bitmap_md169.png";
            File file = new File(md169);
            if (file.exists()) {
                placeholder169 = new BitmapDrawable(BitmapUtils.decodeFile(md169));
            } else {
                placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {
            String md43 = AppPaths.placeholderDir + "/bitmap_md43.png";
            File file = new File(md43);
            if (file.exists()) {
                placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(md43));
            } else {
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        themeColor = ReaderApplication.getInstace().dialogColor;
        // The type is recomputed from the entity rather than read from the holder; both come from
        // the same picture count, so the cast in each case matches the holder created for it.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case typeNoPic:
                // 当item 类型为 typeNoPic 时，填加数据
                final ViewNoPicHolder viewNoPicHolder = (ViewNoPicHolder) holder;
                viewNoPicHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewNoPicHolder.livingListItemTime.setText(DateUtils.formatTime(entity.getCreateTime()));
                viewNoPicHolder.livingListItemPushtime.setText(DateUtils.formatDate(entity.getCreateTime()));
                // The content arrives with &lt; and &gt; escaped. They are turned back into angle
                // brackets before any tag or style check, so the checks below see real markup.
                String content = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                // Only the exact spelling "text-align: justify", with one space, selects the
                // WebView. Any other content goes through setRichText in the TextView.
                if (content.contains("text-align: justify")){
                    viewNoPicHolder.livingListItemContent.setVisibility(View.GONE);
                    viewNoPicHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    // 将HTML内容加载到WebView中
                    loadHtmlInto(viewNoPicHolder.webviewFrameLayout, content, position);
                } else {
                    // 根据内容判断文本的对齐方式
                    int alignment = Gravity.LEFT;
                    if (content.contains("text-align: right")) {
                        alignment = Gravity.RIGHT;
                    } else if (content.contains("text-align: center")) {
                        alignment = Gravity.CENTER;
                    }
                    // 确保webviewFrameLayout是隐藏的，livingListItemContent是显示的
                    viewNoPicHolder.webviewFrameLayout.setVisibility(View.GONE);
                    viewNoPicHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    viewNoPicHolder.livingListItemContent.setGravity(alignment);
                    // 设置富文本
                    setRichText(content, viewNoPicHolder.livingListItemContent);
                }
                // The copy listener receives the raw content, still holding &lt; and &gt;, not the
                // unescaped markup used for display.
                viewNoPicHolder.livingListItemContent.setOnLongClickListener(new LongPressCopyListener(entity.getContent()));
                // The avatar loads only when faceUrl is non-empty and the activity is still alive;
                // otherwise the default head drawable is shown directly.
                if (!StringUtils.isEmpty(entity.faceUrl)&& activity != null && !activity.isDestroyed()) {
                    Glide.with(context)
                            .load(entity.faceUrl)
                            .centerCrop()
                            .placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewNoPicHolder.livingListItemHead);
                    // The grey filter is applied to the view right after the load is started, so
                    // it also covers the image Glide delivers.
                    if(theme.themeGray == 1){
                        GrayscaleUtils.applyGray(viewNoPicHolder.livingListItemHead);
                    }
                } else {
                    viewNoPicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // The video frame is shown only when the entry has at least one video and at least
                // one cover image; otherwise it is hidden.
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size() > 0
                        && attachmentsEntity.getVideoPics() != null && attachmentsEntity.getVideoPics().size() > 0) {
                    String videoPic;
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    Logger.d("videopic","videopic:"+attachmentsEntity.getVideoPics());
                    if (!StringUtils.isEmpty((String) attachmentsEntity.getVideoPics().get(0)) && context != null && activity != null && !activity.isDestroyed()) {
                        videoPic = attachmentsEntity.getVideoPics().get(0);
                        // The cover URL gets a resize query appended: fill to 480 by 270,
                        // auto-orient and WebP output. The centre crop and the 16:9 placeholder
                        // cover the moment before it arrives.
                        Glide.with(context)
                                .load(videoPic + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1" + "/format,webp")
                                .centerCrop()
                                .placeholder(placeholder169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewNoPicHolder.livingListItemVideo);
                        if(theme.themeGray == 1){
                            GrayscaleUtils.applyGray(viewNoPicHolder.livingListItemVideo);
                        }
                    } else {
                        viewNoPicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                // Tapping the cover opens VideoBraviZoViewActivity with the first video URL
                // under the "url" extra. The listener is attached whether or not the video frame
                // is visible.
                viewNoPicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 启动播放视频的activity

                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            case typeOnePic:
                // 当item 类型为 typeOnePic 时，填加数据
                final ViewOnePicHolder viewOnePicHolder = (ViewOnePicHolder) holder;
                viewOnePicHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewOnePicHolder.livingListItemTime.setText(DateUtils.formatTime(entity.getCreateTime()));
                viewOnePicHolder.livingListItemPushtime.setText(DateUtils.formatDate(entity.getCreateTime()));
                String content1 = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (content1.contains("text-align: justify")){
                    viewOnePicHolder.livingListItemContent.setVisibility(View.GONE);
                    viewOnePicHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    // 将HTML内容加载到WebView中
                    loadHtmlInto(viewOnePicHolder.webviewFrameLayout, content1, position);
                } else {
                    // 根据内容判断文本的对齐方式
                    int alignment = Gravity.LEFT;
                    if (content1.contains("text-align: right")) {
                        alignment = Gravity.RIGHT;
                    } else if (content1.contains("text-align: center")) {
                        alignment = Gravity.CENTER;
                    }
                    // 确保webviewFrameLayout是隐藏的，livingListItemContent是显示的
                    viewOnePicHolder.webviewFrameLayout.setVisibility(View.GONE);
                    viewOnePicHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    viewOnePicHolder.livingListItemContent.setGravity(alignment);
                    // 设置富文本
                    setRichText(content1, viewOnePicHolder.livingListItemContent);
                }
                viewOnePicHolder.livingListItemContent.setOnLongClickListener(new LongPressCopyListener(entity.getContent()));
                String picUrl;

                if (!StringUtils.isEmpty(entity.faceUrl) && context != null && activity != null && !activity.isDestroyed()) {
                    Glide.with(context)
                            .load(entity.faceUrl)
                            .centerCrop()
                            .placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewOnePicHolder.livingListItemHead);
                    if(theme.themeGray == 1){
                        GrayscaleUtils.applyGray(viewOnePicHolder.livingListItemHead);
                    }
                } else {
                    viewOnePicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // The type check guarantees exactly one picture here, so index 0 exists.
                picUrl = entity.getAttachments().getPics().get(0);
                // A picture without a link still loads; its link is then empty.
                if (entity.getAttachments().getPicLinks() != null) {
                    String linkUrl = entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";
                    // 加载图片
                    if (!StringUtils.isEmpty(picUrl)) {
                        // Loading needs a non-empty URL, a bound image view and a live activity.
                        // An empty URL shows the 16:9 placeholder instead.
                        if (viewOnePicHolder != null && viewOnePicHolder.livingListItemPic1 != null && context != null && activity != null && !activity.isDestroyed()) {
                            if(imageWidth == 0){
                                // With no known width yet, the load is posted to the image view's
                                // message queue with the holder, URL, entity and link. It then
                                // runs after the current pass instead of sizing the view with a
                                // zero width.
                                viewOnePicHolder.livingListItemPic1.post(new OnePicLoadRunnable(this,holder,picUrl,entity,linkUrl));
                            }else{
                                // The listener resizes the image view before the picture is shown.
                                // Returning false from both callbacks lets Glide still deliver the
                                // drawable or error to the target.
                                Glide.with(context).load(picUrl)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                return applyImageLayout(resource, model, target, dataSource, isFirstResource);
                                            }
                                            public boolean applyImageLayout(Drawable resource,Object model,Target target, DataSource
                                                    dataSource,boolean isFirstResource
                                            ) {
                                                // 定义目标长宽比
                                                float targetRatio = (float) entity.getAttachments().getPic1width() / (float) entity.getAttachments().getPic1height();

                                                // 计算目标高度
                                                int targetHeight = (int) (imageWidth / targetRatio);

                                                // 获取图片的布局参数
                                                ViewGroup.LayoutParams layoutParams = ((ViewOnePicHolder) holder).livingListItemPic1.getLayoutParams();

                                                // 设置布局参数
                                                layoutParams.width = imageWidth;
                                                layoutParams.height = targetHeight;

                                                // 应用布局参数
                                                ((ViewOnePicHolder) holder).livingListItemPic1.setLayoutParams(layoutParams);
                                                ((ViewOnePicHolder) holder).bottom_link_layout.setVisibility(StringUtils.isBlank(linkUrl) ? View.GONE : View.VISIBLE);
                                                return false;
                                            }
                                        })
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .into(viewOnePicHolder.livingListItemPic1);

                            }

                            if(theme.themeGray == 1){
                                GrayscaleUtils.applyGray(viewOnePicHolder.livingListItemPic1);
                            }
                            // The bar opens the first link as an in-app web page without the share
                            // action.
                            viewOnePicHolder.bottom_link_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", linkUrl);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    NavigationHelper.openWebPage(context, bundle);
                                }
                            });
                        }
                    } else {
                        viewOnePicHolder.livingListItemPic1.setImageDrawable(placeholder169);
                    }
                }

                // Tapping the picture opens the gallery at index 0 with all pairs. With no links,
                // picDetails is empty and the tap does nothing.
                viewOnePicHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (picDetails != null && picDetails.size() > 0) {
                            Intent galleryIntent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putSerializable("urls", picDetails);
                            galleryIntent.putExtras(bundle);
                            context.startActivity(galleryIntent);
                        }
                    }
                });


                // Same video rule as the other layouts: both the video list and the cover list
                // must be non-empty for the frame to show.
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size() > 0
                        && attachmentsEntity.getVideoPics() != null && attachmentsEntity.getVideoPics().size() > 0) {
                    String videoPic;
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty((String) attachmentsEntity.getVideoPics().get(0)) && context != null && activity != null && !activity.isDestroyed()) {
                        videoPic = attachmentsEntity.getVideoPics().get(0);
                        Glide.with(context)
                                .load(videoPic + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1" + "/format,webp")
                                .centerCrop()
                                .placeholder(placeholder169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewOnePicHolder.livingListItemVideo);
                        if(theme.themeGray == 1){
                            GrayscaleUtils.applyGray(viewOnePicHolder.livingListItemVideo);
                        }
                    } else {
                        viewOnePicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewOnePicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 启动播放视频的activity
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);

                    }
                });
                break;
            case typeTwoPics:
                // 当item 类型为 typeTwoPics 时，填加数据
                final ViewTwoPicsHolder viewTwoPicsHolder = (ViewTwoPicsHolder) holder;
                viewTwoPicsHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewTwoPicsHolder.livingListItemTime.setText(DateUtils.formatTime(entity.getCreateTime()));
                viewTwoPicsHolder.livingListItemPushtime.setText(DateUtils.formatDate(entity.getCreateTime()));
                String content2 = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (content2.contains("text-align: justify")){
                    viewTwoPicsHolder.livingListItemContent.setVisibility(View.GONE);
                    viewTwoPicsHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    // 将HTML内容加载到WebView中
                    loadHtmlInto(viewTwoPicsHolder.webviewFrameLayout, content2, position);
                } else {
                    // 根据内容判断文本的对齐方式
                    int alignment = Gravity.LEFT;
                    if (content2.contains("text-align: right")) {
                        alignment = Gravity.RIGHT;
                    } else if (content2.contains("text-align: center")) {
                        alignment = Gravity.CENTER;
                    }
                    // 确保webviewFrameLayout是隐藏的，livingListItemContent是显示的
                    viewTwoPicsHolder.webviewFrameLayout.setVisibility(View.GONE);
                    viewTwoPicsHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    viewTwoPicsHolder.livingListItemContent.setGravity(alignment);
                    // 设置富文本
                    setRichText(content2, viewTwoPicsHolder.livingListItemContent);
                }
                viewTwoPicsHolder.livingListItemContent.setOnLongClickListener(new LongPressCopyListener(entity.getContent()));
                // The head is first set to live_item_head_icon; the branch below then replaces it
                // with the loaded avatar or the default head.
                viewTwoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);
                if (!StringUtils.isEmpty(entity.faceUrl) && context != null && activity != null && !activity.isDestroyed()) {
                    Glide.with(context)
                            .load(entity.faceUrl)
                            .centerCrop()
                            .placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewTwoPicsHolder.livingListItemHead);
                    if(theme.themeGray == 1){
                        GrayscaleUtils.applyGray(viewTwoPicsHolder.livingListItemHead);
                    }
                } else {
                    viewTwoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // The type check guarantees two pictures. The links list is read without a null
                // check, and its first entry is used only when it exists.
                final String s = entity.getAttachments().getPics().get(0);
                final String s0 =  entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";

                // 加载图片
                if (!StringUtils.isEmpty(s) && context != null && activity != null && !activity.isDestroyed()) {
                    // GIF URLs (matched by a .gif or .GIF suffix) get the 240 by 180 resize
                    // without WebP conversion, so animation is kept; other images are also
                    // converted to WebP.
                    Glide.with(context)
                            .load(s + (s!= null && (s.endsWith(".gif") || s.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" + "/format,webp"))
                            .centerCrop()
                            .placeholder(placeholder43)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewTwoPicsHolder.livingListItemPic1);
                    if(theme.themeGray == 1){
                        GrayscaleUtils.applyGray(viewTwoPicsHolder.livingListItemPic1);
                    }
                    // The first link bar shows only when that picture loaded and its link is
                    // non-blank.
                    viewTwoPicsHolder.bottom_link_layout1.setVisibility(StringUtils.isBlank(s0) ? View.GONE : View.VISIBLE);
                } else {
                    viewTwoPicsHolder.livingListItemPic1.setImageDrawable(placeholder43);
                }
                final String s1 =  entity.getAttachments().getPics().get(1);
                // The second picture loads only when there are at least two links. With fewer
                // links, the 4:3 placeholder is shown in its place.
                if (entity.getAttachments().getPicLinks().size() > 1) {
                    final String s11 =  entity.getAttachments().getPicLinks().get(1);
                    if (!StringUtils.isEmpty(s1) && context != null && activity != null && !activity.isDestroyed()) {
                        Glide.with(context)
                                .load(s1 + (s1!= null && (s1.endsWith(".gif") || s1.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                                        : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" + "/format,webp"))
                                .centerCrop()
                                .placeholder(placeholder43)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewTwoPicsHolder.livingListItemPic2);
                        if(theme.themeGray == 1){
                            GrayscaleUtils.applyGray(viewTwoPicsHolder.livingListItemPic2);
                        }
                        viewTwoPicsHolder.bottom_link_layout2.setVisibility(StringUtils.isBlank(s11) ? View.GONE : View.VISIBLE);


                    }
                } else {
                    viewTwoPicsHolder.livingListItemPic2.setImageDrawable(placeholder43);
                }
                // Each picture opens the gallery at its own index: 0 here and 1 below. The second
                // requires at least two pairs.
                viewTwoPicsHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (picDetails != null && picDetails.size() > 0) {
                            Intent galleryIntent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putSerializable("urls", picDetails);
                            galleryIntent.putExtras(bundle);
                            context.startActivity(galleryIntent);
                        }
                    }
                });
                viewTwoPicsHolder.livingListItemPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (picDetails != null && picDetails.size() > 1) {
                            Intent galleryIntent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 1);
                            bundle.putSerializable("urls", picDetails);
                            galleryIntent.putExtras(bundle);
                            context.startActivity(galleryIntent);
                        }
                    }
                });
                // The first link bar opens the link captured at bind, which is empty when there is
                // none.
                viewTwoPicsHolder.bottom_link_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", s0);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        NavigationHelper.openWebPage(context, bundle);
                    }
                });
                viewTwoPicsHolder.bottom_link_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The second link is read again at tap time, and an empty string is passed
                        // when fewer than two links exist.
                        bundle.putString("url", entity.getAttachments().getPicLinks().size() > 1 ? entity.getAttachments().getPicLinks().get(1) : "");
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        NavigationHelper.openWebPage(context, bundle);
                    }
                });
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size() > 0
                        && attachmentsEntity.getVideoPics() != null && attachmentsEntity.getVideoPics().size() > 0) {
                    String videoPic;
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty((String) attachmentsEntity.getVideoPics().get(0)) && context != null && activity != null && !activity.isDestroyed()) {
                        videoPic = attachmentsEntity.getVideoPics().get(0);
                        Glide.with(context)
                                .load(videoPic + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1" + "/format,webp")
                                .centerCrop()
                                .placeholder(placeholder169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewTwoPicsHolder.livingListItemVideo);
                        if(theme.themeGray == 1){
                            GrayscaleUtils.applyGray(viewTwoPicsHolder.livingListItemVideo);
                        }
                    } else {
                        viewTwoPicsHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewTwoPicsHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 启动播放视频的activity
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;

            case typeGrid:
                // 当item 类型为 typeGrid 时，填加数据
                final ViewGridHolder viewGridHolder = (ViewGridHolder) holder;
                viewGridHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());

                viewGridHolder.livingListItemTime.setText(DateUtils.formatTime(entity.getCreateTime()));
                viewGridHolder.livingListItemPushtime.setText(DateUtils.formatDate(entity.getCreateTime()));
                String content3 = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (content3.contains("text-align: justify")){
                    viewGridHolder.livingListItemContent.setVisibility(View.GONE);
                    viewGridHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    // 将HTML内容加载到WebView中
                    loadHtmlInto(viewGridHolder.webviewFrameLayout, content3, position);
                } else {
                    // 根据内容判断文本的对齐方式
                    int alignment = Gravity.LEFT;
                    if (content3.contains("text-align: right")) {
                        alignment = Gravity.RIGHT;
                    } else if (content3.contains("text-align: center")) {
                        alignment = Gravity.CENTER;
                    }
                    // 确保webviewFrameLayout是隐藏的，livingListItemContent是显示的
                    viewGridHolder.webviewFrameLayout.setVisibility(View.GONE);
                    viewGridHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    viewGridHolder.livingListItemContent.setGravity(alignment);
                    // 设置富文本
                    setRichText(content3, viewGridHolder.livingListItemContent);
                }
                viewGridHolder.livingListItemContent.setOnLongClickListener(new LongPressCopyListener(entity.getContent()));
                viewGridHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);
                if (!StringUtils.isEmpty(entity.faceUrl) && context != null && activity != null && !activity.isDestroyed()) {
                    Glide.with(context)
                            .load(entity.faceUrl)
                            .centerCrop()
                            .placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewGridHolder.livingListItemHead);
                    if(theme.themeGray == 1){
                        GrayscaleUtils.applyGray(viewGridHolder.livingListItemHead);
                    }
                } else {
                    viewGridHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // Each bind creates a new grid adapter over a fresh pair list, so the grid shows
                // only the pictures that have a matching link.
                viewGridHolder.livingListItemCommentGridview.setAdapter(new LivingGridImageAdapter(context, getPicDetails(position)));
                viewGridHolder.livingListItemCommentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The position parameter here is the tapped cell's index and shadows the
                        // row position. It becomes the gallery's starting index, for example 2 for
                        // the third cell.
                        ArrayList picDetails1 = picDetails;
                        if (picDetails1 != null && picDetails1.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("urls", picDetails1);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size() > 0
                        && attachmentsEntity.getVideoPics() != null && attachmentsEntity.getVideoPics().size() > 0) {
                    String videoPic;
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty((String) attachmentsEntity.getVideoPics().get(0)) && context != null && activity != null && !activity.isDestroyed()) {
                        videoPic = attachmentsEntity.getVideoPics().get(0);
                        Glide.with(context)
                                .load(videoPic + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1" + "/format,webp")
                                .centerCrop()
                                .placeholder(placeholder169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewGridHolder.livingListItemVideo);
                        if(theme.themeGray == 1){
                            GrayscaleUtils.applyGray(viewGridHolder.livingListItemVideo);
                        }
                    } else {
                        // In this layout a missing cover is shown by clearing the image and
                        // setting holder_big_169 as the background, rather than through the themed
                        // placeholder.
                        viewGridHolder.livingListItemVideo.setImageDrawable(null);
                        viewGridHolder.livingListItemVideo.setBackgroundResource(R.drawable.holder_big_169);
                    }
                } else {
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewGridHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 启动播放视频的activity
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
        }

        // The first row always starts a date group: date and push dot visible, the top and middle
        // dashed lines INVISIBLE (they keep their space but are not drawn), and no top margin.
        if (position == 0) {
            switch (itemViewType) {
                case typeNoPic:
                    final ViewNoPicHolder viewNoPicHolder0 = (ViewNoPicHolder) holder;
                    viewNoPicHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewNoPicHolder0.noPicIvPush.setVisibility(View.VISIBLE);
                    // Both dots are re-tinted with themeColor on every bind, since recycled
                    // holders may still carry an earlier tint.
                    viewNoPicHolder0.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewNoPicHolder0.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewNoPicHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                    viewNoPicHolder0.timelineTop.setVisibility(View.INVISIBLE);
                    viewNoPicHolder0.timelineMiddle.setLineColor(themeColor);
                    viewNoPicHolder0.timelineTop.setLineColor(themeColor);
                    viewNoPicHolder0.timelineBottom.setLineColor(themeColor);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder0.llTop.getLayoutParams();
                    marginLayoutParams.topMargin = DensityUtils.dip2px(context, 0f);
                    viewNoPicHolder0.llTop.setLayoutParams(marginLayoutParams);
                    break;
                case typeOnePic:
                    final ViewOnePicHolder viewOnePicHolder0 = (ViewOnePicHolder) holder;
                    viewOnePicHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewOnePicHolder0.onePicIvPush.setVisibility(View.VISIBLE);
                    viewOnePicHolder0.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewOnePicHolder0.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewOnePicHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                    viewOnePicHolder0.timelineTop.setVisibility(View.INVISIBLE);
                    viewOnePicHolder0.timelineMiddle.setLineColor(themeColor);
                    viewOnePicHolder0.timelineTop.setLineColor(themeColor);
                    viewOnePicHolder0.timelineBottom.setLineColor(themeColor);
                    ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) viewOnePicHolder0.llTop.getLayoutParams();
                    marginLayoutParams1.topMargin = DensityUtils.dip2px(context, 0f);
                    viewOnePicHolder0.llTop.setLayoutParams(marginLayoutParams1);
                    break;
                case typeTwoPics:
                    final ViewTwoPicsHolder viewTwoPicsHolder0 = (ViewTwoPicsHolder) holder;
                    viewTwoPicsHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewTwoPicsHolder0.twoPicIvPush.setVisibility(View.VISIBLE);
                    viewTwoPicsHolder0.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewTwoPicsHolder0.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewTwoPicsHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                    viewTwoPicsHolder0.timelineTop.setVisibility(View.INVISIBLE);
                    viewTwoPicsHolder0.timelineMiddle.setLineColor(themeColor);
                    viewTwoPicsHolder0.timelineTop.setLineColor(themeColor);
                    viewTwoPicsHolder0.timelineBottom.setLineColor(themeColor);
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder0.llTop.getLayoutParams();
                    marginLayoutParams2.topMargin = DensityUtils.dip2px(context, 0f);
                    viewTwoPicsHolder0.llTop.setLayoutParams(marginLayoutParams2);
                    break;
                case typeGrid:
                    final ViewGridHolder viewGridHolder0 = (ViewGridHolder) holder;
                    viewGridHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewGridHolder0.gridIvPush.setVisibility(View.VISIBLE);
                    viewGridHolder0.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewGridHolder0.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                    viewGridHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                    viewGridHolder0.timelineTop.setVisibility(View.INVISIBLE);
                    viewGridHolder0.timelineMiddle.setLineColor(themeColor);
                    viewGridHolder0.timelineTop.setLineColor(themeColor);
                    viewGridHolder0.timelineBottom.setLineColor(themeColor);
                    ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) viewGridHolder0.llTop.getLayoutParams();
                    marginLayoutParams3.topMargin = DensityUtils.dip2px(context, 0f);
                    viewGridHolder0.llTop.setLayoutParams(marginLayoutParams3);
                    break;
            }
        } else {
            // Other rows compare their formatted date with the previous entry's. For example, two
            // entries on the same day at 10:00 and 09:00 give equal strings, so the second joins
            // the first's group.
            String s=DateUtils.formatDate(((LivingResponse.MainEntity) entities.get(position - 1)).getCreateTime());

            if(DateUtils.formatDate(entity.getCreateTime()).equals(s)){
                switch (itemViewType) {
                    case typeNoPic:
                        final ViewNoPicHolder viewNoPicHolder0 = (ViewNoPicHolder) holder;
                        // A row in the same group hides its date and push dot and removes the top
                        // and middle lines (GONE frees their space). A 3 dp top margin then
                        // separates it from the row above.
                        viewNoPicHolder0.livingListItemPushtime.setVisibility(View.GONE);
                        viewNoPicHolder0.noPicIvPush.setVisibility(View.GONE);
                        viewNoPicHolder0.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewNoPicHolder0.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewNoPicHolder0.timelineMiddle.setVisibility(View.GONE);
                        viewNoPicHolder0.timelineTop.setVisibility(View.GONE);
                        viewNoPicHolder0.timelineMiddle.setLineColor(themeColor);
                        viewNoPicHolder0.timelineTop.setLineColor(themeColor);
                        viewNoPicHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder0.llTop.getLayoutParams();
                        marginLayoutParams.topMargin = DensityUtils.dip2px(context, 3f);
                        viewNoPicHolder0.llTop.setLayoutParams(marginLayoutParams);
                        break;
                    case typeOnePic:
                        final ViewOnePicHolder viewOnePicHolder0 = (ViewOnePicHolder) holder;
                        viewOnePicHolder0.livingListItemPushtime.setVisibility(View.GONE);
                        viewOnePicHolder0.onePicIvPush.setVisibility(View.GONE);
                        viewOnePicHolder0.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewOnePicHolder0.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewOnePicHolder0.timelineMiddle.setVisibility(View.GONE);
                        viewOnePicHolder0.timelineTop.setVisibility(View.GONE);
                        viewOnePicHolder0.timelineMiddle.setLineColor(themeColor);
                        viewOnePicHolder0.timelineTop.setLineColor(themeColor);
                        viewOnePicHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) viewOnePicHolder0.llTop.getLayoutParams();
                        marginLayoutParams1.topMargin = DensityUtils.dip2px(context, 3f);
                        viewOnePicHolder0.llTop.setLayoutParams(marginLayoutParams1);
                        break;
                    case typeTwoPics:
                        final ViewTwoPicsHolder viewTwoPicsHolder0 = (ViewTwoPicsHolder) holder;

                        viewTwoPicsHolder0.livingListItemPushtime.setVisibility(View.GONE);
                        viewTwoPicsHolder0.twoPicIvPush.setVisibility(View.GONE);
                        viewTwoPicsHolder0.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewTwoPicsHolder0.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewTwoPicsHolder0.timelineMiddle.setVisibility(View.GONE);
                        viewTwoPicsHolder0.timelineTop.setVisibility(View.GONE);
                        viewTwoPicsHolder0.timelineMiddle.setLineColor(themeColor);
                        viewTwoPicsHolder0.timelineTop.setLineColor(themeColor);
                        viewTwoPicsHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder0.llTop.getLayoutParams();
                        marginLayoutParams2.topMargin = DensityUtils.dip2px(context, 3f);
                        viewTwoPicsHolder0.llTop.setLayoutParams(marginLayoutParams2);
                        break;
                    case typeGrid:
                        final ViewGridHolder viewGridHolder0 = (ViewGridHolder) holder;
                        viewGridHolder0.livingListItemPushtime.setVisibility(View.GONE);
                        viewGridHolder0.gridIvPush.setVisibility(View.GONE);
                        viewGridHolder0.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewGridHolder0.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewGridHolder0.timelineMiddle.setVisibility(View.GONE);
                        viewGridHolder0.timelineTop.setVisibility(View.GONE);
                        viewGridHolder0.timelineMiddle.setLineColor(themeColor);
                        viewGridHolder0.timelineTop.setLineColor(themeColor);
                        viewGridHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) viewGridHolder0.llTop.getLayoutParams();
                        marginLayoutParams3.topMargin = DensityUtils.dip2px(context, 3f);
                        viewGridHolder0.llTop.setLayoutParams(marginLayoutParams3);
                        break;
                }
            }
            else {
                // A new date starts a group, laid out exactly like the first row: date and push
                // dot shown, lines INVISIBLE, zero top margin. Every visibility is set explicitly
                // in both branches so that recycled holders lose the state of their previous row.
                switch (itemViewType) {
                    case typeNoPic:
                        final ViewNoPicHolder viewNoPicHolder0 = (ViewNoPicHolder) holder;
                        viewNoPicHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewNoPicHolder0.noPicIvPush.setVisibility(View.VISIBLE);
                        viewNoPicHolder0.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewNoPicHolder0.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewNoPicHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                        viewNoPicHolder0.timelineTop.setVisibility(View.INVISIBLE);
                        viewNoPicHolder0.timelineMiddle.setLineColor(themeColor);
                        viewNoPicHolder0.timelineTop.setLineColor(themeColor);
                        viewNoPicHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder0.llTop.getLayoutParams();
                        marginLayoutParams.topMargin = DensityUtils.dip2px(context, 0f);
                        viewNoPicHolder0.llTop.setLayoutParams(marginLayoutParams);
                        break;
                    case typeOnePic:
                        final ViewOnePicHolder viewOnePicHolder0 = (ViewOnePicHolder) holder;
                        viewOnePicHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewOnePicHolder0.onePicIvPush.setVisibility(View.VISIBLE);
                        viewOnePicHolder0.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewOnePicHolder0.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewOnePicHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                        viewOnePicHolder0.timelineTop.setVisibility(View.INVISIBLE);
                        viewOnePicHolder0.timelineMiddle.setLineColor(themeColor);
                        viewOnePicHolder0.timelineTop.setLineColor(themeColor);
                        viewOnePicHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) viewOnePicHolder0.llTop.getLayoutParams();
                        marginLayoutParams1.topMargin = DensityUtils.dip2px(context, 0f);
                        viewOnePicHolder0.llTop.setLayoutParams(marginLayoutParams1);
                        break;
                    case typeTwoPics:
                        final ViewTwoPicsHolder viewTwoPicsHolder0 = (ViewTwoPicsHolder) holder;
                        viewTwoPicsHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewTwoPicsHolder0.twoPicIvPush.setVisibility(View.VISIBLE);
                        viewTwoPicsHolder0.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewTwoPicsHolder0.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewTwoPicsHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                        viewTwoPicsHolder0.timelineTop.setVisibility(View.INVISIBLE);
                        viewTwoPicsHolder0.timelineMiddle.setLineColor(themeColor);
                        viewTwoPicsHolder0.timelineTop.setLineColor(themeColor);
                        viewTwoPicsHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder0.llTop.getLayoutParams();
                        marginLayoutParams2.topMargin = DensityUtils.dip2px(context, 0f);
                        viewTwoPicsHolder0.llTop.setLayoutParams(marginLayoutParams2);
                        break;
                    case typeGrid:
                        final ViewGridHolder viewGridHolder0 = (ViewGridHolder) holder;
                        viewGridHolder0.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewGridHolder0.gridIvPush.setVisibility(View.VISIBLE);
                        viewGridHolder0.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewGridHolder0.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(themeColor)));
                        viewGridHolder0.timelineMiddle.setVisibility(View.INVISIBLE);
                        viewGridHolder0.timelineTop.setVisibility(View.INVISIBLE);
                        viewGridHolder0.timelineMiddle.setLineColor(themeColor);
                        viewGridHolder0.timelineTop.setLineColor(themeColor);
                        viewGridHolder0.timelineBottom.setLineColor(themeColor);
                        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) viewGridHolder0.llTop.getLayoutParams();
                        marginLayoutParams3.topMargin = DensityUtils.dip2px(context, 0f);
                        viewGridHolder0.llTop.setLayoutParams(marginLayoutParams3);
                        break;
                }
            }

        }

    }


    /**
     * 创建ViewHolder
     * @param viewGroup 父视图组
     * @param viewType 视图类型
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the layout for the given type code and wraps it in the matching holder. A code
        // outside 0 to 3 returns a null holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case typeNoPic:
                // 当 item 类型为 typeNoPic 时，创建一个 ViewNoPicHolder 并将其初始化
                view = LayoutInflater.from(context).inflate(R.layout.living_list_item_no_pic, viewGroup, false);
                holder = new ViewNoPicHolder(view);
                break;
            case typeOnePic:
                // 当 item 类型为 typeOnePic 时，创建一个 ViewOnePicHolder 并将其初始化
                view = LayoutInflater.from(context).inflate(R.layout.living_list_item_1pic, viewGroup, false);
                holder = new ViewOnePicHolder(view);
                break;
            case typeTwoPics:
                // 当 item 类型为 typeTwoPics 时，创建一个 ViewTwoPicsHolder 并将其初始化
                view = LayoutInflater.from(context).inflate(R.layout.living_list_item_2pics, viewGroup, false);
                holder = new ViewTwoPicsHolder(view);
                break;
            case typeGrid:
                // 当 item 类型为 typeGrid 时，创建一个 ViewGridHolder 并将其初始化
                view = LayoutInflater.from(context).inflate(R.layout.living_list_item_grid, viewGroup, false);
                holder = new ViewGridHolder(view);
                break;
        }
        return holder;
    }



    /**
     * Holder for entries without pictures. ButterKnife fills the annotated fields from the
     * inflated view. All four holders share the same ids for their common parts, which is what
     * lets the bind cases mirror one another.
     */
    class ViewNoPicHolder extends RecyclerView.ViewHolder {

        public ViewNoPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;

        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;

        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView noPicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView noPicIv;
        /**
         * The three dashed segments of the timeline: v0, v1 and v2 above, beside and below the
         * dot. The decoration code hides or shows the first two and tints all three.
         */
        @BindView(R.id.v0)
        DashViews timelineTop;
        @BindView(R.id.v1)
        DashViews timelineMiddle;
        @BindView(R.id.v2)
        DashViews timelineBottom;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        /**
         * Hosts the WebView used for justified content; the TextView path hides it.
         */
        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;



    }


    /**
     * Holder for one picture. It adds the picture, its link bar and a RatioFrameLayout to the
     * common fields.
     */
    class ViewOnePicHolder extends RecyclerView.ViewHolder {
        ViewOnePicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;


        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;

        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.bottom_link_layout)
        LinearLayout bottom_link_layout;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;

        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView onePicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView onePicIv;
        @BindView(R.id.rf_top_living)
        RatioFrameLayout rfTopLiving;
        @BindView(R.id.v0)
        DashViews timelineTop;
        @BindView(R.id.v1)
        DashViews timelineMiddle;
        @BindView(R.id.v2)
        DashViews timelineBottom;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;



    }

    /**
     * Holder for two pictures, each with its own link bar.
     */
    class ViewTwoPicsHolder extends RecyclerView.ViewHolder {
        ViewTwoPicsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;

        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.bottom_link_layout1)
        LinearLayout bottom_link_layout1;
        @BindView(R.id.bottom_link_layout2)
        LinearLayout bottom_link_layout2;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.living_list_item_pic2)
        ImageView livingListItemPic2;

        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView twoPicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView twoPicIv;

        @BindView(R.id.v0)
        DashViews timelineTop;
        @BindView(R.id.v1)
        DashViews timelineMiddle;
        @BindView(R.id.v2)
        DashViews timelineBottom;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;
    }

    /**
     * Holder for three or more pictures, shown in a NoScrollGridView fed by
     * LivingGridImageAdapter.
     */
    class ViewGridHolder extends RecyclerView.ViewHolder {
        ViewGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;

        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_comment_gridview)
        NoScrollGridView livingListItemCommentGridview;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView gridIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView gridIv;
        @BindView(R.id.v0)
        DashViews timelineTop;
        @BindView(R.id.v1)
        DashViews timelineMiddle;
        @BindView(R.id.v2)
        DashViews timelineBottom;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;
    }


    /**
     * 自定义 OnLongClickListener，用于在长按时复制文本
     */
    private class LongPressCopyListener implements View.OnLongClickListener {
        private String text;

        private LongPressCopyListener(String text) {
            this.text = text;
        }

        @Override
        public boolean onLongClick(View view) {
            // The copy happens only while the view is still in the pressed state. Returning false
            // leaves the long click unconsumed, so other handling still runs.
            if (view.isPressed()) {
                StringUtils.copyToClipboard(context.getApplicationContext(), text);
            }
            return false;
        }
    }
    /**
     * Grid adapter over LivingPicDetailsBean entries, where cell i shows bean i. It reads the
     * outer adapter's theme and activity and writes the shared gridPlaceholder field.
     */
    public class LivingGridImageAdapter extends BaseAdapter {

        private Context context;
        public ArrayList pics;


        public LivingGridImageAdapter(Context context, ArrayList pics) {
            this.context = context;
            this.pics = pics;
        }

        @Override
        public int getCount() {
            // Throws if pics is null; the bind code always passes a list from getPicDetails, which
            // may be empty.
            return pics.size();
        }

        @Override
        public Object getItem(int i) {
            return pics.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // New cells are inflated once and keep their ViewHolder in the view tag. Reused cells
            // read it back, which avoids repeating the ButterKnife binding.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_img, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final String s = ((LivingPicDetailsBean) pics.get(i)).pic;
            // The square placeholder is resolved again for every cell, from the theme file
            // bitmap_md11.png when present, otherwise from holder_big_11.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {
                String md11 = AppPaths.placeholderDir + "/bitmap_md11.png";
                File file = new File(md11);
                if (file.exists()) {
                    gridPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(md11));
                } else {
                    gridPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
                }
            } else {
                gridPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
            }

            // 加载图片
            if (!StringUtils.isEmpty(s) && context != null && activity != null && !activity.isDestroyed()) {
                // Cells request a 480 by 480 fill resize. GIFs skip the WebP conversion so they
                // keep their animation.
                Glide.with(context)
                        .load(s + (s!= null && (s.endsWith(".gif") || s.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" + "/format,webp"))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(gridPlaceholder)
                        .into(viewHolder.rowGridviewImageview);
                if(theme.themeGray == 1){
                    GrayscaleUtils.applyGray(viewHolder.rowGridviewImageview);
                }
                // Each cell's link bar is shown only for a non-blank link. The click handler reads
                // the bean again by index when tapped.
                if (!StringUtils.isBlank(((LivingPicDetailsBean) pics.get(i)).picLinkUrl)) {
                    viewHolder.bottom_link_layout.setVisibility(View.VISIBLE);
                    viewHolder.bottom_link_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", ((LivingPicDetailsBean) pics.get(i)).picLinkUrl);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            NavigationHelper.openWebPage(context, bundle);
                        }
                    });
                } else {
                    viewHolder.bottom_link_layout.setVisibility(View.GONE);
                }
            } else {
                // An empty URL or a destroyed activity shows the placeholder. In that case the
                // link bar's visibility is left as the reused cell had it.
                viewHolder.rowGridviewImageview.setImageDrawable(gridPlaceholder);
            }
            return view;
        }

        /**
         * Binds the image, link bar and video badge views of one grid cell.
         */
        class ViewHolder {
            @BindView(R.id.row_gridview_imageview)
            ImageView rowGridviewImageview;
            @BindView(R.id.bottom_link_layout)
            LinearLayout bottom_link_layout;
            @BindView(R.id.row_video)
            ImageView rowVideo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
