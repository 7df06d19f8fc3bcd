/*
 * Lets the user choose a child column under a parent column from a grid, with the device location
 * shown in a top bar and used to flag which child matches it. Column data comes from a cached
 * ColumnClassifyResponse chosen by clickFrom, or from ColumnPresenter, which calls back
 * getSunColumnsX. Both paths flatten the tree into dataList (string maps: type "0" header rows and
 * type "1" child rows), with dataColList holding the child beans and a 4-span grid giving headers
 * a full row. Location flows from initLocation through the permission callback into
 * updateLocation, which fills locationName; that text is then matched by substring against child
 * names to drive locationState, locSelectState and the bottom label. A choice from a grid tap or
 * the top bar is returned with setResult(11052) when fromNewLocationPage is set; otherwise it is
 * posted as sticky EventBus events and, for the two known tabs, written to mCache. Either way the
 * page then finishes.
 */
package com.raltetix.news.yuanherb.home.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.LocationAdapter
import app.callback2.SunColumnsView
import app.crypto.ColumnPresenter

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.common.LocationColumnHelper
import com.raltetix.news.yuanherb.util.LocationHelper
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse.ColumnBean

import logging.DeviceUtils
import logging.Logger

import org.greenrobot.eventbus.EventBus
/**
 * desc:更换城市activity
 */
