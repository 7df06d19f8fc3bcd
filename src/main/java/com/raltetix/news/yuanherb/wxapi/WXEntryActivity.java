/*
 * Receives callbacks from the WeChat SDK and routes incoming messages into the app. Requests open
 * the splash screen and close this activity, while send and share responses are only logged.
 * Messages carrying an app-extend object are parsed from extInfo. A subscription reply with action
 * confirm posts a sticky event holding four query parameters, and any other action shows a toast.
 * Any other payload is parsed as JSON into a map, which is posted on EventBus when the home screen
 * is flagged open, or handed to SplashActivity inside a Scene otherwise.
 */
package com.raltetix.news.yuanherb.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mob.moblink.Scene;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import logging.Logger;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {
        startActivity(new Intent(this, SplashActivity.class));
        // finish only schedules the close, so the log call after it still runs.
        finish();
        Logger.info("WXEntryActivity","baseReq : " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //发送或分享 回调
        Logger.info("WXEntryActivity","baseResp:" + baseResp.toString());
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        //发送到微信请求的响应
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        //来自微信的请求
        if (wxMediaMessage != null) {
            // Media objects other than WXAppExtendObject fall through the checks below and are
            // ignored.
            WXMediaMessage.IMediaObject mediaObject = wxMediaMessage.mediaObject;
            if(mediaObject == null) {
                return;
            }
            if (mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject obj = (WXAppExtendObject) mediaObject;
                Logger.debug("WXEntryActivity","WXEntryActivity:" + obj.extInfo);
                if(!StringUtils.isEmpty(obj.extInfo)){
                    String queryExtInfo = "";
                    // The "?" is escaped because split takes a regex. For example, "page?a=1&b=2"
                    // yields "a=1&b=2". Text after a second "?" is dropped, and with no "?" the
                    // query stays empty.
                    String[] strs = obj.extInfo.split("\\?");
                    if (strs.length > 1) {
                        queryExtInfo = strs[1];
                    }
                    //微信订阅特别处理
                    String msgType = StringUtils.getQueryParameter(queryExtInfo, "wx_internal_resptype");
                    if (!StringUtils.isEmpty(msgType) && msgType.equals("subscribemessage")) {
                        String action = StringUtils.getQueryParameter(queryExtInfo, "action");
                        if (action.equals("confirm")) {
                            String templateId = StringUtils.getQueryParameter(queryExtInfo, "template_id");
                            String openId = StringUtils.getQueryParameter(queryExtInfo, "openid");
                            String reserved= StringUtils.getQueryParameter(queryExtInfo, "reserved");
                            String scene = StringUtils.getQueryParameter(queryExtInfo, "scene");
                            // postSticky keeps the holder, so a subscriber that registers later
                            // still receives it. The constructor order is openId, templateId,
                            // reserved, scene, which differs from the order they are read above.
                            EventBus.getDefault().postSticky(new CommonHolder.QuadStringHolder(openId, templateId, reserved,scene));
                        } else {
                            ToastUtils.show("您拒绝了发送消息");
                        }
                    }else{
                        try {
                            // The application-wide flag picks between posting to a running home
                            // screen and cold-starting through the splash screen.
                            boolean isStartHome = ReaderApplication.getInstace().isExistsHome;
                            // The whole extInfo is parsed, not just its query part; a payload that
                            // is not a JSON object throws into the catch below.
                            HashMap<String, Object> map = JSON.parseObject(obj.extInfo, new TypeReference<HashMap<String, Object>>() {
                            });
                            //否则
                            if (isStartHome) {
                                //首页已打开
                                EventBus.getDefault().post(new CommonHolder.MapHolder(map));
                            } else {
                                Logger.info("WXEntryActivity","app没有打开，需要启动");
                                Intent intent = new Intent();
                                intent.setClass(this, SplashActivity.class);
                                Bundle bundle = new Bundle();
                                // The Scene has an empty path and carries the parsed map as
                                // params, travelling in the extras under the key "scene".
                                Scene scene = new Scene();
                                scene.path = "";
                                scene.params = map;
                                bundle.putSerializable("scene", scene);
                                intent.putExtras(bundle);
                                // Unlike onReq, this branch does not call finish after starting
                                // the splash screen.
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any failure, including a JSON parse error, is only logged: no event
                            // is posted and no activity is started.
                            Logger.info("WXEntryActivity","onShowMessageFromWXReq 异常：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
