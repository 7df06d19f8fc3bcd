/*
 * Shows the device's pictures in a grid and keeps the chosen paths in a list that starts from the
 * caller's dataList. The grid adapter is given that same list and reports each check change to
 * onSelected. onSelected enforces the maxCount limit, updates the list and refreshes the done
 * label. The done button returns the list as dataList with RESULT_OK and closes the screen.
 */
package com.raltetix.news.yuanherb.common.multiplechoicealbun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.util.ArrayList;

import app.album.ImageAlbumQuery;
import app.gallery.AlbumGridAdapter;

import toast.ToastUtils;

/**
 * Picks up to "selectedImgNum" (default 9) pictures of the device, starting from the already
 * chosen "dataList"; "done" returns the chosen paths as "dataList" (RESULT_OK). Tapping a picture
 * shows it large (AlbumSingleShowActivity).
 */
public class AlbumActivity extends BaseActivity implements AlbumGridAdapter.SelectListener {
    @BindView(R.id.album_grid)
    GridView grid;
    @BindView(R.id.album_done)
    TextView done;

    /**
     * The adapter holds this same list object, so replacing the field after initView would leave
     * the adapter with the old list.
     */
    private ArrayList selected = new ArrayList();
    /**
     * Upper limit on picks: 9 unless the caller passes selectedImgNum.
     */
    private int maxCount = 9;

    @Override
    protected void getBundleExtras(Bundle data) {
        // Copied into a new list, so picks made here do not change the list inside the caller's
        // bundle.
        if (data.getStringArrayList("dataList") != null) {
            selected = new ArrayList(data.getStringArrayList("dataList"));
        }
        maxCount = data.getInt("selectedImgNum", 9);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.album_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        AlbumGridAdapter adapter = new AlbumGridAdapter(this, mContext, ImageAlbumQuery.listImagePaths(this), selected, false, 4, false);
        adapter.setSelectListener(this);
        grid.setAdapter(adapter);
        showCount();
    }

    @Override
    protected void initData() {
    }

    private void showCount() {
        // Example: 3 picked with a limit of 9 shows 完成(3/9).
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    public void onSelected(CheckBox checkBox, int position, String path, boolean isChecked) {
        if (isChecked) {
            // At the limit, a new check is undone on the box itself and a toast names the limit.
            // With maxCount 9 and 9 picked, a tenth tap unchecks the box and adds nothing.
            if (selected.size() >= maxCount) {
                checkBox.setChecked(false);
                ToastUtils.show("最多选择" + maxCount + "张图片");
                return;
            }
            // The contains check keeps a path from being listed twice if it is reported checked
            // again.
            if (!selected.contains(path)) {
                selected.add(path);
            }
        } else {
            // Removing a path that is not in the list changes nothing.
            selected.remove(path);
        }
        showCount();
    }

    @Override
    public void onDeselected(CheckBox checkBox, int position, String path, boolean isChecked) {
        // Both directions go through onSelected, which branches on isChecked.
        onSelected(checkBox, position, path, isChecked);
    }

    @OnClick(R.id.album_done)
    public void onClick(View view) {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // Returned under the same "dataList" key the caller passes in, so the result can be fed
        // back as the starting list on the next visit.
        bundle.putStringArrayList("dataList", selected);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "相册";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
