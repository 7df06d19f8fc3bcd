/*
 * Callback that reports one string result, passed as an auth code.
 */
package app.callback2;

public interface WxSubscribeView {
    void sendWxSubMsgResult(String authCode);
}
