/*
 * Shows a column's detail screen: a header image for the passed column, a collapsing app bar whose
 * toolbar fades in as it collapses, and a list of sub-columns fetched from the API.
 * getBundleExtras reads the extras. initView then styles the window, sets the texts, starts the
 * first load and wires up the scroll and refresh listeners. Each load, whether initial or from
 * pull-to-refresh, fetches the column list for the column's id, splits it into street and other
 * columns, refills dataList and hands the street list to the adapter.
 */
package com.raltetix.news.yuanherb.Local;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.Local.adapter.LocalDtailAdapter;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.request.ApiClient;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

public class LocalDetailActivity extends BaseActivity {
    @BindView(R.id.local_toolbar_text)
    TextView localToolbarText;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.local_recyclerView)
    XRecyclerView localRecyclerView;
    @BindView(R.id.head_img)
    SelfadaptionImageView headImg;
    @BindView(R.id.local_appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.local_toolbar)
    Toolbar localToolbar;
    @BindView(R.id.local_toolbar_name)
    TextView localToolbarName;

    NewColumn column;
    String columnName;
    String lifeBg;
    String columnDetailName;
    LocalDtailAdapter adapter;

    ArrayList dataList = new ArrayList();

    @Override
    protected String ActivityTitle() {
        return "";
    }

    /**
     * 改变颜色透明度
     */
    public int changeAlpha(int color,float fraction){
        // Scales only the alpha channel; e.g. 0xFF112233 with fraction 0.5 gives alpha (int)127.5
        // = 127, so 0x7F112233 with RGB untouched.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        alpha = (int) (alpha * fraction);
        return Color.argb(alpha,red,green,blue);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras all four fields stay null; initView reads column.colLifeBg and
        // column.columnID, so it needs the "column" extra to be present.
        if (extras != null) {
            column = (NewColumn) extras.getSerializable("column");
            columnName = extras.getString("columnName");
            lifeBg = extras.getString("colLifeBg");
            columnDetailName = extras.getString("columnDetailName");
        }

    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_local_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initView() {

        // Lets the layout draw under a transparent status bar so the header image reaches the top
        // of the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        headImg.setRatio(3f);
        // An image load starts only when colLifeBg is non-empty; Glide shows holder_big_21 while
        // it loads.
        if (!StringUtils.isEmpty(column.colLifeBg)) {
            Glide.with(mContext).load(column.colLifeBg).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_21).into(headImg);
        }
        // A gray theme (themeGray == 1) desaturates the header and colors the list with
        // one_key_grey instead of the parsed themeColor.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.applyGrayscale(headImg);
        }
        localToolbarText.setText(columnName);
        localToolbarName.setText(columnDetailName);

        if (DeviceUtils.isTransparentStatusBarSupported()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (themeData.themeGray == 1) {
            // Both calls pass a color and the dark-mode flag; Color.parseColor throws
            // IllegalArgumentException if themeColor is not a valid color string.
            localRecyclerView.y(getResources().getColor(R.color.one_key_grey), readApp.isDarkMode);
        }else{
            localRecyclerView.y(Color.parseColor(themeData.themeColor), readApp.isDarkMode);
        }

        // The request starts before the adapter is created below, so handleColumns needs its
        // callback to arrive after initView has set adapter.
        loadColumns(column.columnID);

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
               // verticalOffset runs from 0 (expanded) to -getTotalScrollRange() (collapsed); with
               // a range of 300 and offset -150 the fraction is 0.5, so dialogColor is drawn at
               // half its alpha.
               localToolbar.setBackgroundColor(changeAlpha(dialogColor, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
               // Fully expanded: white back arrow, hidden title, and fullscreen layout flags
               // without the light status bar flag.
               if(verticalOffset == 0){
                   imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),ColorStateList.valueOf(getResources().getColor(R.color.white))));
                   localToolbarText.setVisibility(View.GONE);
                   localToolbarText.setTextColor(iconColor);
                   if (DeviceUtils.isTransparentStatusBarSupported()) {
                       View decor = getWindow().getDecorView();
                       decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                   }
               }else if (Math.abs(verticalOffset) > appbarLayout.getTotalScrollRange()) {
                   localToolbarText.setVisibility(View.VISIBLE);

               } else {
                   //手指滚动时
                   localToolbarText.setVisibility(View.VISIBLE);
                   // While partly collapsed, the back arrow and title use iconColor scaled by the
                   // same fraction, and on supporting devices the status bar switches to dark
                   // icons.
                   imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(changeAlpha(iconColor,Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()))));
                   localToolbarText.setTextColor(changeAlpha(iconColor,Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                   if (DeviceUtils.isLightStatusBarSupported()) {
                       View decor = getWindow().getDecorView();
                       decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                   }
               }


            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localRecyclerView.setLayoutManager(linearLayoutManager);

        // dataList is handed over here; handleColumns later clears and refills it in place and
        // then calls notifyDataSetChanged.
        adapter = new LocalDtailAdapter(mContext, dataList, column.columnName);
        localRecyclerView.setAdapter(adapter);
        localRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request; onLoadMore only logs, so no further
                // pages are fetched.
                loadColumns(column.columnID);
            }

            @Override
            public void onLoadMore() {
                Logger.log("NewsColumnRvListFragment","onLoadMore====");

            }
        });


    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    /**
     * 获取栏目列表
     *
     * @param categoryId
     */
    private void loadColumns(int categoryId) {
        // categoryId becomes a string by concatenation, e.g. 15 gives "15"; both callbacks cast
        // their argument to String, so any other type throws ClassCastException.
        ApiClient.getInstance().getColumnList(categoryId + "", "", new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleColumns((String) o);
            }

            @Override
            public void onFail(Object o) {
                onError((String) o);
            }

            public void onError(String msg) {
                // On failure only the refresh indicator stops; dataList keeps its earlier items.
                localRecyclerView.refreshComplete();
            }

            public void handleColumns(String json) {
                // A null or empty body leaves the list and the refresh state as they are.
                if (null != json && json.length() > 0) {
                    dataList.clear();
                    ColumnsResponse columnsResponse = com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse.objectFromData(json);
                    if (columnsResponse.columns.size() > 0) {
                        ArrayList<NewColumn> streetCols = new ArrayList<>();
                        List<NewColumn> otherCols = new ArrayList<>();
                        int otherCount = 0;
                        // columnProperty 2 goes to otherCols and 1 goes to streetCols; other
                        // values are dropped. E.g. properties [2,1,2,1] give otherCols [c0,c2] and
                        // streetCols [c1,c3].
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            NewColumn column = columnsResponse.columns.get(i);
                            int columnProperty = column.columnProperty;
                            if (columnProperty == 2) {
                                // 其他
                                otherCols.add(column);
                            } else if (columnProperty == 1) {
                                // 街道 只展示一个
                                otherCount++;
                                streetCols.add(column);
                            }
                        }
                        // Only the first street column joins the list, after all the others: the
                        // example becomes [c0,c2,c1], while the adapter receives the whole street
                        // list [c1,c3].
                        if (otherCount > 0) {
                            otherCols.add(streetCols.get(0));
                        }
                        dataList.addAll(otherCols);
                        adapter.setStreetList(streetCols);
                        adapter.notifyDataSetChanged();
                        localRecyclerView.refreshComplete();


                        // Jumps to the top, then requests a smooth scroll to the same position, so
                        // a refreshed list starts at its first item.
                        localRecyclerView.scrollToPosition(0);
                        localRecyclerView.smoothScrollToPosition(0);

                    } else {
                        adapter.notifyDataSetChanged();
                        localRecyclerView.refreshComplete();
                    }

                }
            }



        });

    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }


    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back image is handled; clicking it closes the screen.
            case R.id.img_back:
                finish();
                break;
        }
    }
}
