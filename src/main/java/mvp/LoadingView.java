package mvp;

/**
 * A screen whose request has ended: its loading indicator is hidden, and a failure is shown.
 */
public interface LoadingView {

    void hideLoading();

    void showError(String message);
}
