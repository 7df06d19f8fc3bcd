/*
 * Fragment base that turns lifecycle and ViewPager visibility callbacks into first-visible,
 * visible and invisible hooks for subclasses. onCreate records the tag and hands arguments to
 * handleArguments, and onViewCreated calls initViews. Whichever of onActivityCreated or
 * setUserVisibleHint(true) comes first runs onFirstVisible once. Later visibility changes, and
 * resumes or pauses while user-visible, go to onVisible and onInvisible.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;


import logging.Logger;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * Static, so it is shared by every subclass: it holds the simple class name of whichever
     * fragment ran onCreate most recently.
     */
    protected static String tag = "null";
    protected Context context = null;
    public Activity activity = null;
    //首次onResume标识
    private boolean isFirstResume = true;
    //首次可见标识
    private boolean isFirstVisible = true;
    //首次不可见标识
    private boolean isFirstInvisible = true;
    Unbinder unbinder;
    private boolean lazyLoadReady = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
        // handleArguments is only called when arguments were set, so subclasses need not
        // null-check the bundle.
        if (getArguments() != null) {

            handleArguments(getArguments());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isFirstVisible is cleared here and in setUserVisibleHint before the lazy init, so
        // onFirstVisible runs at most once per instance. A fragment whose activity is created
        // before it is shown gets it at this point.
        if (isFirstVisible) {
            isFirstVisible = false;
            // 这个时候视图创建完,数据还没请求到
            tryLazyInit();

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.d(tag, tag + "onAttach(Context context)");
        this.activity = getActivity();
        this.context = context;

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        Logger.d(tag, tag + "onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // androidx.fragment renews the child FragmentManager itself after onDetach; clearing it
        // here made Fragment.performDetach fail.
    }

    @Override
    public void onDestroyView() {
        // ButterKnife bindings are released before the view is destroyed; unbinder stays null if
        // nothing stored one.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 首次onResume时跳过，之后若当前可见则回调onVisible
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because onFirstVisible already covered the initial display;
        // only later resumes report onVisible.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * 翻页隐藏的时候
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently marked visible to the user reports onInvisible on pause, so
        // hidden ViewPager pages get no extra call.
        if (getUserVisibleHint()) {

            onInvisible();
        }
    }

    /**
     * 被ViewPager调用，确定界面是否可见
     * 如果存在Fragment嵌套，嵌套的子Fragment.得不到此函数触发。
     *
     * @param isVisibleToUser true - > 显示到用户
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                tryLazyInit();
            } else {
                onVisible();
            }

        } else {
            // The first hide goes to onFirstInvisible, which does nothing, so subclasses see
            // onInvisible only from the second hide on.
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }


    /**
     * 首次可见时触发懒加载
     */
    private synchronized void tryLazyInit() {
        // lazyLoadReady starts as true, so the first call goes straight to onFirstVisible.
        if (lazyLoadReady) {
            onFirstVisible();
        } else {
            lazyLoadReady = true;
        }
    }

    /**
     * execute once
     */
    protected abstract void onFirstVisible();

    private void onFirstInvisible() {

    }

    /**
     * execute per time
     */
    protected abstract void onVisible();

    /**
     * execute per time
     */
    protected abstract void onInvisible();


    /**
     * 在onViewCreated中调用
     */
    protected abstract void initViews();

    /**
     * Only once
     *
     * @param bundle
     */
    protected abstract void handleArguments(Bundle bundle);
}
