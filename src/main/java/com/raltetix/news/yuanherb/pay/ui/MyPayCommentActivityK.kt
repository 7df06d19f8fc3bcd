/*
 * Shows the account's pay list page by page in a pull-to-refresh list whose data comes from
 * MyPayListPresenter. initData only wires the list to the adapter if initView has already found
 * the views. initData requests page 0. onMyRefresh goes back to page 0 and onMyGetBootom asks for
 * the next page, each setting isRefresh or isGetBootom so getMyPayListView knows whether to
 * replace the rows or append to them. Parcelable support carries only pageNum and uid.
 */
package com.raltetix.news.yuanherb.pay.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.pay.view.MyPayView
import article.pay.presenter.MyPayListPresenter
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.base.NewsListBaseActivity
import com.raltetix.news.yuanherb.pay.PayCommentBean
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import logging.DeviceUtils
import logging.Logger
import pay.adapter.PayListAdapter
import toast.ToastUtils

class MyPayCommentActivityK() : NewsListBaseActivity(), MyPayView, NewsListBaseActivity.ListRefreshListener,
    Parcelable {

    var myPayListPresenterImlK: MyPayListPresenter? = null
    var my_pay_comment_lv: ListViewOfNews? = null
    var my_pay_comment_no_data_iv: ImageView? = null
    /**
     * Zero-based page index, sent to the presenter as a string; after two load-more calls it is 2.
     */
    var pageNum: Int = 0
    var payBean: PayCommentBean? = null
    var myPayListAdapterK: PayListAdapter? = null
    /**
     * getMyPayListView clears this list and appends to it, then notifies the adapter that was
     * created over it in initData.
     */
    var payDataList: ArrayList<PayCommentBean.ListBean>? =
        ArrayList<PayCommentBean.ListBean>()
    var uid = ""
    var themeData: ThemeData =
        ReaderApplication.applicationContext as ThemeData

    protected override fun ActivityIsBackUp(): Boolean {
        return true
    }

    protected override fun ActivityTitle(): String {
        return ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay
    }

    ///--------------------------------------------------> Lifecycle <--------------------------------------------------///////

    protected override fun initData() {
        // The presenter takes both uid and page as strings. accountInfo must be non-null here, or
        // this line throws.
        uid = "" + accountInfo!!.uid
        payBean = PayCommentBean()
        my_pay_comment_lv?.setLoadingColor(dialogColor)
        myPayListAdapterK = PayListAdapter(payDataList, this)
        my_pay_comment_lv?.adapter = myPayListAdapterK
        myPayListPresenterImlK = MyPayListPresenter(this)
        myPayListPresenterImlK!!.loadMyPayList(uid, "" + pageNum)
        // Hands the list and this activity, as its ListRefreshListener, to the base class, which
        // is what connects onMyRefresh and onMyGetBootom.
        setListView(my_pay_comment_lv, this)
        Logger.d("=====uid======", "" + accountInfo!!.uid)
    }

    /**
     * Handles three outcomes: a failed or empty reply, a page with rows, or a null reply.
     */
    override fun getMyPayListView(myPayComment: PayCommentBean?) {
        if (myPayComment != null) {
            // A failed or empty reply clears the shown rows only on refresh; during load-more the
            // earlier rows stay. In both cases the footer is hidden.
            if (myPayComment.isSuccess == false || myPayComment.getList() == null || myPayComment.getList().size <= 0) {
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else if (payDataList != null) {
                        payDataList!!.clear()
                    }
                    myPayListAdapterK?.notifyDataSetChanged()
                }
                addFootViewForPayListView(false)
            } else {
                // On refresh the old rows are dropped before the new page is appended. On
                // load-more, isRefresh is false, so the page is added after the rows already
                // shown.
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else if (payDataList != null) {
                        payDataList!!.clear()
                    }
                }
                if (isGetBootom && payDataList == null) {
                    payDataList = ArrayList()
                }
                if (payDataList != null) {
                    payDataList!!.addAll(myPayComment.getList())
                }
                if (myPayListAdapterK != null) {
                    myPayListAdapterK!!.notifyDataSetChanged()
                }
                // A page of 10 or more rows shows the load-more footer; for example, a page of 7
                // rows hides it.
                if (myPayComment.getList().size >= 10) {
                    addFootViewForPayListView(true)
                } else {
                    addFootViewForPayListView(false)
                }
            }
        } else {
            // A null reply hides the list. When one-key gray mode is on, the no-data image is also
            // desaturated.
            if (my_pay_comment_lv != null) {
                my_pay_comment_lv!!.visibility = View.GONE
            }

            if (readApp.isOneKeyGray) {
                val cm: ColorMatrix
                cm = ColorMatrix()
                // Saturation 0 renders the image in grayscale.
                cm.setSaturation(0f)
                val colorMatrixFilter: ColorMatrixColorFilter
                colorMatrixFilter = ColorMatrixColorFilter(cm)

                if (my_pay_comment_no_data_iv != null) {
                    my_pay_comment_no_data_iv!!.setColorFilter(colorMatrixFilter)
                }
            }
        }
    }

    fun showException(error: String?) {
    }

    /**
     * 获取布局ID
     * init layout
     */
    protected override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_pay_comment
    }

    protected override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    protected override fun initView() {
        // The list and no-data image are looked up further down, and initData relies on them
        // already being found.
        setupNavigationBarBehavior(findViewById(R.id.root_parent_layout))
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
        setSwipeBackEnable(true)
        my_pay_comment_lv = findViewById(R.id.my_pay_comment_lv)
        my_pay_comment_no_data_iv =
            findViewById(R.id.my_pay_comment_no_data_iv)
    }

    protected override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    protected override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun onNetDisConnect() {
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    protected override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showError(error: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * Resets to page 0 and sets the flags so that the next reply replaces the list rather than
     * extending it.
     */
    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            isRefresh = true
            isGetBootom = false
            pageNum = 0
            if (myPayListPresenterImlK != null) myPayListPresenterImlK!!.loadMyPayList(
                uid,
                "" + 0
            )
        } else {
            ToastUtils.showShort(resources.getString(R.string.network_error))
        }
        // Runs as soon as the request is issued, whether or not the network was up, so the footer
        // is hidden and the refresh indicator stopped immediately.
        addFootViewForPayListView(false)
        my_pay_comment_lv?.stopRefresh()
    }

    override fun isGetBottomEnabled(): Boolean {
        return true
    }

    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            isRefresh = false
            isGetBootom = true
            // The page advances only when a request is actually sent; with no network, pageNum
            // stays put and the footer is hidden.
            pageNum = pageNum + 1
            if (myPayListPresenterImlK != null) myPayListPresenterImlK!!.loadMyPayList(
                uid,
                "" + pageNum
            )
        } else {
            ToastUtils.showShort(resources.getString(R.string.network_error))
            addFootViewForPayListView(false)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only pageNum and uid are written, and the Parcel constructor reads them back in this
        // same order, so any added field must keep the write and read positions matched.
        dest.writeInt(pageNum)
        dest.writeString(uid)
    }

    constructor(parcel: Parcel) : this() {
        pageNum = parcel.readInt()
        // uid is a non-null String, so the value written above is never null and the assertion
        // holds for parcels made by writeToParcel.
        uid = parcel.readString()!!
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<MyPayCommentActivityK> {
        override fun createFromParcel(parcel: Parcel): MyPayCommentActivityK {
            return MyPayCommentActivityK(parcel)
        }

        override fun newArray(size: Int): Array<MyPayCommentActivityK?> {
            return arrayOfNulls(size)
        }
    }
}
