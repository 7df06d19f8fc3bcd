/*
 * Shows a list of location entries in a RecyclerView, where each entry is a string map whose
 * "type" value picks a large or a small row layout. getItemViewType maps an entry to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the text from
 * "columnName". Small rows also turn a "state" flag into a highlighted or a plain background. They
 * report taps, with the entry's "columnID" and "columnName", to a listener registered through
 * setOnLocationItemClickListener. Large rows only show text and take no clicks.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.bravizo.model.R
import java.util.ArrayList
import java.util.HashMap

class LocationAdapter(list: ArrayList<HashMap<String?, String?>>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it are
     * seen on the next bind.
     */
    private val items: ArrayList<HashMap<String?, String?>> = list
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder: 0 for the large layout, 1 for the small one.
     */
    private var largeType = 0
    private val smallType = 1
    /**
     * Highlight colour computed in onBindViewHolder, read only right after it is set.
     */
    private var selectedColor = 0

    /**
     * Theme settings read at bind time; the cast requires the application context to implement
     * ThemeData.
     */
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An entry with no "type" key, or with a value other than "0" or "1", falls back to the large
     * layout; for example {"type":"1"} gives 1 and {} gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        var result = largeType
        if (items[position].containsKey("type")) {
            if (items[position]["type"] == "0") {
                result = largeType
            }
        }
        if (items[position].containsKey("type")) {
            if (items[position]["type"] == "1") {
                result = smallType
            }
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            largeType -> {
                val view = LayoutInflater.from(context)
                    .inflate(com.raltetix.news.yuanherb.R.layout.item_location_large, parent, false)
                holder = LargeViewHolder(view)
            }
            smallType -> {
                val view = LayoutInflater.from(context)
                    .inflate(com.raltetix.news.yuanherb.R.layout.item_location_small, parent, false)
                holder = SmallViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(com.raltetix.news.yuanherb.R.layout.item_location_large, parent, false)
                holder = LargeViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Re-derives the type from the entry, so the cast below matches the holder created for
        // that same type.
        val viewType = getItemViewType(position)
        when (viewType) {
            largeType -> {
                val largeHolder = holder as LargeViewHolder
                // A missing "columnName" is shown as the text "null", since toString is called on
                // the nullable value.
                largeHolder.textView.text = items[position]["columnName"].toString()
            }
            smallType -> {
                val smallHolder = holder as SmallViewHolder
                smallHolder.textView.text = items[position]["columnName"].toString()

                // A "state" of "1" marks the selected location: white text on a filled rounded box
                // in the theme colour. Any other value, including none, gives grey text on the
                // unselected drawable.
                if (items[position]["state"] == "1") {
                    smallHolder.textView.setTextColor(context.resources.getColor(R.color.white))
                    //设置圆角背景色
                    selectedColor = when (themeData.themeGray) {
                        // A themeGray of 1 picks the grey colour resource, 0 parses themeColor,
                        // and any other value parses the app-wide configured theme colour;
                        // parseColor throws on a string it cannot read.
                        1 -> context.resources.getColor(com.raltetix.news.yuanherb.R.color.one_key_grey)
                        0 -> Color.parseColor(themeData.themeColor)
                        else -> Color.parseColor( ReaderApplication.getInstace().configBean.OverallSetting.theme_color)
                    }
                    // Fill and stroke use the same colour, so the 1px border blends into the fill,
                    // which has a 4px corner radius.
                    val normal = GradientDrawable()
                    normal.setColor(selectedColor)// 设置背景颜色
                    normal.cornerRadius = 4f// 设置圆角度数
                    normal.setStroke(1, selectedColor)//设置边框颜色和宽度
                    smallHolder.textView.setBackgroundDrawable(normal)
                } else {
                    smallHolder.textView.setTextColor(context.resources.getColor(com.raltetix.news.yuanherb.R.color.text_color_666))
                    smallHolder.textView.setBackgroundDrawable(context.resources.getDrawable(com.raltetix.news.yuanherb.R.drawable.location_unselect_bg))
                }
                // The listener is attached only if it was set before binding. The callback gets
                // the TextView, the bound position and the entry's "columnID" and "columnName".
                if (listener != null) {
                    smallHolder.textView.setOnClickListener { v -> listener?.OnLocationItemClick(smallHolder.textView, position, items[position]["columnID"] as String?, items[position]["columnName"] as String?) }
                }
            }
        }
    }

    /**
     * Holder for the large layout; it looks up its TextView once, when it is created.
     */
    class LargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(com.raltetix.news.yuanherb.R.id.location_large_tv)
    }

    class SmallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(com.raltetix.news.yuanherb.R.id.location_small_tv)
    }

    /**
     * Receives taps on small rows; it stays null until setOnLocationItemClickListener is called.
     */
    private var listener: OnLocationItemClickListener? = null

    interface OnLocationItemClickListener {
        fun OnLocationItemClick(view: View?, position: Int, tag: String?, columnName: String?)
    }

    /**
     * Replaces any earlier listener; only rows bound afterwards use it.
     */
    fun setOnLocationItemClickListener(listener: OnLocationItemClickListener) {
        this.listener = listener
    }
}
