// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.bridge.model.ShareChannel.
package com.dm.mdstream.bridge.model;

public enum ShareChannel {
    QQ, SINA_WEIBO, WECHAT_FRIEND
}
