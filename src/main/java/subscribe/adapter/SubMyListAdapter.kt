/*
 * Renders the user's subscribed columns as a list and opens a column's detail screen when a row is
 * tapped. Each row is a HashMap of string fields such as columnName, description, time, imgUrl,
 * columnID, userID and isUserSubscribe. getView binds these fields through a cached
 * SubMyListHolder, chooses a placeholder image, and loads the logo with Glide only when the theme
 * reports WiFi. openDetail turns the same row into an Intent whose target activity depends on the
 * configured subscribe style.
 */
package subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.common.AppPaths
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.bumptech.glide.Glide
import logging.DeviceUtils
import logging.GrayscaleUtils
import logging.Logger
import click.ClickUtils
import java.io.File

/**
 * Rows are read straight from list by position, so the caller owns the list and must notify the
 * adapter after changing it.
 */
class SubMyListAdapter(// 数据源
    private val list: ArrayList<HashMap<String, String>>,
    // 上下文
    private val context: Context,
    private val activity: Activity
) : BaseAdapter() {
    private var theme: ThemeData
    /**
     * Reassigned on every getView call, so it holds the drawable chosen for the most recently
     * bound row.
     */
    private var placeholder: Drawable? = null

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val holder: SubMyListHolder
        // A row is inflated only when there is no recycled view. Recycled views carry their holder
        // in tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_sub_my_list, parent, false)
            holder = SubMyListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as SubMyListHolder
        }
        // In olderVersion mode, titles, descriptions and times use 24, 16 and 14 sp; otherwise the
        // layout's sizes are left in place.
        if (ReaderApplication.getInstace().olderVersion) {
            holder.titleView.textSize = 24f
            holder.descView.textSize = 16f
            holder.timeView.textSize = 14f
        }
        holder.titleView.text = list[position]["columnName"].toString()
        holder.descView.text = list[position]["description"].toString()
        holder.timeView.text = list[position]["time"].toString()
        val isUserSubscribe = list[position]["isUserSubscribe"].toString()

        val defaultImgPath =
            AppPaths.storageDir + "/" + "bitmap_md11.png"
        // The placeholder file from app storage is used only when the theme names a placeholder
        // image and that file exists. Otherwise the bundled holder_big_11 drawable is used.
        if (!StringUtils.isBlank(theme.placeholderImg) && File(defaultImgPath).exists()) {
            placeholder = BitmapDrawable(
                BitmapUtils.decodeFile(
                    defaultImgPath
                )
            )
        } else {
            placeholder = context.resources.getDrawable(R.drawable.holder_big_11)
        }
        // Without WiFi there is no network load, and the row shows only the placeholder. With
        // WiFi, Glide loads imgUrl, and grayscale is applied when themeGray is 1.
        if (!theme.isWiFi) {
            holder.imageView.setImageDrawable(placeholder)
        } else {
            Glide.with(context)
                .load(list[position]["imgUrl"] as String?)
                .placeholder(placeholder)
                .into(holder.imageView)
            if (theme.themeGray == 1) {
                GrayscaleUtils.toGrayscale(holder.imageView)
            }
        }

        holder.divider.visibility = View.VISIBLE
        // The listener is replaced on every bind, so it captures this row's position and
        // isUserSubscribe.
        convertView!!.setOnClickListener { v: View? ->
            this.openDetail(
                position,
                isUserSubscribe,
                v
            )
        }
        return convertView
    }

    private fun openDetail(
        position: Int,
        isUserSubscribe: String,
        v: View?
    ) {
        // The detail screen opens only when isFastClick returns false.
        if (!ClickUtils.isFastClick()) {
            val intent = Intent()
            intent.putExtra(
                "cid",
                list[position]["columnID"].toString()
            )
            intent.putExtra(
                "news_title",
                list[position]["columnName"].toString()
            )
            intent.putExtra(
                "columnFullName",
                list[position]["columnName"].toString()
            )
            // 拼接 logo 地址的 OSS 缩放参数，gif 不转 webp
            val logoUrl: String
            var reStr = ""
            // Chooses the image-processing suffix for the logo. A URL containing .gif or .GIF
            // keeps its original format, and anything else, including a missing imgUrl, also gets
            // format,webp. For example, a.png becomes a.png followed by the webp suffix, while a
            // missing imgUrl yields the text null followed by that suffix.
            if (list[position]["imgUrl"] != null) {
                if ((list[position]["imgUrl"] as String).contains(".gif")) {
                    reStr = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                } else if ((list[position]["imgUrl"] as String).contains(".GIF")) {
                    reStr = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                } else {
                    reStr =
                        "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
                }
            } else {
                reStr =
                    "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
            }
            logoUrl = (list[position]["imgUrl"] as String?) + reStr
            intent.putExtra("logourl", logoUrl)
            // userID is passed when it is not the text null, not empty and not 0. Otherwise the
            // userID extra is set to 1, and only when the row's isUserSubscribe is 1.
            if ("null" != list[position]["userID"]
                && !StringUtils.isEmpty(list[position]["userID"] as String?)
                && "0" != list[position]["userID"]
            ) {
                intent.putExtra(
                    "userID",
                    list[position]["userID"].toString()
                )
            } else {
                if ("1" == isUserSubscribe) {
                    intent.putExtra("userID", isUserSubscribe)
                }
            }

            val Subscribe_Style =
                ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
            // Subscribe_style 0 opens SubDetailActivityK; any other value opens
            // NewSubDetailActivityK.
            if (Subscribe_Style == 0) {
                Logger.log("zzz", "SubDetailActivityK得到订阅的样式值：" + Subscribe_Style)
                intent.setClass(context, SubDetailActivityK::class.java)
            } else {
                Logger.log("zzz", "NewSubDetailActivityK得到订阅的样式值：" + Subscribe_Style)

                intent.setClass(context, NewSubDetailActivityK::class.java)
            }
            if (DeviceUtils.isPad()) {
                context.startActivity(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Holds the row's child views, which are looked up once in init and reused across binds.
     */
    class SubMyListHolder(viewItem: View) {
        private var itemView: View
        val titleView: TextView
        val imageView: ImageView
        val descView: TextView
        val timeView: TextView
        val divider: View

        init {
            itemView = viewItem
            titleView =
                itemView.findViewById<View>(R.id.item_sub_my_tv1) as TextView
            imageView =
                itemView.findViewById<View>(R.id.item_sub_my_url) as ImageView
            descView =
                itemView.findViewById<View>(R.id.item_sub_my_tv2) as TextView
            timeView =
                itemView.findViewById<View>(R.id.item_sub_my_tv3) as TextView
            divider = itemView.findViewById<View>(R.id.item_sub_my_v)
        }
    }

    /**
     * The application context is cast to ThemeData, so construction throws ClassCastException if
     * the context is not a ThemeData.
     */
    init {
        this.theme = ReaderApplication.applicationContext as ThemeData
    }
}
