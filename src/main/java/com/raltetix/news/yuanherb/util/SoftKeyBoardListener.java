/*
 * Detects the soft keyboard opening and closing in an Activity by checking the decor view's
 * visible frame after every global layout. attach builds one instance and registers its layout
 * listener. It also adds a lifecycle observer that removes the listener on ON_DESTROY when the
 * Activity is a LifecycleOwner. keyBoardShowing keeps the last state, so callbacks fire only when
 * the state changes between shown and hidden.
 */
package com.raltetix.news.yuanherb.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * activity软键盘状态监听
 */
public class SoftKeyBoardListener {
    //软键盘的状态 true打开 false关闭
    boolean keyBoardShowing = false;
    private OnSoftKeyBoardChangeListener listener;
    private View decorView;
    private int screenHeight;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    private SoftKeyBoardListener(Activity activity) {
        //软键盘状态配置为可见时，初始即视为已打开
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        int actualMode = softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if (actualMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE ||
                actualMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) {
            keyBoardShowing = true;
        }

        //decorView就是代表这个activity的根布局
        decorView = activity.getWindow().getDecorView();
        // The display height is captured once here and serves as the bottom edge that each visible
        // frame is compared with.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            //当视图view树状态发生改变时或者视图的可见性发生改变时会回来这个方法
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取decorView可以显示的区域
                decorView.getWindowVisibleDisplayFrame(rect);
                //可见区域底部小于屏幕高度，认为软键盘弹起
                if (!keyBoardShowing && screenHeight > rect.bottom) {

                    keyBoardShowing = true;

                    if (listener != null) {

                        // For example, with screenHeight 2000 and a visible bottom of 1200, the
                        // keyboard is reported as shown with height 800.
                        listener.onKeyBoardShown(screenHeight - rect.bottom);
                    }
                } else if (keyBoardShowing && rect.bottom >= screenHeight) {

                    //可见区域底部恢复到屏幕高度，认为软键盘关闭

                    keyBoardShowing = false;
                    if (listener != null) {

                        listener.onKeyBoardHidden();

                    }
                }
            }

        };
        //监听根视图
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 自动监听生命周期
        observeLifecycle(activity);
    }

    /**
     * The instance is kept alive by the view tree observer that references its listener, not by
     * the caller. The listener is assigned right after registration, and the null checks cover any
     * layout pass before that.
     */
    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;

    }
    /**
     * Without a LifecycleOwner nothing removes the layout listener, so it stays registered for as
     * long as the decor view's observer lives.
     */
    public void observeLifecycle(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && decorView != null) {
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                }
            });
        }

    }


    /*
 软键盘状态监听接口
 */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * height is the pixel gap between the captured display height and the bottom of the
         * visible frame.
         */
        void onKeyBoardShown(int height);

        void onKeyBoardHidden();
    }
}
