package base;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

import toast.ToastUtils;

/**
 * What a presenter may ask of any screen it serves: show or hide its loading indicator, and show
 * an error message or the no-network state. Screens override what they show themselves; by
 * default there is no indicator, and errors are told in a toast.
 */
public interface BaseView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String message) {
        ToastUtils.show(message);
    }

    default void showNetError() {
        showError(ReaderApplication.getInstace().getString(R.string.network_error));
    }
}
