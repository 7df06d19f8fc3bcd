// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: a message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
