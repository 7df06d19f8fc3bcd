package base;

/**
 * What a presenter may ask of any screen it serves: show or hide its loading indicator, and show
 * an error message or the no-network state.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showNetError();
}
