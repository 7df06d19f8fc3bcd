// Stand-in for the Youzan SDK's com.youzan.androidsdk.event.AbsAuthEvent: the page asks for a login (true: a real
// login, false: a guest token). The stand-in has no Youzan page bridge, so it is never asked.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean needLogin);
}
