/*
 * Abstract activity base that, in onCreate, caches the application context, a self reference and
 * the ReaderApplication instance, and builds a half-transparent black night-mode mask view with a
 * fixed id. It also resolves resource ids by name and can pad a root layout by the navigation
 * bar's bottom inset each time window insets are applied.
 */
package com.raltetix.news.yuanherb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

import logging.DeviceUtils;

/**
 * 所有Activity基类
 */
public abstract class BaseActivity extends Activity {

    private String tag = "BaseActivity";
    protected Context appContext;
    protected Activity activity;
    protected ReaderApplication app = null;
    protected View nightModeMask;
    protected final int maxItems = 4;

    protected LinearLayout rootLayout = null;

    protected ArrayList list = new ArrayList();
    protected int pageIndex = 0;
    protected int pageSize = 0;
    protected int loadState = 0;
    protected int retryCount = 0;

    /**
     * 授权操作编号对应的名称
     */
    public static String actionToString(int action_id) {
        // Numbers 1, 2 and 5 through 9 map to constant names; 3, 4 and every other value fall
        // through to "UNKNOWN", e.g. 7 gives "ACTION_TIMELINE".
        switch (action_id) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";

            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            case 7:
                return "ACTION_TIMELINE";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";

            default:
                break;
        }
        return "UNKNOWN";
    }

    public int getID(Context inContext, String inId) {
        // Builds a full name such as "<package>:id/title", so getIdentifier needs no separate type
        // or package; it returns 0 when no such id exists.
        return inContext.getResources().getIdentifier(inContext.getPackageName() + ":id/" + inId, null, null);
    }
    public int getIDByLayout(Context inContext, String inId) {
        return inContext.getResources().getIdentifier(inContext.getPackageName() + ":layout/" + inId, null, null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();
        activity = BaseActivity.this;

        // The application is fetched once per instance; the cast fails if the app's Application
        // class is not a ReaderApplication.
        if (app == null) {
            app = (ReaderApplication) this.getApplication();
        }
        nightModeMask = new View(this);
        nightModeMask.setId(R.id.view_nightmode_mask);
        // ARGB: alpha 0x80 (128 of 255, about half opacity) over black; the mask is only created
        // here, not added to any layout.
        nightModeMask.setBackgroundColor(0x80000000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ================================处理底部导航栏内边距===============================================
    public void setupNavigationBarBehavior() {
        View rootParentLayout = findViewById(R.id.root_parent_layout);
        setupNavigationBarBehavior(rootParentLayout);
    }

    public void setupNavigationBarBehavior(View rootParentLayout) {
        // Nothing is registered when the view is missing or DeviceUtils reports that the
        // navigation bar needs no handling.
        if (rootParentLayout != null && DeviceUtils.shouldHandleNavigationBar()) {
            ViewCompat.setOnApplyWindowInsetsListener(rootParentLayout, (v, insets) -> applyBottomInset(v, insets));
        }
    }

    private static WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // Replaces all padding: left, top and right become 0, and bottom becomes the navigation
        // bar height, so a 48 px bar gives bottom padding 48; the insets are returned unchanged.
        v.setPadding(0, 0, 0, bottomInset);
        return insets;
    }


}
