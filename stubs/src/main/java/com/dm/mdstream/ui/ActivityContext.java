// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.ui.ActivityContext: the activity a share starts from.
package com.dm.mdstream.ui;

import android.app.Activity;

public class ActivityContext {
    private final Activity activity;

    public ActivityContext(Activity activity) {
        this.activity = activity;
    }
}
