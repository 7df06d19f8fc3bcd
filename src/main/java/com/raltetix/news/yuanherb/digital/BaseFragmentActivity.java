package com.raltetix.news.yuanherb.digital;

import com.raltetix.news.yuanherb.base.BaseActivity;

/**
 * Base of the e-paper screens that host an e-paper fragment (EpapaerActivity): the app's
 * BaseActivity with its theme, status bar, swipe and link handling; the screen supplies its
 * fragment, layout and themes.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
