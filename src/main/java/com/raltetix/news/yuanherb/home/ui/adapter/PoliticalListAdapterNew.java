/*
 * Shows political leader columns in a RecyclerView, and each adapter position holds a row that is
 * a list of column maps. updateData turns the caller's flat list into those rows: it tags each map
 * with an itemType, joins runs of grid-type maps into one row, then works out the read-count
 * settings and refreshes. getItemViewType reads that itemType from a row's first map, with two
 * reserved types for a header and a single top image at position 0. onCreateViewHolder and
 * onBindViewHolder pick one of six layouts to match. Name, job and head image are bound through an
 * ArticleListLoader, while the normal layout can also list a column's articles, each opening by
 * article type.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ArticleUtils;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import loader.ArticleListLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PoliticalListAdapterNew extends RecyclerView.Adapter {
    /**
     * One entry per adapter position, each an ArrayList of HashMap column maps; only grid rows
     * hold more than one map. Its size is the item count, so a header or top image takes the slot
     * of items[0] rather than adding a position.
     */
    ArrayList items = new ArrayList();
    private HeaderViewHolder headerHolder;
    Context context;
    ArrayList headerData = new ArrayList();
    /**
     * Reserved view types kept outside 0 to 3, the values that come from itemType, so the two
     * kinds can't clash.
     */
    private int headerViewType =666;
    /**
     * Set to 1 when updateData receives non-empty header data; getItemViewType then gives position
     * 0 to the header.
     */
    private int hasHeader=0;
    private int topViewType=777;
    private int sourceType=0;
    private boolean hideReadCount=false;
    private int pageStep=1;
    private Column column;
    /**
     * How many leader "0" columns may take the one-person type 3 before later ones fall to
     * defaultItemType. It is parsed from a string in updateData and set to 0 when that step fails.
     */
    private  int topCount;
    /**
     * The application context cast to ThemeData; it is read for placeholder images and for the
     * global read-count switch.
     */
    private ThemeData themeData=(ThemeData) ReaderApplication.applicationContext;
    private String json;
    /**
     * Binds name, job and head image for types 3 and 0 and opens a column on click; its
     * layoutStyle decides where the show-more tag sits.
     */
    private ArticleListLoader itemBinder;
    private Activity activity;
    /**
     * The single-key singleTopJson map when it came first in the list. While it is non-null,
     * position 0 shows the top image unless a header takes that position.
     */
    HashMap singleTopMap;
    private Drawable defaultHolderDrawable;
    private Drawable defaultHeadDrawable;
    private boolean showReadCount=true;

    /**
     * Type given to columns that qualify for neither type 2 nor type 3. It is also handed to the
     * grid adapter, and passed to bindItem as a flag when it equals "1".
     */
    public String defaultItemType="0";

    public PoliticalListAdapterNew(Context context){
        this.context=context;
        itemBinder = new ArticleListLoader(context);


        // The themed placeholder file is used only when the theme names a placeholder image and
        // the file exists on disk; otherwise the bundled drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.placeholderDir + "/bitmap_md31.png").exists()) {
            defaultHolderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir + "/bitmap_md31.png"));
        } else {
            defaultHolderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.placeholderDir + "/bitmap_md34.png").exists()) {
            defaultHeadDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir + "/bitmap_md34.png"));
        } else {
            defaultHeadDrawable = context.getResources().getDrawable(R.drawable.new_home_political_head);
        }
    }

    public void pauseHeader(){
        if (headerHolder!=null) {
            NewHeaderView headerView = headerHolder.headerView;
        }
    }


    public void resumeHeader(){
        if (headerHolder!=null) {
            NewHeaderView headerView = headerHolder.headerView;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so when a header and a single top map both exist, position
        // 0 shows the header.
        if (position==0 && hasHeader>0){
            return headerViewType;
        }

        if (position==0 && singleTopMap!=null){
            return topViewType;
        }
        // Type comes from the row's first map; grid rows only ever hold "1" maps, so checking the
        // first is enough. The placeholder "type" row has no itemType and, like an empty row, maps
        // to 0.
        ArrayList rows = (ArrayList) items.get(position);
        if (rows != null && rows.size() > 0) {
            HashMap firstMap = (HashMap) rows.get(0);
            String itemType=(String) firstMap.get("itemType");

            if ("2".equals(itemType)){
                return 2;
            }else if ("1".equals(itemType)){
                return 1;
            }else if ("3".equals(itemType)){
                return 3;
            }else {
                return 0;
            }
        }else {
            return 0;
        }
    }

    /**
     * Counts leader "0" columns that used up the top quota. It carries over across appends and is
     * reset only on a full reload.
     */
    private int topIndex;
    private  DrawableItemDecoration dividerDecoration;

    /**
     * With refresh true the new rows are appended; with false, items, topIndex, hasHeader and
     * singleTopMap are cleared first. Header data, json, sourceType and column are replaced on
     * every call either way.
     */
    public void updateData(boolean refresh, ArrayList listData, ArrayList headerData,String json,int sourceType,Column column,String topCount,String defaultItemType) {
        this.headerData=headerData;
        this.json=json;
        this.sourceType=sourceType;
        this.column=column;
        try {
            if (!refresh) {
                items.clear();
                topIndex=0;
                hasHeader=0;
                this.singleTopMap=null;
            }
            this.defaultItemType=defaultItemType;
            // A blank topCount counts as 0. A non-numeric one throws here, before any row is
            // added, and the catch then sets topCount to 0.
            this.topCount= Integer.valueOf(StringUtils.isBlank(topCount)?"0":topCount);
            // 连续的宫格类型(1)合并为一行，其它类型各占一行
            ArrayList rows=new ArrayList();
            for (int i = 0; i < listData.size(); i++) {
                HashMap itemMap= (HashMap) listData.get(i);
                // Only the first entry may be a placeholder: a map whose single key is "type" or
                // "singleTopJson" gets a row of its own, and the second kind also becomes the top
                // image source.
                if (itemMap!=null && i==0 && itemMap.size()==1 && itemMap.containsKey("type")) {
                    rows.add(itemMap);
                    items.add(rows);
                    rows=new ArrayList();
                }else if (itemMap!=null && i==0 && itemMap.size()==1 && itemMap.containsKey("singleTopJson") ) {
                    rows.add(itemMap);
                    items.add(rows);
                    rows=new ArrayList();
                    this.singleTopMap=itemMap;
                }else {

                    // A null entry after index 0 throws on the get and ends the loop through the
                    // catch. A column that doesn't parse gives a blank NewColumn, whose leader
                    // matches no rule, so the map gets defaultItemType.
                    NewColumn newColumn = NewColumn.objectFromData((String) itemMap.get("column"));
                    if (newColumn==null){
                        newColumn=new NewColumn();
                    }
                    String leader=newColumn.keyLeader;
                    // Every column starts as type 3 unless a rule below changes it.
                    String columnDefaultType="3";
                    if (!StringUtils.isBlank(newColumn.keyword)) {
                        // keyword must hold a JSON object; malformed text throws to the catch and
                        // stops the loop at this entry.
                        JSONObject jsonObject=new JSONObject(newColumn.keyword);
                        int showSubPolicy=jsonObject.optInt("showSubPolicy",0);
                        // showSubPolicy 1 always picks the pic type 2. A leader "0" column here
                        // still uses up one slot of the topCount quota, even though it isn't shown
                        // as type 3.
                        if (showSubPolicy==1) {

                            if ("0".equals(leader)){
                                topIndex++;
                            }
                            columnDefaultType="2";

                        }else {
                            // With topCount 2 and three leader "0" columns, the first two keep
                            // type 3 (topIndex goes to 1, then 2) and the third gets
                            // defaultItemType.
                            if ("0".equals(leader) && topIndex<this.topCount && this.topCount>0){
                                topIndex=topIndex+1;
                            }else {
                            columnDefaultType=defaultItemType;
                        }
                        }

                    } else {
                        if ("0".equals(leader) && topIndex<this.topCount && this.topCount>0){
                            topIndex=topIndex+1;
                        }else {
                            columnDefaultType=defaultItemType;
                        }
                    }

                    // The type is written onto the caller's map itself, and getItemViewType and
                    // onBindViewHolder read it from there later.
                    itemMap.put("itemType", columnDefaultType);

                    // Grid maps pile up in rows until a non-grid map arrives or the list ends. For
                    // types 1,1,1,1,3 the result is [[a,b,c,d],[e]]: the four grid maps share one
                    // position and wrap in the three-column grid.
                    if ("1".equals(columnDefaultType)) {
                        rows.add(itemMap);
                        // Flushing at the last index keeps a trailing grid run from being dropped
                        // when the loop ends.
                        if (i == listData.size() - 1) {
                            items.add(rows);
                            rows = new ArrayList();
                        }
                    } else {
                        // Any open grid run is closed before this map, so positions keep the input
                        // order.
                        if (rows.size() > 0) {
                            items.add(rows);
                        }
                        rows = new ArrayList();
                        rows.add(itemMap);
                        items.add(rows);
                        rows = new ArrayList();
                    }

                }

            }

            // hasHeader is only raised here, after the loop, so a failure inside the loop leaves
            // it unset.
            if (this.headerData!=null && this.headerData.size()>0){
                hasHeader=1;
            }
        }catch (Exception e){
            // The rows added before the failure stay in place.
            e.printStackTrace();
            this.topCount=0;
        }

        // hideReadCount is only ever set to true here, so a later json without the flag doesn't
        // clear it. A missing key or bad json is ignored.
        if(!StringUtils.isEmpty(json)) {
            try {
                JSONObject jObject = new JSONObject(json);
                int hideReadCount = jObject.getInt("hideReadCount");
                if (1 == hideReadCount) {
                    this.hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        // 全局隐藏优先，其次是栏目设置，最后是列表设置
        if (themeData!=null && themeData.isHideAllReadCount) {
            showReadCount = false;
        } else if (column != null && themeData != null && !themeData.isHideAllReadCount) {
            // With a column given, showColRead "1" hides counts. Otherwise the config value alone
            // decides, and the list json's hideReadCount isn't consulted on this path.
            String showColRead = column.showColRead;
            if (showColRead != null && showColRead.equals("1")) {
                showReadCount = false;
            } else {
                if (!StringUtils.isEmpty(isShowReadCount)) {
                    if (isShowReadCount.equals("0")) {
                        showReadCount = false;
                    } else {
                        showReadCount = true;
                    }
                } else {
                    showReadCount = true;
                }
            }

        } else {
            // Without a column or themeData, a config value of "0" hides counts; any other value,
            // or none, falls back to the list json's flag.
            if (!StringUtils.isEmpty(isShowReadCount)) {
                if (isShowReadCount.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = !hideReadCount;
                }
            } else {
                showReadCount = !hideReadCount;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header holder is also stored in a field for pauseHeader and resumeHeader. Its view
        // is sized from headerData at creation time.
        if (viewType == headerViewType){
            //header
            NewHeaderView headerView=new NewHeaderView(context,headerData.size(),sourceType,hideReadCount,column,new StyleMarker(){},activity);
            headerHolder= new HeaderViewHolder(headerView);
            return headerHolder;
        }else if (viewType == topViewType){
            //top
            View view= LayoutInflater.from(context).inflate(R.layout.home_political_list_top,parent,false);
            return new TopImageViewHolder(view);
        }else if (viewType == 2){
            View view= LayoutInflater.from(context).inflate(R.layout.political_list_type_pic_layout,parent,false);
            return new PicViewHolder(view);
        }else if (viewType == 1){
            //1*3
            View view= LayoutInflater.from(context).inflate(R.layout.political_list_type_grid_layout,parent,false);
            return new GridViewHolder(view);
        }else if (viewType == 3){
            View view= LayoutInflater.from(context).inflate(R.layout.political_list_type_one_people_layout,parent,false);
            return new OnePeopleViewHolder(view);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.political_list_type_normal_layout,parent,false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType=getItemViewType(position);

        if (viewType==headerViewType){
            HeaderViewHolder headerHolder=(HeaderViewHolder) holder;
            // Items and count are reset on every bind, so a reused header shows the latest
            // headerData.
            headerHolder.headerView.ignoreGrayTheme=true;
            headerHolder.headerView.setItems(headerData);
            headerHolder.headerView.setCount(headerData.size());
        }else if (viewType==topViewType){
            TopImageViewHolder top1Holder=(TopImageViewHolder) holder;

            try {
                // A missing key or bad JSON lands in the catch, which shows a plain-colour
                // placeholder; a missing pic1 gives an empty URL rather than an exception.
                String json=(String) singleTopMap.get("singleTopJson");
                JSONObject jsonObject=new JSONObject(json);

                String imgUrl=jsonObject.optString("pic1","");

                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imgUrl).placeholder(R.drawable.holder_big_52);
                requestBuilder.centerCrop().into(top1Holder.topImage);
            }catch (Exception e){
                e.printStackTrace();
                top1Holder.topImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_pure_color));
            }
        }else {
            // For regular rows, the first map's column JSON drives every layout below; a grid row
            // hands all its maps to the grid adapter.
            ArrayList rows= (ArrayList) items.get(position);
           HashMap first=(HashMap) rows.get(0);
            NewColumn column=NewColumn.objectFromData((String) first.get("column"));
            if (viewType==2){
                PicViewHolder pic2Holder=(PicViewHolder) holder;

                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(column.imgUrl).placeholder(R.drawable.holder_31);
                requestBuilder.centerCrop().into(pic2Holder.picImage);

                pic2Holder.picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // first and column are captured per bind, so each click opens the column
                        // bound at that time.
                        itemBinder.openColumn(context, first,null,column);
                    }
                });
            }else if (viewType==1){
                GridViewHolder grid3Holder=(GridViewHolder) holder;
                // A new adapter and layout manager are made on every bind, so a recycled grid
                // always shows the current row's maps.
                PoliticalGridListAdapter adapter=new PoliticalGridListAdapter(rows,context,defaultItemType);
                GridLayoutManager layoutManager=new GridLayoutManager(context,3);

                // A decoration is added only when the grid has none, so rebinding a recycled grid
                // doesn't stack spacers. The shared field ends up pointing to whichever decoration
                // was made last.
                if (dividerDecoration==null || grid3Holder.gridView.getItemDecorationCount()<=0) {
                    // mutate() gives this drawable its own state, so resizing it to 0 by 0 dp
                    // doesn't affect other users of the same resource.
                    GradientDrawable myDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.transparent_splite_line_view).mutate();
                    myDrawable.setSize(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0));
                    dividerDecoration = new DrawableItemDecoration(context,
                            myDrawable);
                    grid3Holder.gridView.addItemDecoration(dividerDecoration);
                }

                grid3Holder.gridView.setLayoutManager(layoutManager);
                grid3Holder.gridView.setAdapter(adapter);
            }else if (viewType == 3){
                OnePeopleViewHolder postHolder=(OnePeopleViewHolder) holder;
                // No article is passed for the one-person layout; the last argument tells bindItem
                // whether the default type is the grid type "1".
                itemBinder.bindItem(context, null,column,
                        first,
                        postHolder.tvHomePoliName,
                        postHolder.tvHomePoliJob,
                        postHolder.imgHomePoliticalItemHead,
                        postHolder.itemView,
                        "1".equalsIgnoreCase(defaultItemType));
                if (ReaderApplication.getInstace().isDarkMode) {
                    postHolder.shadow_layout.setLayoutBackground(context.getResources().getColor(R.color.card_bg_color_dark));
                }
                postHolder.shadow_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemBinder.openColumn(context, first,null,column);
                    }
                });

                // This cast needs the tag's parent to be a FrameLayout. With layoutStyle 1 and a
                // default type of "0", the tag moves to the bottom-left.
                if (itemBinder.layoutStyle == 1 && "0".equals(defaultItemType)) {
                    FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) postHolder.tvPoliticalShowMoreTag.getLayoutParams();
                    tvParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    postHolder.tvPoliticalShowMoreTag.setLayoutParams(tvParams);
                }
            }else {
                NormalViewHolder postHolder=(NormalViewHolder) holder;
                // The container is cleared on every bind so a recycled holder doesn't keep the
                // previous column's article rows.
                postHolder.listPoliticalArticlesContainer.removeAllViews();
                ArrayList<HashMap<String,Object>> articleList=null;
                // Article rows are built only when the global setting allows them and the map
                // carries a non-empty "list" JSON.
                if (ReaderApplication.getInstace().configBean.OverallSetting.isShowPoliticalListArticle) {
                    if (first.containsKey("list")) {
                        String json = (String) first.get("list");
                        if (!StringUtils.isEmpty(json)) {
                            try {
                                // Wraps the raw article JSON in the shape buildArticleList takes,
                                // with version "0" and hasMore true.
                                HashMap<String, Object> listData=new HashMap<>();
                                if (!StringUtils.isEmpty(json)) {
                                    listData.put("version", "0");
                                    listData.put("hasMore", true);
                                    listData.put("articles", json);
                                }
                              articleList = ListDataUtils.buildArticleList(listData, 0);
                                    // Both branches leave strictMode equal to articleList.size()
                                    // >= 2.
                                    boolean strictMode=true;
                                    if (strictMode && articleList.size()>=2) {
                                        strictMode = true;
                                    } else {
                                        //其它情况都按非严格模式
                                        strictMode = articleList.size() >= 2;
                                    }
                                    // With two or more articles, the first is held back for
                                    // bindItem and the rest become rows. With four articles,
                                    // article 0 goes to bindItem and rows are added for 1 to 3,
                                    // with the divider hidden on row 1. Fewer than two articles
                                    // give no rows.
                                    if (strictMode){
                                        postHolder.listPoliticalArticlesContainer.removeAllViews();
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context,0.5f));
                                        layoutParams.rightMargin = DensityUtils.dp2px(context,15f);
                                        layoutParams.leftMargin = DensityUtils.dp2px(context,15f);
                                        for (int i = strictMode ? 1 : 0; i < articleList.size(); i++) {
                                            final HashMap<String, Object> article = articleList.get(i);

                                            View itemView=LayoutInflater.from(context).inflate(R.layout.political_normal_item_article_layout,null);

                                            View divide_line=itemView.findViewById(R.id.divide_line);
                                            TextView titleView=itemView.findViewById(R.id.title);
                                            // Text is 17sp in the older-version mode and 15sp
                                            // otherwise, and the colour switches with dark mode.
                                            titleView.setTextSize(ReaderApplication.getInstace().olderVersion ? 17 : 15);
                                            titleView.setTextColor(Color.parseColor(ReaderApplication.getInstace().isDarkMode ? "#CDCDCD" : "#333333"));
                                            titleView.setText((CharSequence) article.get("title"));

                                            // This id comes from the row's NewColumn and is parsed
                                            // back to int for the detail and image screens. Video,
                                            // link and live items get the adapter's Column field
                                            // instead.
                                            String columnId="" + column.columnID;
                                            if(strictMode?i==1:i==0){
                                                divide_line.setVisibility(View.GONE);
                                            }else {
                                                divide_line.setVisibility(View.VISIBLE);
                                            }
                                            titleView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Routing by articleType: 0 and 7 open the news
                                                    // detail, 1 images, 2 video, 3 a special, 4 and 8 a
                                                    // link, and 6 a live item. Any other value does
                                                    // nothing.
                                                    String articleType = ArticleUtils.getStringValue(article,"articleType");
                                                    if (articleType.equalsIgnoreCase("0")) {
                                                        NavigationHelper.openNewsDetail(context, article, Integer.parseInt(columnId));
                                                    }
                                                    else if (articleType.equalsIgnoreCase("2")) {
                                                        NavigationHelper.openVideoItem(context, article, PoliticalListAdapterNew.this.column);
                                                    } else if (articleType.equalsIgnoreCase("1")) {
                                                        NavigationHelper.openImageView(context, article, Integer.parseInt(columnId));
                                                    } else if (articleType.equalsIgnoreCase("3")) {


                                                        NavigationHelper.openSpecialNews(context, (HashMap)article);


                                                    }else if (articleType.equalsIgnoreCase("4")) {
                                                        NavigationHelper.openNewsLink(context, article, articleType, PoliticalListAdapterNew.this.column);

                                                    } else if (articleType.equalsIgnoreCase("6")) {

                                                        NavigationHelper.openLivingItem(context, article, PoliticalListAdapterNew.this.column);

                                                    }  else if (articleType.equals("7")) {
                                                        NavigationHelper.openNewsDetail(context, article, Integer.parseInt(columnId));
                                                    }else if (articleType.equals("8")) {
                                                        NavigationHelper.openNewsLink(context, article, articleType, PoliticalListAdapterNew.this.column);

                                                    }
                                                }
                                            });
                                            postHolder.listPoliticalArticlesContainer.addView(itemView);
                                        }

                                    }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }
                }
                // Follows the same size rule as the loop: the first article is passed only when
                // two or more were parsed, and null otherwise.
                HashMap<String, Object> politicalArticleFirstItem =  (articleList!=null && articleList.size()>=2)?articleList.get(0):null;
                itemBinder.bindItem(context, politicalArticleFirstItem,column,
                        first,
                        postHolder.tvHomePoliName,
                        postHolder.tvHomePoliJob,
                        postHolder.imgHomePoliticalItemHead,
                        postHolder.itemView,
                        "1".equalsIgnoreCase(defaultItemType));
                // Here the tag sits in a RelativeLayout, and removing ALIGN_PARENT_RIGHT releases
                // it from the right edge.
                if (itemBinder.layoutStyle == 1 && "0".equals(defaultItemType)) {
                    RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) postHolder.tvPoliticalShowMoreTag.getLayoutParams();
                    tvParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    postHolder.tvPoliticalShowMoreTag.setLayoutParams(tvParams);
                }

            }
        }

    }

    /**
     * The item view itself must be a NewHeaderView, or the cast in the constructor fails.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{

        NewHeaderView headerView;

        public HeaderViewHolder(View item) {
            super(item);
            this.headerView=(NewHeaderView) item;
        }
    }

    /**
     * Holds the top banner image, which is looked up once per created view.
     */
    class TopImageViewHolder extends RecyclerView.ViewHolder{

        ImageView topImage;

        public TopImageViewHolder(View item) {
            super(item);
            this.topImage=item.findViewById(R.id.img_home_political_top);
        }
    }


    class PicViewHolder extends RecyclerView.ViewHolder{

        ImageView picImage;

        public PicViewHolder(View item) {
            super(item);
            this.picImage=item.findViewById(R.id.pic);
        }
    }

    /**
     * Holds the nested RecyclerView that shows a grid row's maps three per line.
     */
    class GridViewHolder extends RecyclerView.ViewHolder{

        RecyclerView gridView;

        public GridViewHolder(View item) {
            super(item);
            this.gridView=item.findViewById(R.id.gridview);
        }
    }

    /**
     * These field names and ids must match the binding class that fills them, because
     * ButterKnife.bind finds that class for this holder.
     */
    class OnePeopleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.tv_political_show_more_tag)
        TextView tvPoliticalShowMoreTag;
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        public OnePeopleViewHolder(View item) {
            super(item);
            ButterKnife.bind(this,item);
        }
    }

    /**
     * Uses the same four views as the one-person holder, plus the container that receives article
     * title rows.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.tv_political_show_more_tag)
        TextView tvPoliticalShowMoreTag;
        @BindView(R.id.list_political_articles_container)
        LinearLayout listPoliticalArticlesContainer;

        public NormalViewHolder(View item) {
            super(item);
            ButterKnife.bind(this,item);
        }
    }

}
