package com.raltetix.news.yuanherb.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;

/**
 * Base for web-page fragments. It creates the page's webView (subclasses add it to their own
 * container), adds visibility hooks, and calls switchingUserStatus when the logged-in user has
 * changed while the page was in the background.
 */
public abstract class BaseFragment2 extends BaseFragment {

    public ScrollWebViewX5 webView;
    private String lastUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ScrollWebViewX5(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lastUserId = userId(account);
    }

    private static String userId(Account account) {
        return account == null ? null : String.valueOf(account.getUid());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
        String currentUserId = userId(loadAccount());
        if (currentUserId == null ? lastUserId != null : !currentUserId.equals(lastUserId)) {
            lastUserId = currentUserId;
            switchingUserStatus();
        }
    }

    /** A neighbour the pager built and resumed ahead gets onFragmentResume when its tab is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onFragmentResume();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onBecomeVisible();
        onFragmentVisible();
        onVisibleLoad();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        onBecomeInvisible();
        onFragmentInvisible();
        onInvisibleLoad();
    }

    /**
     * Whether this page may load now: it is the one shown under parent.
     */
    public boolean canLoadUnder(androidx.fragment.app.Fragment parent) {
        return isCurrentFragment(parent);
    }

    /** The logged-in user changed since the page was last shown. */
    protected void switchingUserStatus() {
    }

    protected void onFragmentResume() {
    }

    protected void onBecomeVisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onVisibleLoad() {
    }

    protected void onBecomeInvisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected void onInvisibleLoad() {
    }

    public boolean hasTitleBar() {
        return true;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isScrollLocked() {
        return false;
    }

    public boolean isJrnshEnabled() {
        return false;
    }
}
