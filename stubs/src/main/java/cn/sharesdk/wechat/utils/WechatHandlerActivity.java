// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat starts; it hands WeChat's
// intent to the WeChat open SDK and passes "show message" requests on as WXMediaMessage, the other requests to onReq.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                if (req instanceof ShowMessageFromWX.Req) {
                    onShowMessageFromWXReq(convert(((ShowMessageFromWX.Req) req).message));
                } else if (req instanceof GetMessageFromWX.Req) {
                    onGetMessageFromWXReq(null);
                } else if (WechatHandlerActivity.this instanceof IWXAPIEventHandler) {
                    ((IWXAPIEventHandler) WechatHandlerActivity.this).onReq(req);
                }
            }

            @Override
            public void onResp(BaseResp resp) {
                if (WechatHandlerActivity.this instanceof IWXAPIEventHandler) {
                    ((IWXAPIEventHandler) WechatHandlerActivity.this).onResp(resp);
                }
            }
        });
    }

    private static WXMediaMessage convert(com.tencent.mm.opensdk.modelmsg.WXMediaMessage m) {
        if (m == null) return null;
        WXMediaMessage.IMediaObject object = null;
        if (m.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            object = new WXAppExtendObject(((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) m.mediaObject).extInfo);
        }
        return new WXMediaMessage(object);
    }

    /** WeChat asks the app for a message to send. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat opens the app to show a message from it. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
