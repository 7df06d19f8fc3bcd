/*
 * Receives page titles that FullscreenChromeClient accepts and forwards.
 */
package app.webchrome;

public interface TitleListener {
    void onReceiveTitle(String title);
}
