/*
 * Shows a ListView of permission rows built from a fixed label and permission table; initView
 * wires the tap handler once, and onResume recomputes every row's state and swaps in a new adapter
 * each time the screen comes back.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Settings' "system permissions" page: each permission the app may ask for, with whether it is
 * granted now; a tap opens the app's page in the system settings, where the user changes it.
 */
public class PrivacyListActivity extends BaseActivity {
    /**
     * Each row is a label then the Android permission it checks; the order here is the order
     * shown.
     */
    private static final String[][] PERMISSIONS = {
            {"相机", Manifest.permission.CAMERA},
            {"位置信息", Manifest.permission.ACCESS_FINE_LOCATION},
            {"麦克风", Manifest.permission.RECORD_AUDIO},
            {"存储", Manifest.permission.READ_EXTERNAL_STORAGE},
            {"电话", Manifest.permission.READ_PHONE_STATE},
    };

    @BindView(R.id.privacy_list)
    ListView listView;

    @Override
    protected void getBundleExtras(Bundle data) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.privacy_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row opens the same app-details page, whichever position was tapped.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The states are read again after a return from the system settings.
        ArrayList<String> rows = new ArrayList<>();
        // State is checked, not requested: nothing here asks the user for a permission.
        for (String[] permission : PERMISSIONS) {
            // Only PERMISSION_GRANTED counts as on; any other result shows the row as needing
            // settings.
            boolean granted = ContextCompat.checkSelfPermission(this, permission[1]) == PackageManager.PERMISSION_GRANTED;
            // For example a granted camera gives "相机    已开启" (enabled); a denied one gives "相机
            // 去设置" (go to settings).
            rows.add(permission[0] + "    " + (granted ? "已开启" : "去设置"));
        }
        // Replacing the adapter, rather than editing rows, redraws the whole list from the new
        // states.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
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
        // A fixed title; no extras are read.
        return "系统权限管理";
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
