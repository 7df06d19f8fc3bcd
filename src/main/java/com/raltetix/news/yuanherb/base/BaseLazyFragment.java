/*
 * Keeps the host context, activity and app object for subclasses from onAttach on, registers on
 * the default EventBus from onCreate to onDestroy when useEventBus() returns true, and once the
 * view exists calls initListeners and then initData. onVisible and onInvisible are overridden with
 * empty bodies and no super call.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.ReaderApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazy-loading base: after the views are initialised (initViews) it sets up listeners and data,
 * and registers on the EventBus while created when useEventBus() says so.
 */
public abstract class BaseLazyFragment extends AppBaseFragment {

    public Context hostContext;
    public Activity hostActivity;
    public ReaderApplication readerApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        hostActivity = getActivity();
        readerApp = ReaderApplication.getInstace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering the same object twice, which EventBus rejects
        // with an exception; a subclass returning true also needs @Subscribe methods, or register
        // throws.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set first, so they are in place before initData fills the views.
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment during the
        // rest of teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected boolean isLazyLoad() {
        return true;
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /** Called when a request failed for lack of network. */
    public void showNetError() {
    }
}
