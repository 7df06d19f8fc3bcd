/*
 * Builds a screen around one content fragment chosen once in initData, where the config switch and
 * the user's privacy consent decide between the SDK stream list fragment and a BlankFragment.
 * getBundleExtras fills the fields from the launching extras, and the bar title comes from the
 * parentColumnName extra, so that extra must be read before the title is shown.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.dm.mdstream.utils.StreamPageUtils;

public class NewsAgentActivity extends BaseActivity {

    NewColumn column;
    int attId;
    String parentColumnName;
    Fragment fragment = null;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Returns null when the "theParentColumnName" extra was missing, because the field has no
        // default value.
        return parentColumnName;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Any failure here is only printed, and the extras after the failing line stay unread; for
        // example, null extras throws at the first line and leaves column null, attId 0 and
        // parentColumnName null.
        try {
            column = (NewColumn) extras.getSerializable("column");
            attId = extras.getInt("thisAttID");
            parentColumnName = extras.getString("theParentColumnName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return com.raltetix.news.yuanherb.R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return com.raltetix.news.yuanherb.R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setStatusBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The SDK fragment needs both conditions: mana_init_switch_flag from the overall config
        // and isAgreePrivacy from the app; if either is false, BlankFragment fills the container.
        ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
        if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
            fragment =  StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
        } else {
            fragment = new BlankFragment();
        }

        // replace rather than add, so any fragment already in R.id.topic is removed before the new
        // one is shown.
        transaction.replace(R.id.topic, fragment);
        transaction.commit();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netWorkState) {

    }

    @Override
    public void onNetDisConnect() {

    }

}
