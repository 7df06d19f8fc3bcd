package app.callback;

/**
 * Takes over the title bar's back button of a BaseActivity (setLeftBackListener).
 */
public interface BackClickListener {

    void onBackClick();
}
