/*
 * Shows the layouts and articles of one e-paper issue as a list or a grid. onResume calls
 * loadLayout, which takes a paper and layout from the repository's cached papers, requests that
 * paper's layouts, and flattens them into mItems (header rows followed by article rows) and
 * mIndexItems (one entry per non-empty layout). mItems goes to whichever adapter onCreateView
 * created. With no cached papers, loadLayout calls loadPaperInfo, whose success calls loadLayout
 * again. A popup built from mIndexItems jumps to a layout through onPaperSelected, and gridMode
 * must be set before onCreateView because it picks the adapter.
 */
package app.calendar

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperLayoutResponse
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.widget.AutoScrollListView
import com.raltetix.news.yuanherb.widget.SelectItemPopupWindow

import com.raltetix.news.yuanherb.base.BaseFragment

import app.epaper.adapter2.ColumnAdapter
import paperlist.adapter.PaperListAdapter
import callback.DataCallback
import callback.EPaperRepository

import java.util.Calendar
import java.util.HashMap

import logging.GrayscaleUtils
import logging.Logger

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.greenrobot.eventbus.ThreadMode

import click.ClickUtils

import toast.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
class EPaperListFragment : BaseFragment(), View.OnClickListener {
    private var titleLayout: RelativeLayout? = null
    /**
     * When true, the next successful layout load scrolls the list to the top and resets this flag;
     * set by setRefreshing or the sticky EventBus event.
     */
    private var isRefreshing = false
    /**
     * Read in onCreateView to choose the adapter, and while flattening layouts to decide whether
     * header numbers advance.
     */
    private var gridMode = false
    /**
     * Popup position of the chosen layout, used as an index into mIndexItems; reset to -1 when it
     * is past the end.
     */
    private var mSelectedPaper = 0
    private var loaded = false
    private var mSelectItemTV: TextView? = null
    private var mDateView: TextView? = null
    private var mErrorLayout: LinearLayout? = null
    private var layoutErrorImageView: ImageView? = null
    private var loadingPb: MaterialProgressBar? = null
    private var mListAdapter: PaperListAdapter? = null
    private var mGridAdapter: ColumnAdapter? = null
    private var listView: AutoScrollListView? = null
    /**
     * The open layout popup, if any; its dismiss listener sets this back to null.
     */
    private var mPw: SelectItemPopupWindow? = null

