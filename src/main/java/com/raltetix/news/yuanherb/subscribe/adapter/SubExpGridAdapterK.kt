/*
 * Binds a list of string maps, one per subscribable column, to grid cells that show a name, a logo
 * loaded with Glide and a subscribe-state badge with a matching background. Cells are recycled
 * through a holder stored in each view's tag. Tapping the logo opens one of two detail activities,
 * chosen by configuration, and passes the column's fields as extras. Tapping the cell layout hands
 * the position to OnSubscribeListener, which is left to change the subscription, update the maps
 * and refresh the adapter. Each map is read by the keys columnName, imgUrl, columnID, userID and
 * isSubscribed.
 */
package com.raltetix.news.yuanherb.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import click.ClickUtils
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.common.AppPaths
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.bumptech.glide.Glide
import java.io.File
import logging.DeviceUtils
import logging.GrayscaleUtils
import logging.Logger

/**
 * The caller's list reference is kept as is, so rows the caller adds or edits show up after
 * notifyDataSetChanged.
 */
class SubExpGridAdapter(private val items: ArrayList<HashMap<String, String>>, private val context: Context, private val activity: Activity, listener: OnSubscribeListener) : BaseAdapter() {
    /**
     * Shared by all cells and rebuilt on every getView call, so each load uses the placeholder
     * chosen for that call.
     */
    private var placeholderDrawable //占位图
            : Drawable? = null
    private val theme: ThemeData
    /**
     * Nullable; subscribe taps are dropped while it is null.
     */
    private var listener: OnSubscribeListener?

    //添加监听
    interface OnSubscribeListener {
        // The position is the index into items of the tapped cell.
        fun onSubscribe(position: Int)
    }

    //构造方法
    init {
        // The application context must implement ThemeData, or constructing the adapter throws
        // ClassCastException.
        theme = ReaderApplication.applicationContext as ThemeData
        this.listener = listener
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Fills a recycled or newly inflated cell from items[position], then rebinds both click
     * listeners, so a reused view never keeps the handlers of its previous row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SubExpGridHolderK
        // A new view and holder are only created when there is nothing to recycle; otherwise the
        // holder is read back from the tag set here.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder = SubExpGridHolderK(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SubExpGridHolderK
        }
        //设置数据
        holder.nameView.text = items.get(position)["columnName"].toString()
        val mdPath = AppPaths.mdPath
        // The custom placeholder is used only when the theme names a placeholder image and the
        // file exists under mdPath; in every other case the bundled drawable is used.
        if (!StringUtils.isEmpty(theme.placeholderImg) && File(mdPath + "/bitmap_md11.png").exists()) {
            placeholderDrawable = BitmapDrawable(BitmapUtils.loadBitmap(mdPath + "/bitmap_md11.png"))
        } else {
            placeholderDrawable = context.resources.getDrawable(R.drawable.holder_big_11)
        }
        holder.logoImage.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(items.get(position)["imgUrl"].toString()).placeholder(placeholderDrawable)
            .into(holder.logoImage)
        // When themeGray is 1 the logo is shown in grayscale.
        if (theme.themeGray == 1) { // 黑白模式
            GrayscaleUtils.applyGray(holder.logoImage)
        }
        // The lambda captures this call's position, and it is re-created on every bind, so a
        // recycled view opens the row it currently shows.
        holder.logoImage.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                intent.putExtra("cid", items.get(position)["columnID"].toString())
                intent.putExtra("news_title", items.get(position)["columnName"].toString())
                intent.putExtra("columnFullName", items.get(position)["columnName"].toString())
                // The suffix depends on how the URL ends: ".gif" or ".GIF" gets the resize query
                // without a format step, and any other URL gets the variant ending in
                // "/format,webp".
                intent.putExtra(
                    "logourl",
                    items.get(position)["imgUrl"] + if (items.get(position)["imgUrl"] != null) if (items.get(
                            position
                        )["imgUrl"]!!.endsWith(".gif")
                    ) "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" else if (items.get(
                            position
                        )["imgUrl"]!!.endsWith(".GIF")
                    ) "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" else "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp" else "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
                )
                // userID is sent only when it is non-blank and not "0"; for example, "0" leaves
                // the extra out.
                if (!(StringUtils.isBlank(items.get(position)["userID"])) && "0" != items.get(position)["userID"]) {
                    intent.putExtra("userID", items.get(position)["userID"].toString())
                }
                // A Subscribe_style of 0 opens SubDetailActivityK, and any other value opens
                // NewSubDetailActivityK.
                val mFlag = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
                if (mFlag == 0) {
                    Logger.debug("zzz", "SubDetailActivityK得到订阅的样式值：$mFlag")
                    intent.setClass(context, SubDetailActivityK::class.java)
                } else {
                    Logger.debug("zzz", "NewSubDetailActivityK得到订阅的样式值：$mFlag")
                    intent.setClass(context, NewSubDetailActivityK::class.java)
                }
                if (DeviceUtils.isEnabled()) {
                    context.startActivity(intent)
                } else {
                    context.startActivity(intent)
                }
            }
        }
        for (map in items) Logger.info("========position=$position", items.get(position)["isSubscribed"].toString())
        //判断是否订阅
        if (items.get(position)["isSubscribed"] == "true") {
            Glide.with(context).load(R.drawable.icon_sub_yes).placeholder(R.drawable.icon_sub_yes).into(
                holder.statusImage
            )
            // Stroke and fill both use dialogColor, which gives a solid rounded block with a 4px
            // radius.
            val gradientDrawable = GradientDrawable()
            //画边框
            gradientDrawable.setStroke(1, ReaderApplication.getInstace().dialogColor)
            //画填充色
            gradientDrawable.setColor(ReaderApplication.getInstace().dialogColor)
            gradientDrawable.cornerRadius = 4f
            holder.layout.setBackgroundDrawable(gradientDrawable)
        } else {
            Glide.with(context).load(R.drawable.icon_sub_add).placeholder(R.drawable.icon_sub_add).into(
                holder.statusImage
            )
            holder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.sub_rec_add_bg))
        }
        // Passes this cell's position to the listener; the listener is checked for null on each
        // tap.
        holder.layout.setOnClickListener {
            /* 订阅按钮点击事件 通过接口回调将点击数据传递出去*/
            if (listener != null) listener!!.onSubscribe(position)
        }
        //返回view
        return view
    }

    /**
     * Looks up the four child views once per inflated cell, so later binds skip findViewById.
     */
    class SubExpGridHolderK(viewItem: View) {
        private val view: View
        val logoImage: ImageView
        val statusImage: ImageView
        val layout: LinearLayout
        val nameView: TextView

        init {
            view = viewItem
            nameView = view.findViewById<TextView>(R.id.item_sub_rec_tv1)
            logoImage = view.findViewById<ImageView>(R.id.item_sub_rec_url)
            layout = view.findViewById<LinearLayout>(R.id.item_sub_rec_lay)
            statusImage = view.findViewById<ImageView>(R.id.item_sub_rec_iv)
        }
    }
}