class LocationActivityK : BaseActivity(), SunColumnsView, LocationAdapter.OnLocationItemClickListener,
        View.OnClickListener {

    /**
     * Parent column id, read from extras through a string template, so an absent key becomes the
     * text "null". It is passed to loadColumns and converted with toInt() for IdNameHolder, so it
     * must parse as an Int on the bottom_tab paths.
     */
    var cid = ""

    /**
     * When true, the choice goes back to the caller through setResult(11052, ...) instead of being
     * posted through EventBus.getDefault().postSticky(...) and the cache.
     */
    var fromNewLocationPage = false
    /**
     * Child columnID to show as selected when the grid is built; stays 0 when the extra is absent.
     */
    var selectID = 0
    /**
     * Scratch result shared by the span-size lookups; it is only meaningful inside a single
     * getSpanSize call.
     */
    var gridsize = 1
    /**
     * "bottom_tab" or "top_tab" picks the cache keys read in initData and written on selection,
     * and bottom_tab also adds the IdNameHolder event. Any other value forces a network load and
     * skips the cache writes.
     */
    var clickFrom = ""

    var selectColumn = ColumnBean()                   // 记录选中的item
    var startSelected = false                         // 有选中过
    var firstSelected = false                         // 选中过一项，只被赋值一次
    var columnsResponse = ColumnClassifyResponse()         //栏目数据
    /**
     * Each map has keys type, columnName, columnID, state ("0"/"1") and img; rows built by
     * initColumnData also carry style. Header and child rows share this one list in display order.
     */
    var dataList = ArrayList<HashMap<String?, String?>>()         //切换栏目数据
    /**
     * Holds only the kept child beans, used to turn a row's columnID string back into a ColumnBean
     * for selectColumn.
     */
    var dataColList: ArrayList<ColumnBean> = ArrayList()          // colbean模型

    /**
     * Only created when no usable cached response exists; its result arrives in getSunColumnsX.
     */
    var locPreImlK: ColumnPresenter? = null            // 用presenter层请求columns数据
    var adapter: LocationAdapter? = null               // 适配器

    var locationState = false                // 为true 表示有定位到地址
    var locSelectState = false               // 获取定位后，是否有选中定位的城市
    var isLocStartState = false
    /**
     * Full first address line, or the city name after a retry in onClick. Grid building and item
     * clicks test whether a child's name occurs in it (case-sensitive). While it is empty, no
     * child with a non-empty name counts as located.
     */
    var locationName = ""                    // 地址

    /**
     * Bound in initView; the nullable types make every ?. update a no-op before binding. tv1
     * carries the main text, tv2 and tv3 are toggled per state, and pb is the searching spinner.
     */
    var location_top_pb: ProgressBar? = null
    var location_top_tv1: TextView? = null
    var location_top_tv2: TextView? = null
    var location_top_tv3: TextView? = null
    var location_bottom_rv: RecyclerView? = null
    var location_top_rly: RelativeLayout? = null
    var location_top_img: ImageView? = null

    /**
     * Permission callback from initLocation. When granted, LocationColumnHelper is asked for a
     * location and the Address is forwarded to updateLocation. When denied, the user is sent
     * toward settings and, after 5000 ms, the bar falls back to the no-location text.
     */
    private fun handlePermissionResult(activity: LocationActivityK, permission: String,
                                       granted: Boolean) {
        if (granted) {
            LocationColumnHelper.getInstance()
                    .requestLocation(
                            activity.mContext
                    ) { address -> applyAddress(activity, address) }
        }
        else {
            activity.onPermissionsGoSetting(permission)
            Handler().postDelayed({ showNoLocationAfterDeny(activity) }, 5000)
        }
    }

    /**
     * Forwards the Address from the location request to updateLocation on the activity.
     */
    private fun applyAddress(activity: LocationActivityK, address: Address?) {
        activity.updateLocation(address)
    }

    /**
     * Delayed fallback after a denied permission: no-location text with every secondary view and
     * the spinner hidden.
     */
    private fun showNoLocationAfterDeny(activity: LocationActivityK) {
        activity.location_top_tv1 ?.text = activity.resources.getString(R.string.map_no_location)
        activity.location_top_tv2?.visibility = View.GONE
        activity.location_top_tv3?.visibility = View.GONE
        activity.location_top_pb?.visibility = View.GONE
    }

    /**
     * Delayed fallback when location is turned off in configuration; same end state as the denial
     * path.
     */
    private fun showNoLocationAfterTimeout(activity: LocationActivityK) {
        activity.location_top_tv1 ?.text = activity.resources.getString(R.string.map_no_location)
        activity.location_top_tv2?.visibility = View.GONE
        activity.location_top_tv3?.visibility = View.GONE
        activity.location_top_pb?.visibility = View.GONE
    }

    /**
     * Runs 5000 ms after a retry that found no cached city, reading LocationHelper.getCity() again
     * in case it filled in meanwhile. tv3 is shown here but the other fallbacks hide it.
     */
    private fun showCityAfterRetry(activity: LocationActivityK) {
        val city = if (!StringUtils.isEmpty(LocationHelper.getCity())) {
            LocationHelper.getCity()
        }
        else {
            activity.resources.getString(R.string.map_no_location)
        }
        activity.location_top_tv1 ?.text = city
        activity.location_top_tv2?.visibility = View.GONE
        activity.location_top_tv3?.visibility = View.VISIBLE
        activity.location_top_pb?.visibility = View.GONE
    }

    /**
     * Delayed fallback for a retry tap while location is turned off in configuration.
     */
    private fun showNoLocationAfterRetry(activity: LocationActivityK) {
        activity.location_top_tv1 ?.text = activity.resources.getString(R.string.map_no_location)
        activity.location_top_tv2?.visibility = View.GONE
        activity.location_top_tv3?.visibility = View.GONE
        activity.location_top_pb?.visibility = View.GONE
    }

    /**
     * The city fallback comes from address.locality, or from LocationHelper.getCity() when there
     * is no address, and is used only if the address line turns out empty.
     */
    private fun updateLocation(address: Address?) {
        var locCityName = if (address != null) address.locality else LocationHelper.getCity()
        var locDisplayName = locationName
        // Any exception in this block is swallowed, so the names keep whatever they held when it
        // was thrown.
        try {
            address?.let {
                // Only the shown text is cut. locationName keeps the full line, so later
                // substring matches against column names see all of it.
                locationName = it.getAddressLine(0)
                locDisplayName = locationName
                // Display cut at 10 characters, e.g. "Beijing Haidian Road" (20 chars) shows as
                // "Beijing Ha...".
                if (locDisplayName.length > 10) {
                    locDisplayName = locDisplayName.substring(0, 10) + "..."
                }
            }

            if (locCityName.length > 10) {
                locCityName = locCityName.substring(0, 10) + "..."
            }
        }
        catch (e: Exception) {
        }
        // An empty address line keeps the spinner running and swaps in the truncated city 5000 ms
        // later. Nothing here rebuilds dataList, so row states and flags from an earlier grid
        // build are not recomputed when the location arrives.
        if (StringUtils.isEmpty(locationName)) {
            location_top_tv1 ?.text = resources.getString(R.string.map_no_location)
            location_top_tv2?.visibility = View.GONE
            location_top_tv3?.visibility = View.GONE
            location_top_pb?.visibility = View.VISIBLE
            Handler().postDelayed({ showCityAfterAddress(locCityName, this) }, 5000)
        }
        else {
            location_top_tv1 ?.text = locDisplayName
            location_top_tv2?.visibility = View.VISIBLE
            location_top_tv3?.visibility = View.GONE
            location_top_pb?.visibility = View.GONE
        }
    }

    /**
     * Uses this activity's resources for the fallback text; the caller passes the same instance as
     * activity.
     */
    private fun showCityAfterAddress(locCityName: String?, activity: LocationActivityK) {
        val city = if (!StringUtils.isEmpty(locCityName)) {
            locCityName
        }
        else {
            resources.getString(R.string.map_no_location)
        }
        activity.location_top_tv1 ?.text = city
        activity.location_top_tv2?.visibility = View.GONE
        activity.location_top_tv3?.visibility = View.VISIBLE
        activity.location_top_pb?.visibility = View.GONE
    }

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.map_change_city_title)
    }

    // item点击
    override fun OnLocationItemClick(view: View?, position: Int, columnId: String?, columnName: String?) {
        // Only type "1" rows are visited, so header rows keep whatever state the build gave them.
        // For each located child, locSelectState is overwritten, so the last located child decides
        // it. Example: locationName "Beijing Haidian Road", children "Haidian" (7) and "Chaoyang"
        // (9), click 9: the first sets locationState true and locSelectState false, and the second
        // only marks a selection. tv3 ends up "".
        for (map in dataList) {
            if (map["type"] == "1") {
                // indexOf with ignoreCase false is a case-sensitive substring test, and !!
                // requires every child row to carry a name.
                if (locationName.indexOf(map["columnName"]!!, 0, false) != -1) {    // 定位的区县
                    locationState = true
                    if (columnId == map["columnID"]) {
                        locSelectState = true
                        startSelected = true
                        firstSelected = true
                    }
                    else {
                        locSelectState = false
                    }
                }
                else {                                     // 非定位的区县
                    if (columnId == map["columnID"]) {
                        startSelected = true
                        firstSelected = true
                        locSelectState = false
                    }
                }

                if (map["columnID"] == columnId) {                        // 点击选中的item
                    // selectColumn changes only when the clicked row was "0"; re-clicking an
                    // already selected row keeps the bean chosen at build time.
                    if (map["state"] == "0") {
                        map["state"] = "1"
                        for (j in dataColList) {
                            if (map["columnID"] == j.columnID.toString()) {         // 组装用于上报的选中模型
                                selectColumn = j
                            }
                        }
                    }
                }
                else {                                                   // 取消选中的item
                    map["state"] = "0"
                }
            }
        }

        // Cached ids are stored only on the EventBus path, under the key that matches the calling
        // tab.
        if (!fromNewLocationPage) {
            if (clickFrom == "bottom_tab") {
                mCache.put("selectBottomID", columnId)
            }
            else if (clickFrom == "top_tab") {
                mCache.put("selectTabID", columnId)
            }
        }

        adapter?.notifyDataSetChanged()

        // Bottom label: selected-city text when the located child is chosen, empty when a located
        // child exists but another is chosen, and unselected text when no child matched the
        // location.
        if (locationState && locSelectState) {
            location_top_tv3?.text = resources.getString(R.string.map_city_selected)
        }
        else if (locationState && !locSelectState) {
            location_top_tv3?.text = ""
        }
        else {
            location_top_tv3?.text = resources.getString(R.string.map_city_unselect)
        }

        // Caller receives result code 11052 with selectColumnID and columnName; no events are
        // posted on this path.
        if (fromNewLocationPage) {
            val intent = Intent()
            intent.putExtra("selectColumnID", columnId)
            intent.putExtra("columnName", columnName)
            setResult(11052, intent)
        }
        else {

            // Sticky posting keeps the last holder for subscribers that register later. Style and
            // image come from selectColumn, which may still hold the build-time bean if the
            // clicked row was already selected.
            EventBus.getDefault()
                    .postSticky(
                            CommonHolder.FiveStringHolder(
                                    columnName,
                                    columnId,
                                    clickFrom,
                                    selectColumn.columnStyle,
                                    selectColumn.imgUrl
                            ))

            // Only the bottom-tab caller also gets the parent id paired with the chosen name.
            if (clickFrom == "bottom_tab") {
                EventBus.getDefault()
                        .postSticky(
                                CommonHolder.IdNameHolder(
                                        cid.toInt(),
                                        columnName
                                ))
            }
        }

        // Runs on both paths, so any grid tap closes the page.
        finish()
    }

    /**
     * Missing keys keep the field defaults, except clickFrom, which is reset to "". A present
     * clickFrom with a null value becomes the text "null" through the template.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            cid = "${it.get("cid")}"
            fromNewLocationPage = it.getBoolean("fromNewLocationPage")

            if (it.containsKey("selectID")) {
                selectID = it.getInt("selectID")
            }

            clickFrom = if (it.containsKey("clickFrom")) {
                "${it.getString("clickFrom")}"
            }
            else {
                ""
            }
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_location
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    // 获取栏目返回数据
    override fun getSunColumnsX(result: String) {
        // Presenter callback with the raw response text; an empty string leaves the grid
        // untouched. It builds the same rows as initColumnData, but without the style key, and
        // ends by refreshing the adapter.
        if (result != "") {
            columnsResponse = ColumnClassifyResponse.objectFromData(result)

            if (columnsResponse != null) {

                val columnEnds = ArrayList<Int>()                  //用于判断此item位置，取哪个值
                val i = columnsResponse

                // Parsed as (hasSubColumn ?: 0) > 0, so a missing column object skips the row
                // build while the label and grid steps below still run.
                if (i.column?.hasSubColumn ?: 0 > 0) {
                    if (i.columns.size > 0) {
                        dataList.clear()
                        dataColList.clear()
                        // Running row count, so each value pushed to columnEnds is the adapter
                        // position where the next header will sit. Example: parent A with 2 kept
                        // children gives subNum 3 and pushes 3; parent B with 1 child gives subNum
                        // 2 and pushes 5. Rows: 0 A, 1–2 children, 3 B, 4 child.
                        var columnEewn = 0
                        for (j in i.columns) {
                            if (j.isHide == 0) {
                                val map: HashMap<String?, String?> = HashMap()
                                map["type"] = "0"
                                map["columnName"] = j.columnName
                                map["columnID"] = "" + j.columnID
                                map["state"] = "0"
                                map["img"] = j.imgUrl
                                dataList.add(map)

                                // Starts at 1 for the header row itself; a parent with no kept
                                // children still adds one row.
                                var subNum = 1
                                if (j.columns != null) {
                                    if (j.columns.size > 0) {
                                        for (k in j.columns) {
                                            if (k.isHide == 0) {      // 非隐藏栏目
                                                // 只保留新闻和生活栏目
                                                if (k.columnStyle == "新闻" || k.columnStyle == "新闻icon" || k.columnStyle == "生活") {
                                                    subNum += 1

                                                    val subColumnMap: HashMap<String?, String?> = HashMap()
                                                    subColumnMap["type"] = "1"
                                                    // A child is located when its name occurs in
                                                    // locationName. Each located child overwrites
                                                    // locSelectState, so with several matches the last
                                                    // one wins.
                                                    if (locationName.indexOf(k.columnName, 0, false) != -1) {    // 定位的区县
                                                        locationState = true
                                                        Logger.debug("===========selectID==$selectID", "==============j.columnID===${k.columnID}")
                                                        if (selectID == k.columnID) {     // 选择的栏目是定位的区县
                                                            locSelectState = true         // 判断定位的区县是否有在选择列表中
                                                            subColumnMap["state"] = "1"
                                                            startSelected = true
                                                            firstSelected = true
                                                            selectColumn = k
                                                        }
                                                        else {                            // 定位的区县但没有选中
                                                            locSelectState = false
                                                            subColumnMap["state"] = "0"
                                                        }
                                                    }
                                                    else {                                 // 非定位的区县
                                                        if (selectID == k.columnID) {
                                                            subColumnMap["state"] = "1"
                                                            locSelectState = false
                                                            startSelected = true
                                                            firstSelected = true

                                                            selectColumn = k
                                                        }
                                                        else {
                                                            subColumnMap["state"] = "0"
                                                        }
                                                    }
                                                    subColumnMap["columnName"] = k.columnName
                                                    subColumnMap["columnID"] = "" + k.columnID
                                                    subColumnMap["img"] = k.imgUrl
                                                    dataList.add(subColumnMap)

                                                    dataColList.add(k)
                                                }
                                            }
                                        }
                                        // startSelected accumulates across parents, so every
                                        // header before the parent holding selectID gets "1" and
                                        // every header after it gets "0".
                                        if (startSelected) {             // 有选中过栏目就定死“对应区域”
                                            map["state"] = "0"
                                        }
                                        else {                           // 没有选择过，把“对应区域”置为1，使其为默认选项
                                            map["state"] = "1"
                                        }
                                    }
                                }
                                columnEewn += subNum

                                columnEnds.add(columnEewn)
                            }
                        }
                    }
                }

                // Fallback when no child matched selectID: the first child row is marked "1", its
                // bean becomes selectColumn, and locationState is reset. Header rows already set
                // to "1" keep that state.
                if (!startSelected) {
                    for (j in dataList) {
                        if (!firstSelected && j["type"] == "1") {
                            j["state"] = "1"
                            for (k in dataColList) {
                                if (j["columnID"] == k.columnID.toString()) {
                                    selectColumn = k
                                    locationState = false
                                }
                            }
                            firstSelected = true
                        }
                    }
                }

                // Same three-way bottom label as in OnLocationItemClick, computed from the flags
                // the build just set.
                if (locationState && locSelectState) {
                    location_top_tv3?.text = resources.getString(R.string.map_city_selected)
                }
                else if (locationState && !locSelectState) {
                    location_top_tv3?.text = ""
                }
                else {
                    location_top_tv3?.text = resources.getString(R.string.map_city_unselect)
                }

                if (dataList.size > 0) {
                    // Four columns; children take one cell each.
                    val layoutManager = GridLayoutManager(this, 4)
                    layoutManager.setSpanSizeLookup( object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Position 0 and every running total in columnEnds take all 4 spans,
                            // i.e. header rows. With [3,5], positions 0 and 3 are full width and
                            // position 5 lies past the last row.
                            if (columnEnds.size > 0) {
                                var x: Int
                                for (j in 0 until columnEnds.size) {
                                    x = j

                                    if (position == 0 || position == columnEnds[x]) {
                                        gridsize = 4
                                        break
                                    }
                                    else {
                                        gridsize = 1
                                    }
                                }
                            }
                            else {
                                gridsize = if (position == 0) {
                                    4
                                }
                                else {
                                    1
                                }
                            }
                            return gridsize
                        }
                    } )

                    location_bottom_rv ?.setLayoutManager(layoutManager)
                    // The layout manager is replaced on every load, and the refresh redraws rows
                    // from the rebuilt dataList.
                    adapter?.notifyDataSetChanged()
                }
            }

        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Load errors are ignored, so a failed request leaves the grid empty and the label at its
     * initial state.
     */
    override fun showError(msg: String?) {
    }

    override fun showNetError() {

    }

    /**
     * Builds the grid from the cached response; identical to getSunColumnsX except that rows also
     * get the style key. It does no adapter refresh, since initData calls it before the adapter is
     * created.
     */
    fun initColumnData() {
        if (columnsResponse != null) {

            val columnEnds = ArrayList<Int>()                  //用于判断此item位置，取哪个值
            val i = columnsResponse

            // Same precedence as in getSunColumnsX: (hasSubColumn ?: 0) > 0.
            if (i.column?.hasSubColumn ?: 0 > 0) {
                if (i.columns.size > 0) {
                    dataList.clear()
                    dataColList.clear()
                    // Running row total; each value pushed to columnEnds is the position of the
                    // next header (see getSunColumnsX).
                    var columnEewn = 0
                    for (j in i.columns) {
                        if (j.isHide == 0) {
                            val map: HashMap<String?, String?> = HashMap()
                            map["type"] = "0"
                            map["columnName"] = j.columnName
                            map["columnID"] = "" + j.columnID
                            map["state"] = "0"
                            map["style"] = j.columnStyle
                            map["img"] = j.imgUrl
                            dataList.add(map)

                            // Counts the header row; each kept child adds one.
                            var subNum = 1
                            if (j.columns != null) {
                                if (j.columns.size > 0) {
                                    for (k in j.columns) {
                                        if (k.isHide == 0) {      // 非隐藏栏目
                                            // 只保留新闻和生活栏目
                                            if (k.columnStyle == "新闻" || k.columnStyle == "新闻icon" || k.columnStyle == "生活") {
                                                subNum += 1

                                                val subColumnMap: HashMap<String?, String?> = HashMap()
                                                subColumnMap["type"] = "1"
                                                // Substring match against locationName, which may
                                                // still be empty at this point because location is
                                                // requested asynchronously just before.
                                                if (locationName.indexOf(k.columnName, 0, false) != -1) {    // 定位的区县
                                                    locationState = true
                                                    if (selectID == k.columnID) {     // 选择的栏目是定位的区县
                                                        locSelectState = true
                                                        startSelected = true
                                                        firstSelected = true
                                                        subColumnMap["state"] = "1"
                                                        selectColumn = k
                                                    }
                                                    else {                            // 定位的区县但没有选中
                                                        locSelectState = false
                                                        subColumnMap["state"] = "0"
                                                    }
                                                }
                                                else {                                 // 非定位的区县
                                                    if (selectID == k.columnID) {
                                                        startSelected = true
                                                        firstSelected = true
                                                        locSelectState = false

                                                        subColumnMap["state"] = "1"
                                                        selectColumn = k
                                                    }
                                                    else {
                                                        subColumnMap["state"] = "0"
                                                    }
                                                }
                                                subColumnMap["columnName"] = k.columnName
                                                subColumnMap["columnID"] = "" + k.columnID
                                                subColumnMap["style"] = k.columnStyle
                                                subColumnMap["img"] = k.imgUrl
                                                dataList.add(subColumnMap)

                                                dataColList.add(k)
                                            }
                                        }
                                    }
                                    // startSelected carries over between parents, so headers after
                                    // the one holding the selection get "0".
                                    if (startSelected) {             // 有选中过栏目就定死“对应区域”
                                        map["state"] = "0"
                                    }
                                    else {                           // 没有选择过，把“对应区域”置为1，使其为默认选项
                                        map["state"] = "1"
                                    }
                                }
                            }
                            columnEewn += subNum

                            columnEnds.add(columnEewn)
                        }
                    }
                }
            }

            // Without a match for selectID, the first child row becomes the selection and
            // locationState is cleared.
            if (!startSelected) {
                for (j in dataList) {
                    if (!firstSelected && j["type"] == "1") {
                        j["state"] = "1"
                        for (k in dataColList) {
                            if (j["columnID"] == k.columnID.toString()) {
                                selectColumn = k
                                locationState = false
                            }
                        }
                        firstSelected = true
                    }
                }
            }

            // Bottom label from the location flags, as elsewhere.
            if (locationState && locSelectState) {
                location_top_tv3?.text = resources.getString(R.string.map_city_selected)
            }
            else if (locationState && !locSelectState) {
                location_top_tv3?.text = ""
            }
            else {
                location_top_tv3?.text = resources.getString(R.string.map_city_unselect)
            }

            if (dataList.size > 0) {
                val layoutManager = GridLayoutManager(this, 4)
                layoutManager.setSpanSizeLookup( object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Header positions (0 and every running total) span all 4 columns; every
                        // other row takes one cell.
                        if (columnEnds.size > 0) {
                            var x: Int
                            for (j in 0 until columnEnds.size) {
                                x = j

                                if (position == 0 || position == columnEnds[x]) {
                                    gridsize = 4
                                    break
                                }
                                else {
                                    gridsize = 1
                                }
                            }
                        }
                        else {
                            gridsize = if (position == 0) {
                                4
                            }
                            else {
                                1
                            }
                        }
                        return gridsize
                    }
                } )

                location_bottom_rv ?.setLayoutManager(layoutManager)
            }
        }
    }

    /**
     * Order: reset the top bar to searching, start location, then load columns from cache or
     * network, then attach the adapter and listeners. initColumnData fills dataList before the
     * adapter is built from it.
     */
    override fun initData() {
        setTopStatusBar(findViewById(R.id.status_bar_view))

        location_top_tv3?.setTextColor(dialogColor)
        location_top_pb?.visibility = View.VISIBLE
        location_top_tv1?.text = resources.getString(R.string.map_search_location)
        location_top_tv2?.visibility = View.GONE
        location_top_tv3?.visibility = View.GONE

        isLocStartState = false
        initLocation()

        // A cached response with no columns falls through to a network load; bottom_tab and
        // top_tab read different cache keys.
        if ((clickFrom == "bottom_tab") && mCache.getAsObject("localTabBean") != null) {
            columnsResponse = mCache.getAsObject("localTabBean") as ColumnClassifyResponse
            if (columnsResponse != null && columnsResponse.columns.size <= 0) {
                // The presenter answers through getSunColumnsX.
                locPreImlK = ColumnPresenter(this)
                locPreImlK ?.loadColumns(cid)
            }
            else {
                initColumnData()
            }
        }
        else if ((clickFrom == "top_tab") && mCache.getAsObject("localBean") != null) {
            columnsResponse = mCache.getAsObject("localBean") as ColumnClassifyResponse
            if (columnsResponse != null && columnsResponse.columns.size <= 0) {
                locPreImlK = ColumnPresenter(this)
                locPreImlK ?.loadColumns(cid)
            }
            else {
                initColumnData()
            }
        }
        else {
            // Unknown clickFrom values, or a missing cache entry, always load from the network.
            locPreImlK = ColumnPresenter(this)
            locPreImlK ?.loadColumns(cid)
        }

        adapter = LocationAdapter(dataList, this)
        location_bottom_rv ?.adapter = adapter

        // All four top-bar views share onClick, which either retries location or picks the located
        // district.
        location_top_img?.setOnClickListener(this)               // 重新定位
        location_top_tv1?.setOnClickListener(this)
        location_top_tv2?.setOnClickListener(this)
        location_top_rly?.setOnClickListener(this)

        adapter ?.setOnLocationItemClickListener(this)
    }

    /**
     * Without privacy consent, no location is requested and the bar shows the no-location text at
     * once. tv2 is set visible and then hidden, so it ends up GONE while tv3 stays visible.
     */
    fun initLocation() {
        if (!readApp.isAgreePrivacy) {
            val locText = resources.getString(R.string.map_no_location)
            location_top_tv1 ?.text = locText
            location_top_tv2?.visibility = View.VISIBLE
            location_top_tv3?.visibility = View.VISIBLE
            location_top_pb?.visibility = View.GONE
            location_top_tv2?.visibility = View.GONE

            return
        }

        // Requests fine and coarse location through the application helper, with the grant result
        // going to handlePermissionResult.
        if (readApp.configBean.OverallSetting.open_location_permission) {            // 用户勾选了打开定位权限
            val key = mContext.resources.getString(R.string.home_location)

            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                    this,
                    key,
                    { isOk: Boolean -> handlePermissionResult(this, key, isOk) },
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            )
        }
        else {
            // With location turned off in configuration, only the delayed no-location text
            // follows.
            Handler().postDelayed({ showNoLocationAfterTimeout(this) }, 5000)
        }
    }

    override fun initView() {
        setSwipeBackEnable(false)
        location_top_pb = findViewById(R.id.location_top_pb)
        location_top_tv1 = findViewById(R.id.location_top_tv1)
        location_top_tv2 = findViewById(R.id.location_top_tv2)
        location_top_tv3 = findViewById(R.id.location_top_tv3)
        location_bottom_rv = findViewById(R.id.location_bottom_rv)
        location_top_img = findViewById(R.id.location_top_img)
        location_top_rly = findViewById(R.id.location_top_rly)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured colour must be a valid colour string.
        if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) == Color.WHITE) {
            if (DeviceUtils.supportsStatusBarTint()) {
                val window = window
                // Both branches add and then clear FLAG_TRANSLUCENT_STATUS and add
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; the last flag is what lets a window colour
                // its status bar.
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
            }
            setStatusBar()
        }
        else {
            if (DeviceUtils.supportsStatusBarTint()) {
                val window = window
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )

                // For non-white toolbars the spinner and status bar are tinted with dialogColor.
                location_top_pb?.indeterminateTintList =
                        ColorStateList.valueOf(dialogColor)
                location_top_pb?.indeterminateTintMode =
                        PorterDuff.Mode.SRC_IN
                window.statusBarColor = dialogColor
            }
        }
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    /**
     * Tapping the top bar while it shows the no-location text retries location; tapping it while
     * it shows an address selects the matching district.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.location_top_img, R.id.location_top_tv1, R.id.location_top_tv2, R.id.location_top_rly -> {
                // The mode is chosen by comparing tv1's displayed text with the no-location
                // string, so any other text on tv1 leads to the district branch.
                if (location_top_tv1?.text == resources.getString(R.string.map_no_location)) {
                    if (readApp.configBean.OverallSetting.open_location_permission) {

                        location_top_pb?.visibility = View.VISIBLE

                        location_top_tv1?.text = resources.getString(R.string.map_search_location)
                        location_top_tv2?.visibility = View.GONE
                        location_top_tv3?.visibility = View.GONE

                        // LocationHelper is cleared before getCity() is read, and locationName
                        // becomes that city, so later substring matches use the city rather than
                        // an address line.
                        LocationHelper(ReaderApplication.applicationContext).clear()

                        locationName = LocationHelper.getCity()
                        if (StringUtils.isEmpty(LocationHelper.getCity())) {

                            location_top_tv1?.text = resources.getString(R.string.map_no_location)
                            location_top_tv2?.visibility = View.GONE
                            location_top_tv3?.visibility = View.GONE
                            location_top_pb?.visibility = View.VISIBLE

                            // Empty city: the spinner keeps running and showCityAfterRetry reads
                            // getCity() again after 5000 ms.
                            Handler().postDelayed({ showCityAfterRetry(this) }, 5000)
                        }
                        else {
                            location_top_tv1?.text = locationName
                            location_top_tv2?.visibility = View.VISIBLE
                            location_top_tv3?.visibility = View.VISIBLE
                            location_top_pb?.visibility = View.GONE
                        }

                    }
                    else {
                        // With location turned off in configuration, a retry only resets to the
                        // no-location text after 5000 ms.
                        Handler().postDelayed({ showNoLocationAfterRetry(this) }, 5000)

                    }
                }
                else {
                    // Picks the first child whose name appears in LocationHelper.getDistrict() and
                    // clears the rows before it. That match is reported and the page finishes.
                    if (dataList.size > 0) {
                        // When no child's name occurs in the district, every child row is set "0",
                        // nothing is reported and the page stays open. Example: district "Haidian
                        // District" and child "Haidian": contains() matches, so that row is
                        // chosen.
                        for (map in dataList) {
                            if (map["type"].toString() == "1") {
                                val distName = LocationHelper.getDistrict()
                                if (distName.contains(map["columnName"].toString())) {
                                    startSelected = true
                                    firstSelected = true
                                    map["state"] = "1"
                                    locationState = true
                                    locSelectState = true

                                    // Posted only when the choice is not returned to the caller,
                                    // as in OnLocationItemClick.
                                    if (!fromNewLocationPage) {
                                        // Built from the row map rather than selectColumn; style
                                        // is null for rows that came from getSunColumnsX, since
                                        // only initColumnData stores it.
                                        EventBus.getDefault()
                                                .postSticky(
                                                        CommonHolder.FiveStringHolder(
                                                                map["columnName"].toString(),
                                                                map["columnID"],
                                                                clickFrom,
                                                                map["style"],
                                                                map["img"]
                                                        ))

                                        if (clickFrom == "bottom_tab") {
                                            mCache.put("selectBottomID", map["columnID"])

                                            EventBus.getDefault()
                                                    .postSticky(
                                                            CommonHolder.IdNameHolder(
                                                                    cid.toInt(),
                                                                    "${map["columnName"]}"
                                                            ))
                                        }
                                        else if (clickFrom == "top_tab") {
                                            mCache.put("selectTabID", map["columnID"])
                                        }
                                    }

                                    if (fromNewLocationPage) {
                                        val intent = Intent()
                                        intent.putExtra("selectColumnID", map["columnID"])
                                        intent.putExtra("columnName", map["columnName"])
                                        setResult(11052, intent)
                                    }

                                    // finish() only schedules closing; after break the adapter
                                    // refresh and label update below still run.
                                    finish()
                                    break
                                }
                                else {        // 不是获取到的区县，就不是选中状态
                                    map["state"] = "0"
                                }
                            }
                        }
                    }

                    // Redraws the grid after the state changes made in the loop.
                    adapter?.notifyDataSetChanged()

                    // Bottom label from the flags set by the district match, or left as they were
                    // if nothing matched.
                    if (locationState && locSelectState) {
                        location_top_tv3?.text = resources.getString(R.string.map_city_selected)
                    }
                    else if (locationState && !locSelectState) {
                        location_top_tv3?.text = ""
                    }
                    else {
                        location_top_tv3?.text = resources.getString(R.string.map_city_unselect)
                    }
                }
            }
        }
    }

    fun showException(msg: String?) {
    }

    /**
     * Connectivity changes are ignored; a column load that failed is not retried when the network
     * returns.
     */
    override fun onNetConnected(netType: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }
}
