/*
 * Fragment that shows only an error layout. On creating its view it makes that layout visible.
 * When its host is HomeActivityNew, it also hides the activity's tab container. Its data,
 * visibility and argument hooks do nothing.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseFragment;

public class BlankFragment extends BaseFragment {

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.blank_fragment_layout;
    }


    @Override
    protected void initView() {
        layout_error.setVisibility(View.VISIBLE);
        // Only a HomeActivityNew host has its tab container hidden; any other host keeps its own
        // layout unchanged.
        if (activity instanceof HomeActivityNew){
            ((HomeActivityNew)activity).flNewsNiceTabContaner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
