/*
 * Hosts one fragment, chosen by the "style" extra, inside the service_comon_fl container and uses
 * the "columnName" extra as the title. initData reads style, bundle and topicDetailType, so it
 * depends on getBundleExtras having run first. initData builds every candidate fragment, swaps the
 * matching one into the container and commits. initView makes the status bar draw in dialogColor
 * when immersive mode is supported.
 */
package com.raltetix.news.yuanherb.home.ui.service

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.home.service.ColumnServiceFragment
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalFragment
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment
import com.raltetix.news.yuanherb.util.NetworkUtils
import logging.DeviceUtils

class ServiceComonActivityK : BaseActivity() {
    var manager: FragmentManager? = null
    var transaction: FragmentTransaction? = null
    /**
     * Label of the fragment to show. initData matches it literally against six fixed labels.
     */
    var style: String? = null

    var thisColumnName: String? = null

    /**
     * The full intent extras. Only the live news list fragment receives them as its arguments.
     */
    var bundle: Bundle? = null
    /**
     * Falls back to 2 when the extras lack the key, and is passed to TopicPlusColumnListFragment's
     * constructor.
     */
    var topicDetailType = 2

    protected override fun ActivityIsBackUp(): Boolean {
        return true
    }

    protected override fun ActivityTitle(): String {
        // The non-null assertion throws if no columnName extra was given, so callers must always
        // supply one.
        return thisColumnName!!
    }

    protected override fun getBundleExtras(extras: Bundle?) {
        // A null extras bundle throws here, so this activity needs extras to start.
        if (extras!!.containsKey("style")) {
            style = extras.getString("style")
        }
        if (extras.containsKey("columnName")) {
            thisColumnName = extras.getString("columnName")
        }
        bundle = extras
        topicDetailType = extras.getInt("topicDetailType", 2)
    }

    protected override fun getContentViewLayoutID(): Int {
        return R.layout.activity_service_comon
    }

    protected override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    protected override fun initData() {
        manager = supportFragmentManager
        transaction = manager!!.beginTransaction()
        // All six fragments are created on every call, although at most one is attached.
        val columnServiceFragment = ColumnServiceFragment()
        val homeServiceFragment = HomeServiceFragment()
        val newsColumnListFragment = NewsColumnListFragment()
        val politicalFragment = HomePoliticalFragment()
        val quaneRioFragment = QuaneRioPlusColumnListFragment()
        val topicFragment =
            TopicPlusColumnListFragment(topicDetailType)

        if (style != null) {
            when (style) {
                "服务分类" -> transaction!!.replace(R.id.service_comon_fl, columnServiceFragment)
                "服务" -> transaction!!.replace(R.id.service_comon_fl, homeServiceFragment)
                "直播" -> {
                    // Only this branch forwards the extras, so this fragment sees every key the
                    // caller put in, including columnName and style.
                    newsColumnListFragment.setArguments(bundle)
                    transaction!!.replace(R.id.service_comon_fl, newsColumnListFragment)
                }
                "政情" -> transaction!!.replace(R.id.service_comon_fl, politicalFragment)
                "问答+" -> transaction!!.replace(R.id.service_comon_fl, quaneRioFragment)
                "话题+" -> transaction!!.replace(R.id.service_comon_fl, topicFragment)
            }
        }
        // When style is null or matches no label, nothing is replaced, but the empty transaction
        // is still committed.
        transaction!!.commit()
    }

    protected override fun initView() {
        // The translucent flag is added and then cleared. This leaves the window non-translucent
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which setStatusBarColor needs in order to
        // take effect.
        if (DeviceUtils.isImmersiveSupported()) {
            val window: Window = getWindow()
            //add FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            //clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            //set status bar color:
            window.setStatusBarColor(dialogColor)
        }
    }

    protected override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    protected override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    /**
     * Network changes are ignored on this screen.
     */
    override fun onNetDisConnect() {}
    override fun onNetConnected(type: NetworkUtils.NetType?) {}

}
