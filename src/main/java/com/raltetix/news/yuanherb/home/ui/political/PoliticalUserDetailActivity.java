/*
 * Shows a detail screen for one column entry: a head image, the name, an optional extra
 * description line and the column's description text. getBundleExtras keeps the serialized column
 * and the extra description string from the launch extras. initData later renders them, so it
 * leaves the views untouched when no column was passed. The head image uses a cached bitmap or a
 * bundled drawable as placeholder, and fetches the remote image only on WiFi. setContentView also
 * makes the system bars transparent and pushes the content below the status bar, while the two
 * theme methods give the base class its dark and normal styles.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;

import java.io.File;

import logging.GrayscaleUtils;

/**
 * Bound view fields are filled by the view binding class and must stay non-private so it can
 * assign them.
 */
public class PoliticalUserDetailActivity extends BaseActivity {


    @BindView(R.id.img_home_political_item_head)
    ImageView imgHomePoliticalItemHead;
    @BindView(R.id.tv_political_detail_name)
    TextView tvPoliticalDetailName;
    @BindView(R.id.tv_political_detail_des_top)
    TextView tvPoliticalDetailDesTop;
    @BindView(R.id.tv_political_detail_jop)
    TextView tvPoliticalDetailJop;
    @BindView(R.id.img_special_back)
    ImageView img_special_back;
    @BindView(R.id.v_political_content)
    View vPoliticalContent;


    private NewColumn column;
    private String detailDes;
    private Drawable headDrawable;

    @Override
    protected void initView() {

        setupNavigationBarBehavior(findViewById(R.id.ll_political_view));

        img_special_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Extras missing either key leave the field null, which initData treats as no column
            // or no extra description.
            column = (NewColumn) extras.getSerializable("column");
            detailDes = extras.getString("DetailDes");
        }
    }
    @Override
    protected void initData() {
        if (column != null) {

            // An empty image URL hides the head view entirely instead of showing a placeholder.
            if (!StringUtils.isEmpty(column.imgUrl)) {
                imgHomePoliticalItemHead.setVisibility(View.VISIBLE);

                ThemeData themeData = this.themeData;
                // The cached bitmap is used only when the theme names a placeholder image and the
                // cache file actually exists; otherwise the bundled head drawable is the fallback.
                if(themeData!=null&&!StringUtils.isEmpty(themeData.placeholderImg)&&new File(AppPaths.cacheDir + "/bitmap_md34.png").exists()) {
                    headDrawable=new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md34.png"));
                } else {
                    headDrawable=mContext.getResources().getDrawable(R.drawable.new_home_political_head);
                }

                // With no theme data, or when isWiFi is false, only the placeholder is shown and
                // no network request is made.
                if(themeData==null||!themeData.isWiFi){
                    imgHomePoliticalItemHead.setImageDrawable(headDrawable);
                }else{
                    // The placeholder stays visible until Glide finishes loading the URL, and
                    // centerCrop fills the view.
                    Glide.with(mContext).load(column.imgUrl).centerCrop().placeholder(headDrawable).into(imgHomePoliticalItemHead);
                    // themeData cannot be null here, because the null case took the branch above.
                    if(this.themeData.themeGray==1){
                        // A themeGray value of 1 turns the head view grayscale; this applies only
                        // on the WiFi branch.
                        GrayscaleUtils.toGrayscale(imgHomePoliticalItemHead);
                    }
                }
            } else {
                imgHomePoliticalItemHead.setVisibility(View.GONE);
            }
            tvPoliticalDetailName.setText(column.columnName);
            // Both null and empty descriptions hide the extra line, so it takes no space in the
            // layout.
            if (StringUtils.isNullOrEmpty(detailDes)) {
                tvPoliticalDetailDesTop.setVisibility(View.GONE);
            } else {
                tvPoliticalDetailDesTop.setVisibility(View.VISIBLE);
                tvPoliticalDetailDesTop.setText(detailDes);
            }
            tvPoliticalDetailJop.setText(column.description);

            // Lifting the line limit on all three text views lets long names and descriptions show
            // in full, whatever limit the layout sets.
            tvPoliticalDetailName.setMaxLines(Integer.MAX_VALUE);
            tvPoliticalDetailJop.setMaxLines(Integer.MAX_VALUE);
            tvPoliticalDetailDesTop.setMaxLines(Integer.MAX_VALUE);

        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_political_user_detail_activity;
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set before the bars are made transparent and the padding is applied.
        super.setContentView(layoutResID);
        CommonParams.setStatusBarTransparent(this);
        CommonParams.setNavigationBarTransparent(this);

        if (readApp.isDarkMode) {
            // The status bar style changes only in dark mode; normal mode keeps whatever the base
            // class set.
            setStatusBar(4);
        }
        // Padding the content view by the status bar height keeps it from drawing under the now
        // transparent status bar.
        DensityUtils.setTopPadding(vPoliticalContent, readApp.staBarHeight);

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

}