    // Optional "paperId:layoutId" selector; when empty the first cached paper is loaded.
    @JvmField
    var dataStr: String? = ""
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
     * never read.
     */
    private val mWeekName = arrayOf("", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    /**
     * Flattened rows for the adapters: headers have type 0, paperIndex and name, and articles have
     * type 1, title, pic1, id, curl and version.
     */
    private var mItems = ArrayList<HashMap<String, Any?>>()
    /**
     * One entry per layout with articles, holding "sum", the header's row position in mItems as a
     * string, and sometimes "name"; this list feeds the popup.
     */
    private var mIndexItems = ArrayList<HashMap<String, Any?>>()
    private var mLayoutResponse = EPaperLayoutResponse()
    /**
     * Messages 1 and 2 show the network failure toast, and any other message is ignored.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1, 2 -> ToastUtils.showShort(resources.getString(R.string.base_net_fail_tips))
                else -> {
                }
            }
        }
    }

    /**
     * Grays the error image when themeGray is 1 and makes the error layout clickable so onClick
     * can retry; it runs after failures and after an empty grid load.
     */
    override fun applyTheme() {
        super.applyTheme()
        if (themeData.themeGray == 1) {
            GrayscaleUtils.setGrayscale(layoutErrorImageView)
        }
        mErrorLayout?.setOnClickListener(this)
    }

    /**
     * Fetches the paper list. A failure or an empty list hides the progress bar and reapplies the
     * theme, and a success hands the stored selector to loadLayout.
     */
    fun loadPaperInfo() {
        val repository = EPaperRepository.getInstance()
        repository.loadPapers(object : DataCallback<Any?> {
            fun handleFailure(response: EPaperResponse) {
                setLoading(false)
                applyTheme()
            }

            fun handleSuccess(response: EPaperResponse) {
                // An empty paper list is handled the same way as a failed request.
                if (response.papers == null || response.papers.size <= 0) {
                    handleFailure(response)
                    return
                }
                // The mutable property is copied to a local so the null check can smart-cast it.
                val currentDataStr = dataStr
                if (currentDataStr == null) {
                    loadLayout("")
                } else {
                    loadLayout(currentDataStr)
                }
            }

            override fun onStart() {
                setLoading(true)
            }

            override fun onSuccess(response: Any?) {
                handleSuccess(response as EPaperResponse)
            }

            override fun onFail(response: Any?) {
                handleFailure(response as EPaperResponse)
            }
        }, null)
    }

    /**
     * Does nothing once the fragment is being removed, is not added, is detached, or its activity
     * is finishing.
     */
    fun loadLayout(dataStr: String) {
        if (isRemoving || !isAdded || isDetached || activity!!.isFinishing) return
        // Storing the selector lets the error retry and onResume reload the same paper and layout.
        this.dataStr = dataStr
        var paperID = ""
        var layoutID = ""
        val response = EPaperRepository.getInstance().cachedPapers
        if (response != null && response.papers != null && response.papers.size > 0) {
            // The first cached paper's id is the default, with an empty layout id.
            paperID = java.lang.String.valueOf(response.papers[0].id)
            if (!TextUtils.isEmpty(dataStr)) {
                // Example: "12:3" gives paperID "12" and layoutID "3". "12" or "12:" leaves one
                // part after trailing empties are dropped, so the defaults stay.
                val array = dataStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (array.size >= 2) {
                    paperID = array[0]
                    layoutID = array[1]
                }
            }
            val repository = EPaperRepository.getInstance()
            repository.loadLayouts(paperID, layoutID, object : DataCallback<Any?> {
                override fun onSuccess(response: Any?) {
                    handleSuccess(response as EPaperLayoutResponse?)
                }

                override fun onFail(response: Any?) {
                    handleFailure(response as EPaperLayoutResponse?)
                }

                override fun onStart() {
                    setLoading(true)
                }

                // Clearing mIndexItems keeps the popup from opening, because onClick returns when
                // it is empty.
                fun handleFailure(response: EPaperLayoutResponse?) {
                    mIndexItems.clear()
                    setLoading(false)
                    applyTheme()
                }

                fun handleSuccess(paperLayoutResponse: EPaperLayoutResponse?) {
                    // The content is shown and loading stops before the null and attachment
                    // checks, so these run even when nothing is bound.
                    showContent()
                    setLoading(false)
                    if (paperLayoutResponse == null || isDetached || !isAdded || resources == null) return
                    // The date text is followed by two spaces and the weekday name from
                    // getWeekName.
                    mDateView?.text = paperLayoutResponse.date + "  " + getWeekName(paperLayoutResponse.date)
                    mLayoutResponse = paperLayoutResponse
                    mItems.clear()
                    mIndexItems.clear()
                    if (paperLayoutResponse.layouts != null && paperLayoutResponse.layouts.size > 0) {
                        // "sum" is the list position of each layout's header row
                        var sumPageIndex = 0
                        var i = 0
                        var index = 1
                        while (i < paperLayoutResponse.layouts.size) {
                            val itemMap2 = HashMap<String, Any?>()
                            val itemMap3 = HashMap<String, Any?>()
                            if (paperLayoutResponse.layouts[i].list != null && paperLayoutResponse.layouts[i].list.size > 0) {
                                itemMap2["paperIndex"] = index
                                // This condition is true only in grid mode, where headers are
                                // numbered 1, 2, 3 and so on; in list mode every header's
                                // paperIndex stays 1.
                                if (index < 10 && isGridMode() || isGridMode()) {
                                    index++
                                }
                                itemMap2["name"] =
                                    paperLayoutResponse.layouts[i].layoutName + " " + paperLayoutResponse.layouts[i].name
                                itemMap2["type"] = 0
                                itemMap3["sum"] = "" + sumPageIndex
                                // The popup entry gets a name only when epaper_style is 0.
                                if (!isDetached && isAdded && readerApplication.configBean.EpaperSetting.epaper_style == 0) {
                                    itemMap3["name"] = paperLayoutResponse.layouts[i].name
                                }
                                sumPageIndex = sumPageIndex + 1 + paperLayoutResponse.layouts[i].list.size
                                mItems.add(itemMap2)
                                mIndexItems.add(itemMap3)
                                for (k in 0..paperLayoutResponse.layouts[i].list.size - 1) {
                                    val addmap = HashMap<String, Any?>()
                                    addmap["type"] = 1
                                    addmap["title"] = paperLayoutResponse.layouts[i].list[k].title
                                    addmap["pic1"] = paperLayoutResponse.layouts[i].list[k].pic1
                                    addmap["id"] = paperLayoutResponse.layouts[i].list[k].id
                                    addmap["curl"] = paperLayoutResponse.layouts[i].list[k].curl
                                    addmap["version"] = paperLayoutResponse.layouts[i].list[k].version
                                    mItems.add(addmap)
                                }
                            }
                            i = i + 1
                        }
                    }
                    // Only the adapter created in onCreateView for the current mode gets the rows;
                    // an empty grid reapplies the theme so the error layout can be tapped.
                    if (isGridMode()) {
                        if (mGridAdapter != null) {
                            mGridAdapter!!.setData(mItems, activity as Context)
                        }
                        mGridAdapter?.notifyDataSetChanged()
                        if (mItems.size <= 0) {
                            applyTheme()
                        }
                    } else {
                        if (mListAdapter != null) {
                            mListAdapter!!.setData(mItems as ArrayList<Any>, activity as Context)
                        }
                        mListAdapter?.notifyDataSetChanged()
                    }
                    // After a refresh, the list goes back to the top once and the flag is cleared.
                    if (isRefreshing) {
                        listView?.smoothScrollToPositionFromTop(0, 0)
                        isRefreshing = false
                    }
                }
            })
            return
        }
        // With no cached papers, loading stops and the papers are fetched; that fetch calls this
        // method again on success.
        setLoading(false)
        loadPaperInfo()
    }

    /**
     * Maps a popup position to a list row. Example with headers at 0 and 4: position 1 reads "sum"
     * "4" and selects row 4.
     */
    fun onPaperSelected(position: Int, isLocate: Boolean) {
        mSelectedPaper = position
        if (mIndexItems.size > 0) {
            var yPos = -1
            // A position past the last index entry sets mSelectedPaper to -1 and leaves yPos at
            // -1.
            if (mSelectedPaper > mIndexItems.size - 1) {
                mSelectedPaper = -1
            } else {
                yPos = Integer.parseInt(mIndexItems[mSelectedPaper]["sum"] as String)
            }
            // With style 0, the list both jumps to the header row and smooth-scrolls it to the top
            // edge.
            if (readerApplication.configBean.EpaperSetting.epaper_style == 0) {
                listView?.setSelection(yPos)
                listView?.smoothScrollToPositionFromTop(yPos, 0)
                listView?.setSelected(true)
            } else if (isLocate) {
                var flag = false
                val selectNumStr = java.lang.String.valueOf(mSelectedPaper + 1)
                for (i in 0..mItems.size - 1) {
                    if (selectNumStr == java.lang.String.valueOf(mItems[i]["paperIndex"])) {
                        yPos = i
                        flag = true
                        break
                    }
                }
                if (flag && yPos > -1) {
                    listView?.setSelection(yPos)
                }
            } else if (yPos > -1) {
                listView?.setSelection(yPos)
            }
            // The popup is dismissed whenever there are index entries, whichever branch ran.
            mPw?.dismiss()
        }
    }

    override fun onClick(view: View?) {
        // Rapid repeat clicks are ignored.
        if (ClickUtils.isFastClick()) return
        when (view?.id) {
            R.id.tv_epaperlist_selectitem -> {
                val location = IntArray(2)
                mSelectItemTV?.getLocationOnScreen(location)
                // The on-screen location is read first, but no popup is built when there are no
                // layouts to list.
                if (mIndexItems.size <= 0) return
                // Item clicks in the popup go through PaperItemClickListener to onPaperSelected
                // with isLocate false.
                mPw = SelectItemPopupWindow(
                    readerApplication.screenWidth,
                    activity,
                    PaperItemClickListener(),
                    DensityUtils.dip2px(context, 100.0f),
                    location[1],
                    mIndexItems
                )
                // Losing focus dismisses the popup, and the popup is made focusable so this can
                // happen.
                mPw!!.contentView?.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        mPw?.dismiss()
                    }
                }
                mPw?.isFocusable = true
                mPw?.showAsDropDown(mSelectItemTV, 0, 0)
                mPw?.update()
                // Clearing mPw on dismiss means the next click builds a fresh popup from the
                // current mIndexItems.
                mPw?.setOnDismissListener {
                    Logger.log("popWinSelectItem", "dismiss")
                    mPw = null
                }
            }

            // Retry: hides the error layout and reloads with the last selector, using "" if it is
            // null.
            R.id.layout_error -> {
                mErrorLayout?.setVisibility(View.GONE)
                val currentDataStr = dataStr
                if (currentDataStr == null) {
                    loadLayout("")
                } else {
                    loadLayout(currentDataStr)
                }
            }
        }
    }

    /**
     * Parses a date of the form year-month-day into a weekday name. Text without exactly three
     * parts gives "", and a non-numeric part throws NumberFormatException, whose text is returned
     * instead.
     */
    fun getWeekName(timeStr: String): String {
        return try {
            val temp = timeStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (temp.size != 3) {
                return ""
            }
            val year = Integer.parseInt(temp[0])
            val month = Integer.parseInt(temp[1])
            val day = Integer.parseInt(temp[2])
            val calendar = Calendar.getInstance()
            // This sets year, month and day; Calendar months start at 0, so month 1 becomes
            // January.
            calendar[year, month - 1] = day
            val index = calendar[Calendar.DAY_OF_WEEK]
            mWeekName[index]
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Returns the same list the adapters were given, not a copy.
     */
    fun getItems(): ArrayList<HashMap<String, Any?>> {
        return mItems
    }

    fun isGridMode(): Boolean {
        return gridMode
    }

    fun getListView(): AutoScrollListView? {
        return listView
    }

    fun getListAdapter(): PaperListAdapter? {
        return mListAdapter
    }

    fun getGridAdapter(): ColumnAdapter? {
        return mGridAdapter
    }

    fun getIndexItems(): ArrayList<HashMap<String, Any?>> {
        return mIndexItems
    }

    fun isRefreshing(): Boolean {
        return isRefreshing
    }

    fun getDateView(): TextView? {
        return mDateView
    }

    fun setLayoutResponse(layoutResponse: EPaperLayoutResponse) {
        mLayoutResponse = layoutResponse
    }

    /**
     * Takes effect on the adapter only if called before onCreateView; later calls still change
     * header numbering on the next load.
     */
    fun setGridMode(isGridMode: Boolean) {
        gridMode = isGridMode
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    /**
     * Registers only once; the matching unregister is in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val baseView = inflater.inflate(R.layout.fragment_epaperlist, container, false) as RelativeLayout
        rootLayout = baseView
        titleLayout = baseView.findViewById(R.id.epaper_list_title)
        titleLayout?.setOnClickListener(this)
        listView = baseView.findViewById(R.id.fragment2_lv)
        mDateView = baseView.findViewById(R.id.main_date)
        mSelectItemTV = baseView.findViewById(R.id.tv_epaperlist_selectitem)
        mSelectItemTV?.setOnClickListener(this)
        mErrorLayout = baseView.findViewById(R.id.layout_error)
        layoutErrorImageView = baseView.findViewById(R.id.view_error_iv)
        // Grid mode hides the title and puts a ColumnAdapter in the same list view with 12dp side
        // margins. The cast requires the list view's parent to be a LinearLayout.
        if (gridMode) {
            titleLayout?.setVisibility(View.GONE)
            mGridAdapter = ColumnAdapter()
            listView?.adapter = mGridAdapter
            val gridLayoutParams = listView?.layoutParams as LinearLayout.LayoutParams
            gridLayoutParams.leftMargin = DensityUtils.dip2px(context, 12.0f)
            gridLayoutParams.rightMargin = DensityUtils.dip2px(context, 12.0f)
            listView?.setLayoutParams(gridLayoutParams)
        } else {
            mListAdapter = PaperListAdapter()
            listView?.adapter = mListAdapter
        }
        mSelectItemTV?.setTextColor(themeColor)
        return baseView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater
    }

    /**
     * The load repeats on every resume while loaded is false.
     */
    override fun onResume() {
        super.onResume()
        if (!loaded) {
            val currentDataStr = dataStr
            if (currentDataStr == null) {
                loadLayout("")
            } else {
                loadLayout(currentDataStr)
            }
        }
    }

    /**
     * Being sticky, the last posted event is also delivered at registration, on the main thread,
     * so a refresh request made earlier still sets the flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun paperListRefreshEV(paperRefreshME: CommonHolder.ToggleFlagHolder) {
        isRefreshing = paperRefreshME.flag
    }

    /**
     * Toggles the progress bar's visibility; nothing happens while loadingPb is null.
     */
    fun setLoading(isLoading: Boolean) {
        loadingPb?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Forwards the popup's item position to onPaperSelected, which selects the layout's header row
     * by its stored position.
     */
    inner class PaperItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            onPaperSelected(position, false)
        }
    }
}
