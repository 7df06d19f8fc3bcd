/*
 * Base fragment that inflates and binds a subclass layout, reads its arguments, captures the host
 * home activity's tab index, and turns pager visibility hints and resume/pause into loadData,
 * onVisible and onInvisible calls. Whichever of onActivityCreated or the first visible hint comes
 * first triggers the lazy load; later visible hints and resumes call onVisible.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;


import logging.Logger;

public abstract class LazyLoadFragment2 extends Fragment {
    public String tag = "null";
    protected Context context = null;
    public Activity activity = null;
    /**
     * 首次onResume时跳过
     */
    private boolean firstResume = true;
    /**
     * 保存全局View
     */
    public View rootView;
    /**
     * Cleared by whichever of onActivityCreated or the first visible hint runs first, so that path
     * reaches dispatchLazyLoad once.
     */
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private boolean firstCreate = true;
    public int currentIndex = -1;
    /**
     * From the "fragmentIndex" argument; -1 when that key or the arguments bundle is absent.
     */
    public int fragmentIndex = -1;
    public Bundle arguments;
    public boolean isDisplayed = false;
    Unbinder unbinder;

    protected abstract void readArguments(Bundle arguments);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 首次可见时加载数据
     */
    private synchronized void dispatchLazyLoad() {
        // Runs loadData while firstCreate is true, its initial value.
        if (firstCreate){
            loadData();
        }else {
            firstCreate = true;
        }
    }

    protected abstract void loadData();

    protected abstract void onInvisible();

    protected abstract void onVisible();

    private void onFirstHide() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (firstVisible) {
            firstVisible = false;
            dispatchLazyLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        // getActivity is only non-null after super.onAttach.
        super.onAttach(context);//这个方法才绑定getActivity()
        Logger.debug(tag, tag + "onAttach(Context context)");
        activity = getActivity();
        this.context = context;
        if (activity instanceof HomeActivity) {
            currentIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (activity instanceof HomeActivityNew) {
            currentIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("fragmentIndex")) {
                fragmentIndex = arguments.getInt("fragmentIndex");
            }
            // readArguments is only called when a bundle was supplied.
            readArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinds ButterKnife views before the view hierarchy is torn down.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // androidx.fragment renews the child FragmentManager itself after onDetach; clearing it
        // here made Fragment.performDetach fail.
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pages marked visible to the user report becoming invisible on pause.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped, since the initial show is handled by the lazy load.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (getUserVisibleHint()) {//在最前端显示
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                dispatchLazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hide, which pagers send for offscreen pages, goes to an empty hook instead
            // of onInvisible.
            if (firstHidden) {
                firstHidden = false;
                onFirstHide();
            } else {
                onInvisible();
            }
        }
    }
}
