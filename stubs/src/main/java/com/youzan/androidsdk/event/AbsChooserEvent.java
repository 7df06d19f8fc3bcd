// Stand-in for the Youzan SDK's com.youzan.androidsdk.event.AbsChooserEvent: the page wants a file; the app starts the intent with the request code.
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent implements Event {
    public abstract void call(Context context, Intent intent, int requestCode);
}
