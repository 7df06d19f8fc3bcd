// Stand-in for the Youzan SDK's com.youzan.androidsdk.event.AbsAuthEvent: the page asks for a login (true: a real
// login, false: the user if there is one, else a guest token). The browser stand-in asks it when a page has loaded.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean needLogin);
}
