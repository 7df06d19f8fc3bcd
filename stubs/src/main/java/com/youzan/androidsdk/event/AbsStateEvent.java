// Stand-in for the Youzan SDK's com.youzan.androidsdk.event.AbsStateEvent: the page has finished loading.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent implements Event {
    public abstract void call(Context context);
}
