/*
 * Lets the user pick interest tags for one column. initData loads the column's full tag list into
 * a five-column grid. Each grid click adds or removes that tag in selectedTags, which a second
 * list shown in mClassifyView mirrors. Tapping next/save sends the selected ids through
 * ColumnTagManager; on success, submitSelection caches the selection as JSON, may post a refresh
 * event, and closes the page. pageType sets the wording and behaviour: 0 clears a splash flag on
 * skip or next, while 1 allows sending an empty selection and posts refresh events. The next/save
 * button's tint follows whether the grid adapter reports any selection.
 */
package com.raltetix.news.yuanherb.classTag.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MyNestedScrollView;
import com.raltetix.news.yuanherb.widget.classifView.DragGridView2;
import com.alibaba.fastjson.JSON;

import app.account2.UserAccountManager;
import app.columntag.ColumnTagManager;
import callback.DataCallback;
import tagadapter.ClassTagAdapter;
import selectedtag.SelectedTagAdapter;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目tag选择页面，手动选择/选择默认兴趣
 */
public class ClassTagSelectActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.top_center_title)
    TextView top_center_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * Grid adapter over every tag of the column. It stays null until initData succeeds with a
     * non-empty list, so each use checks it first.
     */
    private ClassTagAdapter tagAdapter;

    @BindView(R.id.mClassifyView)
    DragGridView2 mClassifyView;

    @BindView(R.id.selected_tv)
    TextView selected_tv;//已选择标签

    @BindView(R.id.nestedScrollView)
    MyNestedScrollView nestedScrollView;

    private String pageTitle;
    private int pageType;//0 default ；1 订阅-添加
    private int columnId;//频道ID

    private ArrayList<ClassTagBean> selectedTags = new ArrayList<>();//暂存已选择的标签，最后用户点击完成，需要处理标签选中与取消逻辑！

    /**
     * Adapter for the selected-tags list. It is created lazily by setSelectedList, either on the
     * first grid click or when an unfold-style column preloads its tags.
     */
    public SelectedTagAdapter selectedAdapter;
    /**
     * Tags cached for this column and login state, read in initData. They seed the grid adapter
     * and, for unfold-style columns without myTags, the selected list.
     */
    private ArrayList<ClassTagBean> savedTags;//已保存的标签

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras every field keeps its default: pageType 0, columnId 0, and a null title,
        // so ActivityTitle falls back to its fixed text.
        if (extras != null) {
            pageTitle = extras.getString("title");
            pageType = extras.getInt("pageType", 0);
            columnId = extras.getInt("columnID", 0);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.class_tag_select_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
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
    protected void initView() {
        setStatusBar();
        setSwipeBackEnable(false);

        // Older-version mode enlarges the title and the right-hand action text.
        if (ReaderApplication.getInstace().olderVersion) {
            tv_title.setTextSize(22);
            baoliao_save.setTextSize(18);
        }

        baoliao_save.setVisibility(View.VISIBLE);

        // Mode 0 labels the actions skip and next; mode 1 labels them cancel and save.
        if(pageType==0) {
            baoliao_save.setText("跳过");
            next_tv.setText("下一步");
        }else{
            baoliao_save.setText("取消");
            next_tv.setText("保存");
        }
        // On a plain white toolbar background, the action text copies the title colour, or uses
        // black when there is no title view. Other backgrounds keep the action text's existing
        // colour.
        Drawable drawable = mToolbar.getBackground();
        if (drawable instanceof ColorDrawable) {
            if (((ColorDrawable) drawable).getColor() == Color.WHITE) {
                if (tv_title != null) {
                    int titleColor = tv_title.getCurrentTextColor();
                    baoliao_save.setTextColor(titleColor);
                } else {
                    baoliao_save.setTextColor(Color.BLACK);
                }
            }
        }

        // Turns off nested scrolling on the tag grid, so it takes no part in nested scroll
        // dispatch.
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initData() {
        //请求所有的tag列表
        ColumnTagManager.getInstance().loadAllColumnTags(columnId, new DataCallback<ArrayList<ClassTagBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ArrayList<ClassTagBean> t) {
                // An empty or null result only shows the error layout. The grid, the selected list
                // and the button style are then never set up.
                if (t == null || t.size() == 0) {
                    layout_error.setVisibility(View.VISIBLE);
                } else {
                    //已保存的兴趣
                    AccountBaseInfo info = UserAccountManager.accountInfo;
                    // The cache is keyed by column id and by whether the user is logged in, so
                    // logged-in and guest selections are stored apart.
                    savedTags = ColumnTagManager.getInstance().loadCachedTags(columnId, UserAccountManager.loggedIn);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    tagAdapter = new ClassTagAdapter(t, savedTags, mContext);
                    recyclerView.setAdapter(tagAdapter);
                    tagAdapter.setOnTagClickListener(new ClassTagAdapter.OnTagClickListener() {
                        @Override
                        public void onTagClick(View view, int position, ClassTagBean tagBean, boolean isSelected) {
                            // The button style is refreshed from the adapter's selected map before
                            // selectedTags is changed, so it reflects the grid rather than this
                            // list.
                            updateNextButtonState();
                            if (selectedAdapter == null) setSelectedList();
                            //选中添加到已选集合，取消选中去除已选集合；并刷新已选项
                            if (!isSelected) {
                                //去除
                                for (int i = 0; i < selectedTags.size(); i++) {
                                    // Matches on either id or labelID, so entries filled from
                                    // either field set are found. Only the first match is removed,
                                    // and a clicked tag with id 0 never removes anything.
                                    if ((selectedTags.get(i).labelID == tagBean.id || selectedTags.get(i).id == tagBean.id) && tagBean.id !=0) {
                                        selectedTags.remove(i);
                                        break;
                                    }
                                }
                                selectedAdapter.setData(selectedTags);
                            } else {
                                //添加
                                selectedTags.add(tagBean);
                                selectedAdapter.setData(selectedTags);
                            }

                           selectedAdapter.notifyDataSetChanged();

                            updateSelectedVisibility();//显隐
                        }
                    });

                    //如果是分类栏目 保存用户标签到 默认兴趣
                    if (ColumnTagManager.getInstance().currentColumn != null && ColumnTagManager.getInstance().currentColumn.isColumnUnfoldStyle()) {
                        ArrayList<NewColumn.myTagsBean> myTagsBeans = ColumnTagManager.getInstance().getMyTags();
                        ClassTagBean tagBean;
                        // Tags from getMyTags take priority. The cached savedTags are used only
                        // when getMyTags returns null or nothing.
                        if(myTagsBeans!=null && myTagsBeans.size()>0) {
                            for (int i=0;i< myTagsBeans.size();i++) {
                                tagBean = ColumnTagManager.toClassTag(myTagsBeans.get(i));
                                selectedTags.add(tagBean);
                            }
                        }else{
                            if (savedTags != null && savedTags.size() > 0) {
                                for (int i=0;i< savedTags.size();i++) {
                                    tagBean = savedTags.get(i);
                                    selectedTags.add(tagBean);
                                }
                            }
                        }

                        setSelectedList();
                    }

                    //显示下一步/保存 按钮的样式
                    updateNextButtonState();

                }
            }

            @Override
            public void onFail(ArrayList<ClassTagBean> t) {
                // On load failure the page closes only when readApp.isExistsHome is false;
                // otherwise it stays open with an empty grid.
                if (!readApp.isExistsHome) {
                    finish();
                }
            }
        }, false);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.baoliao_save, R.id.delete_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoliao_save://--点击跳过
                // Skip in mode 0 also clears the splash flag for the current login state. Cancel
                // in mode 1 just closes.
                if(pageType==0){
                    ColumnTagManager.getInstance().removeSplashFlag(UserAccountManager.loggedIn);
                }
                finish();
                break;
            case R.id.delete_tv://--点击清空兴趣
                if (tagAdapter != null) {
                    // Clears the grid's own selection as well as selectedTags, so the two stay in
                    // step. The button is then forced to its faded style.
                    tagAdapter.resetSelection(true);
                }
                selectedTags.clear();

                if (selectedAdapter != null) {
                    selectedAdapter.setData(selectedTags);
                    selectedAdapter.notifyDataSetChanged();
                }

                updateSelectedVisibility();
                setNextButtonStyle(false);
                break;
            case R.id.next_tv://--点击下一步
                // The splash flag is cleared as soon as next is tapped in mode 0, even when
                // nothing is selected and nothing is sent.
                if(pageType==0){
                    ColumnTagManager.getInstance().removeSplashFlag(UserAccountManager.loggedIn);
                }
                if (tagAdapter != null) {
                    HashMap<Integer,Boolean> map=tagAdapter.getSelectedMap();
                    // Reads the selected map by keys 0 through size minus 1 as adapter positions.
                    // It sets isFollow on each grid item flagged true.
                    for(int i=0;i<map.size();i++) {
                        if (map.get(i)) {
                            tagAdapter.dataList.get(i).isFollow=true;
                        }
                    }

                    //拼接 成功选中 的标签 的id，处理成 String；
                    StringBuilder idsBuilder = new StringBuilder();
                    // Each tag contributes its id when positive, otherwise its labelID when
                    // positive, otherwise nothing. Example: id 3, then a tag with id 0 and labelID
                    // 7, gives ",3,7".
                    for (int i = 0; i < selectedTags.size(); i++) {
                        if (selectedTags.get(i).id > 0) {
                            idsBuilder.append(",").append(selectedTags.get(i).id);
                        } else if (selectedTags.get(i).labelID > 0) {
                            idsBuilder.append(",").append(selectedTags.get(i).labelID);
                        }
                    }

                    // In mode 0 an empty selection sends nothing and leaves the page open. Mode 1
                    // sends even an empty string.
                    if(selectedTags.size()>0 || pageType==1){
                        String value = idsBuilder.toString();
                        //去掉第一个 ， 再上传到服务端
                        if (!StringUtils.isEmpty(value)) {
                            // Strips the single leading comma, so ",3,7" is sent as "3,7". The
                            // emptiness check comes first because an empty selection builds an
                            // empty string.
                            if (value.startsWith(",")) {
                                value = value.substring(1, value.length());
                            }
                        }
                        //request>>>选择标签
                        ColumnTagManager.getInstance().setMyColumnTag(columnId, value, new DataCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String message) {
                                // Only a successful request caches the selection and closes
                                // through submitSelection. A failure closes without caching.
                                submitSelection(message,selectedTags);
                            }

                            @Override
                            public void onFail(String message) {
                                finish();
                            }
                        });
                    }

                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Serialises the list with fastjson into the same column- and login-keyed cache that initData
     * reads back.
     */
    private void submitSelection(String message,ArrayList<ClassTagBean> selectedTags) {
        //缓存
        String tagsJson = JSON.toJSONString(selectedTags);
        ColumnTagManager.getInstance().saveCachedTags(columnId,UserAccountManager.loggedIn, tagsJson);

        ToastUtils.show(""+message);

        if (pageType == 1) {
            //设置默认兴趣。
            if(ColumnTagManager.getInstance().currentColumn==null || !ColumnTagManager.getInstance().currentColumn.isColumnUnfoldStyle()){
                EventBus.getDefault().post(new CommonHolder.ContentHolder("refresh_0"));//刷新全部频道数据
            }else{
                ColumnTagManager.getInstance().setMyTags(selectedTags);//设置栏目频道tag缓存信息
                ColumnTagManager.getInstance().refreshCachedColumns();//刷新缓存,持久化栏目数据。

                EventBus.getDefault().post(new CommonHolder.ContentHolder("refresh_1"));//刷新单个频道首页数据
            }
        }

        finish();
    }

    // 设置下一步/保存 样式
    private void setNextButtonStyle(boolean pass) {
        String color = themeData.themeColor;
        //必须加上透明度
        if (!pass) {
            // Expects themeColor as "#RRGGBB": "#FF6600" becomes "#60FF6600", an alpha of 0x60. An
            // eight-digit colour would yield ten digits, which Color.parseColor rejects.
            color = color.replace("#", "#60");
            if (readApp.isOneKeyGray)
                color = "#60999999";
        }
        int radius = 6;
        // The active style uses dialogColor in one-key-gray mode, otherwise the theme colour. The
        // faded style uses the alpha-prefixed colour built above.
        GradientDrawable drawable =
                DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, radius),
                        pass ? (readApp.isOneKeyGray ? dialogColor : Color.parseColor(color)) : Color.parseColor(color),
                        true, 0);

        // Mode 1 always replaces the drawable with dialogColor, so there the button looks the same
        // whether or not anything is selected.
        if (pageType == 1) {
            drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, radius),
                    dialogColor, true, 0);
        }
        next_tv.setBackground(drawable);
    }

    private void updateNextButtonState() {
        // Picks the active style if any adapter position is flagged selected. It does nothing
        // while the adapter is still null.
        if (tagAdapter != null) {
            HashMap<Integer,Boolean> map=tagAdapter.getSelectedMap();
            for(int i=0;i<map.size();i++) {
                if (map.get(i)) {
                    setNextButtonStyle(true);//显示为可点击的有色
                    return;
                }
            }
            setNextButtonStyle(false);
        }
    }

    private void updateSelectedVisibility(){
        // The label and the selected list are shown or hidden together, based only on
        // selectedTags.
        if (selectedTags.size() == 0) {
            selected_tv.setVisibility(View.GONE);
            mClassifyView.setVisibility(View.GONE);
        } else {
            selected_tv.setVisibility(View.VISIBLE);
            mClassifyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String ActivityTitle() {
        return !StringUtils.isEmpty(pageTitle) ? pageTitle : "设置感兴趣的内容";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    //===================================已选栏目=================================
    //兴趣
    public ArrayList<ClassTagBean> getColumnCacheTagListSelected() {
        // Returns the live working list, not a copy, so changes by callers alter what gets
        // submitted.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        return selectedTags;
    }

    public void setSelectedList() {
        // The first call builds the adapter over selectedTags and adds a one-time layout listener.
        // Later calls only rebind the same list and redraw it.
        if(selectedAdapter==null) {
            selectedAdapter = new SelectedTagAdapter(selectedTags);
            mClassifyView.setNestedScrollView(nestedScrollView);
            mClassifyView.setAdapter(selectedAdapter);
            mClassifyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass, so totalHeight is computed once. It
                    // is left unchanged if the view measured 0.
                    mClassifyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int mCDHeight = mClassifyView.getMeasuredHeight();
                    if (mCDHeight > 0)
                        mClassifyView.totalHeight = mCDHeight +
                                DensityUtils.dip2px(mContext, ReaderApplication.getInstace().olderVersion ? 65f : 46f) +
                                ReaderApplication.getInstace().staBarHeight;
                }
            });
        }else{
            selectedAdapter.setData(selectedTags);
            selectedAdapter.notifyDataSetChanged();
        }

        // Runs on both paths, so an empty preloaded list keeps the selected section hidden.
        updateSelectedVisibility();
    }
}
