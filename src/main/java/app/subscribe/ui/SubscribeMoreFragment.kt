/*
 * Shows the subscribable columns of one category, taken from a serialized bean passed in the
 * fragment arguments. readArguments stores the bean, the cid and the wanted column ID, and
 * initViews depends on those values, so the arguments must be read first. initViews finds the
 * matching category and turns each visible sub-column into a string-keyed map. It hands that list
 * to SubHomeMoreAdapter and shows the error layout instead when the list is empty. After setup no
 * further loading happens.
 */
package app.subscribe.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.base.AppBaseFragment
import subscribe.adapter.SubHomeMoreAdapter
import com.raltetix.news.yuanherb.subscribe.bean.MoreSubscribeBean
import com.raltetix.news.yuanherb.widget.ListViewOfNews

class SubscribeMoreFragment : AppBaseFragment() {
    /**
     * Starts as an empty bean, so initViews finds no categories if no arguments arrive.
     */
    private var moreSubscribeBean: MoreSubscribeBean? = MoreSubscribeBean()
    /**
     * Holds one map per visible column and is the same list instance that is handed to the
     * adapter.
     */
    private var dataList: ArrayList<HashMap<String, Any?>>? = ArrayList()
    private lateinit var subscribeAdapter: SubHomeMoreAdapter
    private var cid: String = ""
    private var columnId: Int = 0
    private var titleLayout: View? = null
    private var searchLayout: LinearLayout? = null
    private var subTitle: String = ""
    private var listView: ListViewOfNews? = null

    /**
     * view提示页（null没有数据显示）
     */
    private var errorLayout: LinearLayout? = null

    /**
     * view提示图片（null没有数据显示）
     */
    private var errorImage: ImageView? = null

    /**
     * view提示文本（null没有数据显示）
     */
    private var errorText: TextView? = null

    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun readArguments(arguments: Bundle?) {
        if(arguments != null) {
            // The cast is non-nullable, so a missing or differently typed "submorebean" entry
            // throws here.
            moreSubscribeBean = arguments.getSerializable("submorebean") as MoreSubscribeBean
            // A missing "cid" becomes the text "null" through the string template, not an empty
            // string.
            cid = "${arguments.getString("cid")}"
            // getInt falls back to 0, so a missing "col_id" selects a category whose column ID is
            // 0.
            columnId = arguments.getInt("col_id")
        }
    }

    override fun initViews() {
        errorLayout = rootView.findViewById(R.id.layout_error)
        errorImage = rootView.findViewById(R.id.view_error_iv)
        errorText = rootView.findViewById(R.id.view_error_tv)
        titleLayout = rootView.findViewById(R.id.sub_more_title_lay)
        searchLayout = rootView.findViewById(R.id.sub_more_search_par_lay)
        listView = rootView.findViewById(R.id.sub_more_lv)
        // The title and search bars of the shared layout are hidden because this screen shows only
        // the list.
        titleLayout?.visibility = View.GONE
        searchLayout?.visibility = View.GONE
        listView?.setPadding(10,0,10,0)
        moreSubscribeBean?.let {
            // The list is cleared on each match, so if two categories share columnId, only the
            // last one's columns remain.
            for (bean in it.sortSubCols) {
                if(bean.sortSubColum.columnID == columnId) {
                    dataList?.clear()
                    for (data in bean.subCols) {
                        // Columns flagged with isHide 1 are left out of both the list and the
                        // empty check.
                        if(1 == data.isHide) {
                            continue
                        }
                        val map = HashMap<String, Any?>()
                        // Templates turn each value into a string, so a null field is stored as
                        // "null"; columnStyle alone keeps its own type.
                        map["columnID"] = "${data.columnID}"
                        map["imgUrl"] = "${data.imgUrl}"
                        map["columnName"] = "${data.columnName}"
                        map["description"] = "${data.description}"
                        map["isSubscribed"] = "${data.isIsSubscribed}"
                        map["columnStyle"] = data.columnStyle
                        // The category-level flag decides the user fields. Categories flagged "1"
                        // pass each column's userID, and all others get "0".
                        if ("1" == bean.sortSubColum.isUserSubscribe) {
                            map["isUserSubscribe"] = "1"
                            map["userID"] = data.userID
                        } else {
                            map["isUserSubscribe"] = "0"
                            map["userID"] = "0"
                        }
                        dataList?.add(map)
                    }
                }
            }
        }
        // The activity is passed twice, once for each of the adapter's matching parameters.
        subscribeAdapter = SubHomeMoreAdapter(dataList, activity, activity, cid)
        listView?.setAdapter(subscribeAdapter)
        //有数据显示，无数据展示错误提示图及摘要
        if (!dataList.isNullOrEmpty()) {
            errorLayout?.visibility = View.GONE
        } else {
            errorLayout?.visibility = View.VISIBLE
            // A saturation of 0 makes the placeholder image render in grayscale.
            if (readApp.isOneKeyGray) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val f =
                    ColorMatrixColorFilter(cm)
                errorImage?.colorFilter = f
            }
            // Caps the image at 70% of its laid-out size. For example, 200 by 100 px gives a
            // maximum of 140 by 70.
            errorImage?.post {
                errorImage?.let { image ->
                    image.maxWidth = (image.width * 0.7).toInt()
                    image.maxHeight = (image.height * 0.7).toInt()
                }
            }
            errorText?.textSize = 14f
            errorText?.text = resources.getString(R.string.sub_no_data)
        }

    }

    /**
     * The visibility hooks and loadData do nothing because the list is built once in initViews.
     */
    override fun onVisible() {
    }

    override fun loadData() {

    }

    override fun onInvisible() {
    }

}
