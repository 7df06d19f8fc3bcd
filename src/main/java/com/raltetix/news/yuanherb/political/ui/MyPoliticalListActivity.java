/*
 * Shows one of two fragments in the my_political_list container: a question-asking form or a
 * political list, chosen by launch extras. getBundleExtras reads those extras into fields.
 * initData sets userId from the account, if there is one, and then calls loadFragment.
 * loadFragment uses the fields filled by getBundleExtras, so the extras must be read first. In ask
 * mode, the top-right text view becomes a submit button that calls the form fragment's submit().
 * initView also builds two layered backgrounds that differ only in their bottom strip color.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;

/**
 * 我的问政列表页/提问页
 */
public class MyPoliticalListActivity extends BaseActivity implements IBridgePictureBehavior {

    /**
     * The cast runs when the activity object is constructed and throws ClassCastException if the
     * application context is not a ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Stays "-1" when no account info is available.
     */
    private String userId = "-1";
    private String columnName;
    private boolean isMyPolitical;
    private boolean isAskQuesPolitical;
    private AskPoliticalParentFragment parentFragment;
    private AskQuestionFragment questionFragment;
    private NewColumn column;
    private LayerDrawable layerDrawable;
    private LayerDrawable layerDrawableOther;
    private int agreement;
    private int anonymous;
    @BindView(R.id.my_political_list)
    FrameLayout my_political_list;
    @BindView(R.id.img_right_galley)
    TypefaceTextViewInCircle img_right_galley;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Any exception while reading is caught, leaving later fields at their defaults. For
        // example, null extras throw on the first line, so columnName stays null and both flags
        // stay false, and the list fragment is loaded.
        try {
            columnName = extras.getString("columnName");
            column = (NewColumn) extras.getSerializable("column");
            isMyPolitical = extras.getBoolean("isMyPolitical", false);
            isAskQuesPolitical = extras.getBoolean("isAskQuesPolitical", false);
            // Without a default argument, getInt returns 0 when the key is missing.
            anonymous = extras.getInt("anonymous");
            agreement = extras.getInt("agreement");
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_political;
    }

    @Override
    protected void initView() {
        setStatusBar();

        //原背景色
        final ShapeDrawable backColor = new ShapeDrawable();
        // Each ShapeDrawable here has no shape set and is filled over its whole bounds.
        backColor.getPaint().setStyle(Paint.Style.FILL);
        backColor.getPaint().setColor(dialogColor);

        //底加深
        final ShapeDrawable line = new ShapeDrawable();
        line.getPaint().setStyle(Paint.Style.FILL);
        line.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));

        //图层叠加--上白下原
        final ShapeDrawable background = new ShapeDrawable();
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setColor(getResources().getColor(R.color.white));

        //加原
        Drawable[] layers = {backColor, background};
        //加黑
        Drawable[] layersOther = {line, background};

        // Layer 0 fills the whole area and layer 1 (white) is drawn on top.
        layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // The white layer is inset 2 pixels from the bottom, so a 2-pixel strip of the layer below
        // shows through: the dialogColor fill here.
        layerDrawable.setLayerInset(1, 0, 0, 0, 2);
        layerDrawableOther = new LayerDrawable(layersOther);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // Same layout with the text_color_ddd fill as the 2-pixel bottom strip.
        layerDrawableOther.setLayerInset(1, 0, 0, 0, 2);
    }

    @Override
    protected void initData() {
        // The uid is turned into a string by concatenation, for example uid 42 becomes "42".
        if(getAccountInfo()!=null)
             userId = getAccountInfo().getUid()+"";
         loadFragment();
    }

    private void loadFragment() {
        // Ask mode takes precedence. If both isAskQuesPolitical and isMyPolitical are true, the
        // question form is shown and isMyPolitical is not passed on.
        if(isAskQuesPolitical){
            questionFragment = new AskQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("anonymous",anonymous);
            bundle.putInt("agreement",agreement);
            questionFragment.setArguments(bundle);
            // replace removes any fragment already in the container. commit schedules the
            // transaction rather than running it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.my_political_list, questionFragment).commit();
            img_right_galley.setVisibility(View.VISIBLE);
            img_right_galley.setText(getResources().getString(R.string.submit));
            // questionFragment is assigned before this listener exists, so the click always
            // reaches the fragment created in this call.
            img_right_galley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    questionFragment.submit();
                }
            });
        }else {
            // In this branch the top-right view is left as the layout defines it, with no text or
            // listener set here.
            parentFragment = new AskPoliticalParentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", columnName);
            bundle.putSerializable("column", column);
            bundle.putBoolean("isMyPolitical",isMyPolitical);
            parentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.my_political_list, parentFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Network changes are ignored on this screen.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Picture selection results are not handled by this activity.
     */
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult media) {

    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }


    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * The title is the column name from the extras, which is null if that extra was absent.
     */
    @Override
    protected String ActivityTitle() {
        return columnName;
    }

}
