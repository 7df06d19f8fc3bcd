package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.socialHub.bean.CategoryBean;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.category.CategoryAdapter;
import app.norredor.NorreDorPresenter;
import app.norredor.NorreDorPresenter2;
import callback.DataCallback;
import norredor.NorreDorHelper;

import toast.ToastUtils;

/**
 * A circle of the social hub ("aid", the circle id; "title" from a push): its header (cover,
 * avatar, name, creator with the official badge, description that expands, latest notice, join
 * button, related articles as a banner) from NorreDorPresenter2.loadSocialInfo, and below it the
 * circle's posts, newest and hottest, in a SocialHubPagerFragment (detail mode), whose pages call
 * back here for the tab strip (updateTabLayoutViews), the app bar (checkAppBarStyle) and the
 * pull-to-refresh (isEnableRefresh, swiperefresh), which reloads the header and the posts. A
 * circle with listStyle 1 shows its posts as a waterfall, filtered by the header's categories.
 */
public class SocialDetailsActivity extends BaseActivity {
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.left_back1)
    ImageView left_back1;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    @BindView(R.id.right_share_1)
    ImageView right_share_1;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.top_bg)
    ImageView top_bg;
    @BindView(R.id.social_header_img)
    ImageView social_header_img;
    @BindView(R.id.user_header_img)
    ImageView user_header_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_splite)
    TextView user_splite;
    @BindView(R.id.guanfang_flag)
    ImageView guanfang_flag;
    @BindView(R.id.social_main_flag)
    TextView social_main_flag;
    @BindView(R.id.ip)
    TextView ip;
    @BindView(R.id.follow_state_tv)
    TextView follow_state_tv;
    @BindView(R.id.follow_layout)
    RelativeLayout follow_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.new_line)
    View new_line;
    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.hot_line)
    View hot_line;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.expand_img)
    ImageView expand_img;
    @BindView(R.id.expand_parent_layout)
    RelativeLayout expand_parent_layout;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.user_parent_layout)
    View user_parent_layout;
    @BindView(R.id.des_parent_layout)
    View des_parent_layout;
    @BindView(R.id.style2_user_parent_layout)
    View style2_user_parent_layout;
    @BindView(R.id.style2_user_round_layout)
    View style2_user_round_layout;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.style2_title)
    TextView style2_title;
    @BindView(R.id.style2_follow_tv)
    TextView style2_follow_tv;
    @BindView(R.id.style2_follow_layout)
    RelativeLayout style2_follow_layout;
    @BindView(R.id.style2_all_hot_tv)
    TextView style2_all_hot_tv;
    @BindView(R.id.style2_icon)
    ImageView style2_icon;
    @BindView(R.id.style2_banner_parent_layout)
    View style2_banner_parent_layout;
    @BindView(R.id.style2_banner)
    Banner style2_banner;
    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @BindView(R.id.swiperefresh)
    public SwipeRefreshLayout swiperefresh;
    @BindView(R.id.create_social_name)
    TextView create_social_name;

    /** Pull-to-refresh is allowed only while the header is fully expanded. */
    public boolean isEnableRefresh = true;
    private String aid = "0";
    private String title = "";
    private RecSocialListBean info;
    private SocialHubPagerFragment pagerFragment;
    private int appBarOffset = 0;

    @Override
    protected void getBundleExtras(Bundle data) {
        if (!StringUtils.isEmpty(data.getString("aid"))) {
            aid = data.getString("aid");
        }
        title = data.getString("title", "");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.social_details_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        title1.setText(title);
        title2.setText(title);
        swiperefresh.setColorSchemeColors(dialogColor);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInfo();
                refreshPosts();
            }
        });
        expand_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = des_tv.getMaxLines() != Integer.MAX_VALUE;
                des_tv.setMaxLines(expand ? Integer.MAX_VALUE : 2);
                expand_img.setRotation(expand ? 180 : 0);
            }
        });
        sub_detail_abl_new.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                checkAppBarStyle();
            }
        });
        follow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleJoin();
            }
        });
        updateTabLayoutViews(0);
    }

    @Override
    protected void initData() {
        loadInfo();
    }

    private void loadInfo() {
        new NorreDorPresenter2(mContext).loadSocialInfo(aid, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                swiperefresh.setRefreshing(false);
                if (isFinishing() || !(data instanceof SocialDetailBean) || ((SocialDetailBean) data).info == null) {
                    layout_error.setVisibility(View.VISIBLE);
                    return;
                }
                layout_error.setVisibility(View.GONE);
                bindInfo((SocialDetailBean) data);
            }

            @Override
            public void onFail(Object data) {
                swiperefresh.setRefreshing(false);
                layout_error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindInfo(SocialDetailBean detail) {
        info = detail.info;
        title = info.title;
        title1.setText(title);
        title2.setText(title);
        style2_title.setText(title);
        des_tv.setText(info.description);
        des_tv.setMaxLines(2);
        expand_img.setRotation(0);
        expand_img.setVisibility(StringUtils.isEmpty(info.description) ? View.GONE : View.VISIBLE);
        ip.setText(StringUtils.isEmpty(info.ipAddress) ? "" : info.ipAddress);
        create_social_name.setText(info.createModuleName);
        if (!StringUtils.isEmpty(info.imageUrl)) {
            Glide.with(this).load(info.imageUrl).into(top_bg);
        }
        if (!StringUtils.isEmpty(info.circleAvatar)) {
            Glide.with(this).load(info.circleAvatar).into(social_header_img);
        }
        guanfang_flag.setVisibility(info.userInfo != null && "1".equals(info.userInfo.userTpye) ? View.VISIBLE : View.GONE);
        if (info.userInfo != null) {
            user_name.setText(info.userInfo.nickName);
            if (!StringUtils.isEmpty(info.userInfo.avatar)) {
                Glide.with(this).load(info.userInfo.avatar).into(user_header_img);
            }
        }
        showJoinState();
        boolean hasNotice = detail.noticeList != null && !detail.noticeList.isEmpty();
        notice_layout.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        if (hasNotice) {
            notice_tv.setText(detail.noticeList.get(0).title);
        }
        showRelatedArticles(detail.relArticle);
        if (isWaterFallsList() && category_recyclerview.getAdapter() == null) {
            loadCategories();
        }
        if (pagerFragment == null) {
            pagerFragment = new SocialHubPagerFragment();
            Bundle args = new Bundle();
            args.putBoolean("isSocialDetailPage", true);
            args.putString("aid", aid);
            pagerFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, pagerFragment).commitAllowingStateLoss();
        }
    }

    /** The circle's related articles as the header's banner; a tap opens the article. */
    private void showRelatedArticles(final ArrayList<AudioArticleBean> articles) {
        boolean hasArticles = articles != null && !articles.isEmpty();
        style2_banner.setVisibility(hasArticles ? View.VISIBLE : View.GONE);
        style2_banner_parent_layout.setVisibility(hasArticles ? View.VISIBLE : View.GONE);
        if (!hasArticles) {
            return;
        }
        style2_banner.setAdapter(new BannerImageAdapter<AudioArticleBean>(articles) {
            @Override
            public void onBindView(BannerImageHolder holder, final AudioArticleBean article, int position, int size) {
                Glide.with(SocialDetailsActivity.this).load(article.getPic1()).into(holder.imageView);
                holder.imageView.setContentDescription(article.getTitle());
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.openNewsDetail(mContext, JsonHelper.objectToStringMap(article), article.getColumnID());
                    }
                });
            }
        });
    }

    /** The circle's categories ("全部" first) over a waterfall; a tap shows that category's posts. */
    private void loadCategories() {
        new NorreDorHelper().loadCategories(aid, 1, new DataCallback<ArrayList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ArrayList categories) {
                if (isFinishing() || categories == null || categories.isEmpty()) {
                    category_recyclerview.setVisibility(View.GONE);
                    return;
                }
                CategoryAdapter adapter = new CategoryAdapter(true, categories, mContext, true);
                adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, CategoryBean category) {
                        if (pagerFragment != null) {
                            pagerFragment.updateWaterfallsType(category.id);
                        }
                    }
                });
                category_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                category_recyclerview.setAdapter(adapter);
                category_recyclerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ArrayList data) {
                category_recyclerview.setVisibility(View.GONE);
            }
        });
    }

    /** Reloads the posts of the pager's pages, as their own pull-to-refresh does. */
    private void refreshPosts() {
        if (pagerFragment == null) {
            return;
        }
        for (Object page : pagerFragment.fragments) {
            if (page instanceof SocialHubListFragment && ((SocialHubListFragment) page).refreshLayout != null) {
                ((SocialHubListFragment) page).refreshLayout.autoRefresh();
            } else if (page instanceof SocialWaterfallsListFragment && ((SocialWaterfallsListFragment) page).refreshLayout != null) {
                ((SocialWaterfallsListFragment) page).refreshLayout.autoRefresh();
            }
        }
    }

    private void showJoinState() {
        boolean joined = info != null && !"0".equals(info.isFollow);
        follow_state_tv.setText(joined ? "已加入" : "加入");
        style2_follow_tv.setText(joined ? "已加入" : "加入");
    }

    private void toggleJoin() {
        if (!UserAccountManager.loggedIn) {
            new OneKeyLoginHelper2(this, mContext, null);
            return;
        }
        if (info == null) {
            return;
        }
        final String target = "0".equals(info.isFollow) ? "1" : "0";
        new NorreDorPresenter(mContext, 0, 0, null).followNorreDor(target, info.fileID, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                info.isFollow = target;
                showJoinState();
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.show(data instanceof String && !StringUtils.isBlank((String) data) ? (String) data : "设置失败，请稍后重试");
            }
        });
    }

    public boolean isWaterFallsList() {
        return info != null && info.listStyle == 1;
    }

    /** Marks the selected post page (0 newest, 1 hottest) in the header's tab strip. */
    public void updateTabLayoutViews(int position) {
        new_tv.setSelected(position == 0);
        hot_tv.setSelected(position == 1);
        new_tv.setTextColor(position == 0 ? dialogColor : getResources().getColor(R.color.text_color_666));
        hot_tv.setTextColor(position == 1 ? dialogColor : getResources().getColor(R.color.text_color_666));
        new_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        hot_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Expanded header: the large title bar (title1, back1, share1) and pull-to-refresh; collapsed:
     * the small one (title2, back2, share2) and no refresh.
     */
    public void checkAppBarStyle() {
        boolean expanded = appBarOffset == 0;
        isEnableRefresh = expanded;
        swiperefresh.setEnabled(expanded);
        int total = sub_detail_abl_new.getTotalScrollRange();
        boolean collapsed = total > 0 && -appBarOffset >= total;
        title1.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        left_back1.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        right_share_1.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        title2.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        left_back2.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        right_share_2.setVisibility(collapsed ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_back1 || id == R.id.left_back2) {
            finish();
        } else if (id == R.id.right_share_1 || id == R.id.right_share_2 || id == R.id.share_social) {
            new NorreDorHelper().shareSquare(mContext, title, "", aid, title, info != null ? info.description : "");
        } else if (id == R.id.layout_error) {
            layout_error.setVisibility(View.GONE);
            loadInfo();
        } else if (id == R.id.new_layout || id == R.id.hot_layout) {
            int page = id == R.id.new_layout ? 0 : 1;
            updateTabLayoutViews(page);
            if (pagerFragment != null && pagerFragment.vpNews != null) {
                pagerFragment.vpNews.setCurrentItem(page);
            }
        } else if (id == R.id.create_social || id == R.id.publish_social) {
            if (!UserAccountManager.loggedIn) {
                new OneKeyLoginHelper2(this, mContext, null);
                return;
            }
            Intent intent = new Intent(mContext, id == R.id.create_social ? CreateSocialActivity.class : PublishDynamicSocialActivity.class);
            if (id == R.id.create_social && info != null) {
                intent.putExtra("title", info.createModuleName);
            } else if (id == R.id.publish_social) {
                // The editor starts with this circle chosen.
                intent.putExtra("aid", aid);
                intent.putExtra("name", title);
                intent.putExtra("RecSocialListBean", info);
            }
            startActivity(intent);
        }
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
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
