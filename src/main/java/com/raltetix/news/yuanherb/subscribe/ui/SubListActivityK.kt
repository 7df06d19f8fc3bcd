/*
 * Shows the subscription list for one column that arrives in the launch extras, and manages the
 * toolbar, fullscreen flags and video player around that list. getBundleExtras must run before
 * initView, because initView puts the column into the fragment's arguments and ActivityTitle reads
 * its name. The fragment's adapter player is touched in onPause and released in onDestroy. Outside
 * callers use hideOrShowToolbar and changeFullFlag to keep the fullscreen state in step, and
 * onKeyDown reads that flag so that Back first returns to portrait instead of leaving the screen.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.bean.Column
import com.raltetix.news.yuanherb.util.NetworkUtils
import app.subscribe.ui.SubListFragment
import logging.DeviceUtils

class SubListActivityK : BaseActivity() , View.OnClickListener{
    /**
     * Starts as an empty Column so ActivityTitle still has a value when the extras carry no
     * "column" key.
     */
    var column: Column = Column()
    var fragment: SubListFragment? = null
    var img_left_navagation_back: ImageView? = null
    var toorbar_back_lay: LinearLayout? = null

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String {
        return column.columnName
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_sub_list_k
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
        // extras is forced non-null, so a launch with no extras at all throws here; a missing key
        // only keeps the default column.
        if(extras!!.containsKey("column")) {
            column = extras!!.get("column") as Column
        }
    }

    override fun isHideNavigation(): Boolean {
        return false
    }

    override fun initView() {
        // On Lollipop and later the translucent flag is added and then cleared, which leaves the
        // status bar opaque, and system bar background drawing is turned on so setStatusBar can
        // colour the bar.
        if (DeviceUtils.isAtLeastLollipop()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBar()
        }

        img_left_navagation_back = findViewById<View>(R.id.img_left_navagation_back) as ImageView
        toorbar_back_lay = findViewById<View>(R.id.toorbar_back_lay) as LinearLayout
        img_left_navagation_back?.setOnClickListener(this)

        val fragmentManager = supportFragmentManager
        val transation:FragmentTransaction = fragmentManager.beginTransaction()
        // The fragment receives "isHomeLeft" as true plus the column, and it replaces whatever is
        // in the container.
        fragment = SubListFragment()
        var bundle = Bundle()
        bundle.putBoolean("isHomeLeft", true)
        bundle.putSerializable("column",column)
        fragment!!.setArguments(bundle)
        transation.replace(R.id.fl_sub_list_container,fragment!!)
        transation.commit()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the fragment and its adapter may be absent, for example when initView never ran, so
        // releasePlayer runs only when both exist.
        if (fragment?.subAdapter != null){
            fragment!!.subAdapter?.releasePlayer()
        }
    }

    override fun setDarkModeTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.TopicDetailTheme
    }

    override fun onPause() {
        super.onPause()
        // Nothing is called unless the fragment, its adapter and the adapter's playerView all
        // exist.
        if (fragment?.subAdapter != null) {
            if(fragment!!.subAdapter!!.playerView != null) {
                fragment!!.subAdapter?.playerView!!.a()
            }
        }
    }
    override fun onNetConnected(netType: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    /**
     * true shows the screen's own back bar and clears FLAG_FULLSCREEN; false hides the bar and
     * sets FLAG_FULLSCREEN.
     */
    fun hideOrShowToolbar(isShow: Boolean) {
        if (isShow) {
            toorbar_back_lay?.visibility = View.VISIBLE //自己的返回键
            //退出全屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            toorbar_back_lay?.visibility = View.GONE

            //全屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Set only through changeFullFlag and read and cleared by onKeyDown, so a stale true makes the
     * next Back press rotate the screen instead of leaving.
     */
    var isVideoFull = false

    /**
     * 改变视频全屏标识
     */
    fun changeFullFlag(isFull: Boolean) {
        isVideoFull = isFull
    }


    override fun canBackFinish(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // When Back arrives during fullscreen video, the screen is forced to portrait, the flag is
        // cleared and the event is consumed, so the activity stays open. Otherwise onBackPressed
        // runs. Every other key goes to the superclass.
        if ((event != null) && (event!!.keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isVideoFull) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                isVideoFull = false
                return true
            } else {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(view: View?) {
        // view is forced non-null; only the navigation back image is handled.
        if (view!!.id == R.id.img_left_navagation_back){
            onBackPressed()
        }
    }
}
