// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.internal.ShareCallBack: a stream page asks the app to share.
package com.dm.mdstream.internal;

import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.ActivityContext;

public interface ShareCallBack {
    void onShare(ActivityContext context, ShareInfo info);
}
