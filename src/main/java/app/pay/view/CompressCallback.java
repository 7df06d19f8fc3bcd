package app.pay.view;

/**
 * The screen that hands a pay result URL to PayHelper; PayHelper hands it the payment's answer,
 * which the screens with a reward page pass on to the page.
 */
public interface CompressCallback {
    default void payCallback(boolean success, String result) {
    }
}
