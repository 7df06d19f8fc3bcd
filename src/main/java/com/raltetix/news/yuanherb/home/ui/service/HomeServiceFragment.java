package com.raltetix.news.yuanherb.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.home.service.ColumnServiceFragment;

/**
 * The "服务" (service) column: the grid of the column's service entries. It reads the same
 * arguments ("Column", "thisAttID", "isHomeScroll") and shows the same views as the "服务分类"
 * page, ColumnServiceFragment, which loads and lays out the entries; the fields here are the
 * ones HomeServiceFragment_ViewBinding fills from the layout.
 */
public class HomeServiceFragment extends ColumnServiceFragment {
    @BindView(R.id.ww_home_service)
    RecyclerView wwHomeService;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    public HomeServiceFragment() {
        super();
    }

    public HomeServiceFragment(Toolbar toolbar, LinearLayout layoutToolbarContainer, View toolbarTopView1,
                               LinearLayout logoSearchLayout, View toolHeaderLine, int headerHeight, View toolbarTopView0) {
        super(toolbar, layoutToolbarContainer, toolbarTopView1, logoSearchLayout, toolHeaderLine, headerHeight, toolbarTopView0);
    }

    /** Error-view tap before initView installs the page's own retry: show the loading state. */
    public void onClick(View view) {
        if (view.getId() == R.id.layout_error) {
            showContent(false);
        }
    }
}
