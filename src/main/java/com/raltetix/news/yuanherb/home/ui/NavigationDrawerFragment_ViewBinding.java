/*
 * Binds the drawer fragment's header, score, remuneration and share views and its list from the
 * layout, and routes clicks from six of these views to the fragment's single onClick, which must
 * tell them apart by view id. Each clickable view is kept in its own field so that unbind can
 * remove its listener after nulling the fragment's fields. Required lookups throw at bind time
 * when an id is missing, and unbind may run only once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
    private NavigationDrawerFragment target;

    /**
     * These views carry click listeners and are held only so that unbind can detach them; views
     * without listeners need no entry here.
     */
    private View loginHeadLeftView;
    private View titleNicknameLeftView;
    private View userScoreView;
    private View userRemunerationView;
    private View shareToFriendView;
    private View shareToFriendNewView;

    public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
        this.target = target;

        View view;
        target.drawer_parent_layout = Utils.findRequiredViewAsType(source, R.id.drawer_parent_layout, "field 'drawer_parent_layout'", LinearLayout.class);
        // findRequiredView returns the raw View, which is needed both for the listener and for the
        // cast; the message names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
        target.loginHeadLeft = Utils.castView(view, R.id.login_head_left, "field 'loginHeadLeft'", CircleImageView.class);
        loginHeadLeftView = view;
        // Every clickable view goes to the same onClick, and the debouncing listener filters taps
        // that repeat in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The header background image is bound without a listener, so of the two head images only
        // loginHeadLeft is tappable.
        target.loginHeadLeftBg = Utils.findRequiredViewAsType(source, R.id.login_head_left_bg, "field 'loginHeadLeftBg'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
        target.titleNicknameLeft = Utils.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'", TextView.class);
        titleNicknameLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The score and remuneration labels are TextViews, and both send their clicks to onClick.
        view = Utils.findRequiredView(source, R.id.tv_user_score, "field 'tvUserScore' and method 'onClick'");
        target.tvUserScore = Utils.castView(view, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
        userScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_remuneration, "field 'tv_user_remuneration' and method 'onClick'");
        target.tv_user_remuneration = Utils.castView(view, R.id.tv_user_remuneration, "field 'tv_user_remuneration'", TextView.class);
        userRemunerationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The drawer list gets no click listener from this binding.
        target.listLeftDrawer = Utils.findRequiredViewAsType(source, R.id.list_left_drawer, "field 'listLeftDrawer'", ListView.class);
        // The two share entries have different types, a LinearLayout for the first and an
        // ImageView for the new one, yet both route to onClick.
        view = Utils.findRequiredView(source, R.id.tv_shareto_friend, "field 'tv_shareto_friend' and method 'onClick'");
        target.tv_shareto_friend = Utils.castView(view, R.id.tv_shareto_friend, "field 'tv_shareto_friend'", LinearLayout.class);
        shareToFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shareto_friend_new, "field 'tv_shareto_friend_new' and method 'onClick'");
        target.tv_shareto_friend_new = Utils.castView(view, R.id.tv_shareto_friend_new, "field 'tv_shareto_friend_new'", ImageView.class);
        shareToFriendNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field names and ids differ here, e.g. ivShareToFriend is bound from
        // left_my_comment_icon, so search by id when changing the layout.
        target.tvShareToFriend = Utils.findRequiredViewAsType(source, R.id.left_tv_shareto_friend, "field 'tvShareToFriend'", TextView.class);
        target.ivShareToFriend = Utils.findRequiredViewAsType(source, R.id.left_my_comment_icon, "field 'ivShareToFriend'", ImageView.class);
        // The remaining views are display-only: an audit image and a header shadow text and image.
        target.name_audit_tv = Utils.findRequiredViewAsType(source, R.id.name_audit_tv, "field 'name_audit_tv'", ImageView.class);
        target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
        target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        NavigationDrawerFragment target = this.target;
        // A second unbind fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen bound fields are nulled, so the fragment keeps no views from this binding
        // after unbind.
        target.drawer_parent_layout = null;
        target.loginHeadLeft = null;
        target.loginHeadLeftBg = null;
        target.titleNicknameLeft = null;
        target.tvUserScore = null;
        target.tv_user_remuneration = null;
        target.listLeftDrawer = null;
        target.tv_shareto_friend = null;
        target.tv_shareto_friend_new = null;
        target.tvShareToFriend = null;
        target.ivShareToFriend = null;
        target.name_audit_tv = null;
        target.header_shadow_tv = null;
        target.header_shadow_img = null;

        // Listeners are detached one view at a time, one for each of the six clickable views
        // stored in the constructor, and each holder field is nulled right after.
        loginHeadLeftView.setOnClickListener(null);
        loginHeadLeftView = null;
        titleNicknameLeftView.setOnClickListener(null);
        titleNicknameLeftView = null;
        userScoreView.setOnClickListener(null);
        userScoreView = null;
        userRemunerationView.setOnClickListener(null);
        userRemunerationView = null;
        shareToFriendView.setOnClickListener(null);
        shareToFriendView = null;
        shareToFriendNewView.setOnClickListener(null);
        shareToFriendNewView = null;
    }
}
