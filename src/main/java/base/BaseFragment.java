package base;

/**
 * The fragment base (com.raltetix.news.yuanherb.base.BaseFragment) under the short name the
 * e-paper layout fragment imports.
 */
public abstract class BaseFragment extends com.raltetix.news.yuanherb.base.BaseFragment {
}
