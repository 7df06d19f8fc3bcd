/*
 * Callbacks through which a presenter sends data, errors and loading state to a screen.
 */
package app.base.view;

public interface BaseView {

    void setView(Object data);

    void showError(Throwable throwable);

    void setLoading(boolean loading);
}
