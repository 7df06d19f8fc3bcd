/*
 * Two-way result callback: one method takes a success string, the other a failure message.
 */
package app.callback2;

public interface ResultCallback {
    void onSuccess(String menuData);
    void onFailure(String msg);
}
