/*
 * Lays out a grid of service columns made of title rows and two kinds of icon items, where each
 * entry is a map whose "type" and "showclo" values choose the layout. getItemViewType picks one of
 * three view types, and onCreateViewHolder inflates the matching layout and refreshes a shared
 * placeholder image. onBindViewHolder fills the text, loads the icon with Glide, applies the theme
 * grey or colour, and sets padding from the span count. Taps on any row go to the listener set by
 * setOnColumnClickListener, together with the row's position and a type code.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.common.AppPaths
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.bumptech.glide.Glide
import logging.DeviceUtils
import logging.GrayscaleUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * span is the grid column count; it changes only the padding of title rows and linear item rows.
 */
class ServiceColumnAdapter(list: ArrayList<HashMap<String, Any?>>, private var context: Context, private var span: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<HashMap<String, Any?>>? = list
    private var titleType = 0 // 标题布局
    /**
     * View type ids: 0 is a title, 1 a linear icon item, and 2 the item layout used when "showclo"
     * is "2".
     */
    private val itemType = 1
    private val item2Type = 2
    /**
     * Created once from the constructor context and reused for every inflation.
     */
    private var inflater: LayoutInflater? = LayoutInflater.from(context)
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Placeholder for type-2 icons, shared by all holders. It is set in onCreateViewHolder and
     * stays null if neither source applies, in which case binding uses the bundled 16:9 drawable.
     */
    private var placeholderDrawable: Drawable? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            titleType -> {
                val view = inflater!!.inflate(R.layout.service_column_title, parent, false)
                holder = ServiceColumnTitleHolder(view)
            }
            itemType -> {
                val view = inflater!!.inflate(R.layout.service_column_item, parent, false)
                holder = ServiceColumnLinearHolder(view)
            }
            item2Type -> {
                val view = inflater!!.inflate(R.layout.service_column_item2, parent, false)
                holder = ServiceColumnItemHolder(view)
            }
            else -> {
                val view = inflater!!.inflate(R.layout.service_column_title, parent, false)
                holder = ServiceColumnTitleHolder(view)
            }
        }


        // 配置了占位图且本地文件存在时使用本地占位图
        val md169Path = AppPaths.storagePath + "/bitmap_md169.png"
        // Re-checked each time a holder is created, so a placeholder file that appears later is
        // picked up by later binds; when no branch matches, the previous value stays.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && File(md169Path).exists()) {
            placeholderDrawable = BitmapDrawable(BitmapUtils.loadBitmap(md169Path))
        } else if (DeviceUtils.useDefaultPlaceholder()) {
            placeholderDrawable = context.resources.getDrawable(R.drawable.holder_big_169)
        }
        return holder
    }

    /**
     * items is assigned only at construction, so it is non-null here.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

    // 根据 type 与 showclo 决定布局类型
    override fun getItemViewType(position: Int): Int {
        // Starts from the title type, so a missing "type", or a value other than "0" or "1", gives
        // a title row. For "type" "1", "showclo" must be a non-null String, because the !! cast
        // throws otherwise; for example showclo "2" gives 2 and showclo "3" gives 1.
        var result = titleType
        if (items!![position].containsKey("type")) {
            if ((items!![position]["type"] as String?).equals("0")) {
                result = titleType
            }
        }
        if (items!![position].containsKey("type")) {
            if ((items!![position]["type"] as String?).equals("1") && items!![position]["showclo"]!! as String != "2") {
                result = itemType
            }
        }
        if (items!![position].containsKey("type")) {
            if ((items!![position]["type"] as String?).equals("1") && items!![position]["showclo"]!! as String == "2") {
                result = item2Type
            }
        }
        return result
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // For title rows, the background colour follows the theme (the grey resource when
        // themeGray is 1, otherwise the parsed themeColor), and clicks report type 0.
        if (viewType == titleType) {
            val titleHolder = holder as ServiceColumnTitleHolder
            val name = titleHolder.titleText
            name.text = items!![position]["column"] as CharSequence?
            //设置颜色
            if (themeData.themeGray == 1) {
                titleHolder.titleView.setBackgroundColor(context.resources.getColor(R.color.one_key_grey))
            } else {
                titleHolder.titleView.setBackgroundColor(Color.parseColor(themeData.themeColor))
            }
            if (listener != null) {
                titleHolder.titleLayout.setOnClickListener { v -> listener!!.onColumnClick(titleHolder.itemView, position, titleType) }
            }
            // With fewer than 3 columns the padding is 7.5dp on the left and 10dp on the top,
            // right and bottom. Otherwise it is 12dp on the left and right, 18dp on top and none
            // below.
            if (span < 3) {
                val paddingBottom1 = DensityUtils.dp2px(context, 10f)
                val paddingLeft1 = DensityUtils.dp2px(context, 7.5f)
                val paddingRight1 = DensityUtils.dp2px(context, 20f)
                titleHolder.topTitleLayout.setPadding(paddingLeft1, paddingBottom1, paddingBottom1, paddingBottom1)
            } else {
                val paddingLeft = DensityUtils.dp2px(context, 12f)
                val paddingTop = DensityUtils.dp2px(context, 18f)
                titleHolder.topTitleLayout.setPadding(paddingLeft, paddingTop, paddingLeft, 0)
            }
        } else if (viewType == itemType) {
            val linearHolder = holder as ServiceColumnLinearHolder
            // A null "column" throws at the !! length check. A 12-character name shows its first
            // 10 characters plus "...", while a name of exactly 10 characters is shown unchanged.
            val name = linearHolder.textView
            // 栏目名超过 10 个字符时截断
            name.text = if ((items!![position]["column"] as String?)?.length!! > 10) (items!![position]["column"] as String?)?.substring(0, 10) + "..." else items!![position]["column"] as String?
            if (ReaderApplication.getInstace().isDarkMode) {
                // Only dark mode sets a background here; in light mode the layout's own background
                // is kept.
                linearHolder.layout.setBackground(context.resources.getDrawable(R.drawable.selector_home_service_item_bg_dark))
            }
            // With more than 3 columns the item shrinks: 8dp side padding, 9dp on top and none
            // below, 9dp around the icon, and no text padding.
            if (span > 3) {
                val paddingLeft1 = DensityUtils.dp2px(context, 8f)
                val paddingRight1 = DensityUtils.dp2px(context, 8f)
                val paddingTop1 = DensityUtils.dp2px(context, 9f)
                val paddingBottom1 = DensityUtils.dp2px(context, 0f)
                linearHolder.layout.setPadding(paddingLeft1, paddingTop1, paddingRight1, paddingBottom1)
                val paddingLeft2 = DensityUtils.dp2px(context, 9f)
                val paddingRight2 = DensityUtils.dp2px(context, 9f)
                val paddingTop2 = DensityUtils.dp2px(context, 9f)
                val paddingBottom2 = DensityUtils.dp2px(context, 9f)
                linearHolder.iconView.setPadding(paddingLeft2, paddingTop2, paddingRight2, paddingBottom2)
                linearHolder.textView.setPadding(0, 0, 0, 0)
            }
            // Linear items always show the square placeholder while their icon loads.
            val imgUrl = items!![position]["url"] as String?
            Glide.with(context).load(imgUrl).placeholder(context.resources.getDrawable(R.drawable.holder_big_11)).into(linearHolder.iconView)
            // In the grey theme the icon view is desaturated right after its load request is
            // started.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray((linearHolder.iconView))
            }
            if (listener != null) {
                linearHolder.secondLayout.setOnClickListener { v -> listener!!.onColumnClick(linearHolder.itemView, position, itemType) }
            }
        } else if (viewType == item2Type) {
            // Type-2 items show the full "column" text without truncation. They use the shared
            // placeholder, falling back to the bundled 16:9 drawable when it is null.
            val item2Holder = holder as ServiceColumnItemHolder
            val name = item2Holder.textView
            name.text = items!![position]["column"] as CharSequence?
            var imgUrl = items!![position]["url"] as String?
            Glide.with(context).load(imgUrl).placeholder(placeholderDrawable ?: context.resources.getDrawable(R.drawable.holder_big_169)).into(item2Holder.iconView)
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray((item2Holder.iconView))
            }
            // Clicks on the whole layout report this row's position to the listener.
            if (listener != null) {
                item2Holder.layoutView.setOnClickListener { v -> listener!!.onColumnClick(item2Holder.itemView, position, itemType) }
            }
        }
    }

    /**
     * Receives clicks from all three row kinds; rows bound before it is set get no click handler.
     */
    private var listener: OnColumnClickListener? = null

    interface OnColumnClickListener {
        fun onColumnClick(view: View?, position: Int, type: Int)
    }

    /**
     * Replaces any previous listener; only rows bound afterwards call it.
     */
    fun setOnColumnClickListener(listener: OnColumnClickListener) {
        this.listener = listener
    }

}
