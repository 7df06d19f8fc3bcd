/*
 * Fills a list view with a mixed list of HashMap rows. Type 0 rows draw as column headers with a
 * tinted icon and a name; type 1 rows draw as news items with a title, an optional thumbnail and a
 * read-state colour. setData must be called before the list asks for views, because it supplies
 * both the rows and the lateinit context used for inflating and resources. getView reuses recycled
 * views through the two holder classes, which are stored as view tags. It also rebuilds the
 * placeholder drawable, applies the gray or colour theme, and binds a click that builds the extras
 * for the e-paper news detail activity.
 */
package paperlist.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.common.ReadStatusHelper
import com.raltetix.news.yuanherb.common.AppPaths
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xiaoe.shop.webcore.R as WebcoreR
import click.ClickUtils
import logging.DeviceUtils
import logging.GrayscaleUtils
import java.io.File

class PaperListAdapter : BaseAdapter() {
    /**
     * Set only in setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * setData stores the caller's list itself, so later changes to that list show up on the next
     * getView. Every element is cast to a HashMap when read, so any other element type fails with
     * ClassCastException.
     */
    private var items = ArrayList<Any>()
    /**
     * Scratch slots that hold the holder of the row being bound in the current getView call; they
     * are reassigned on every call before use.
     */
    private var columnHolder: ColumnItemHolder? = null
    private var newsHolder: NewsItemHolder? = null
    /**
     * Read from the application object, and the cast throws if the application does not implement
     * ThemeData.
     */
    private val theme: ThemeData
    private var placeholderDrawable: Drawable? = null
    /**
     * These must stay within 0 to getViewTypeCount() - 1, as BaseAdapter requires for view
     * recycling.
     */
    private val columnItemType = 0
    private val newsItemType = 1

    init {
        val application = ReaderApplication.applicationContext
        theme = application as ThemeData
    }

    /**
     * Two types keep the list from handing a news layout to a column row, or the other way round.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    fun setData(list: ArrayList<Any>, context: Context) {
        items = list
        this.context = context
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A missing "type" or any value other than 0 or 1 falls back to the column type. The check
     * compares the boxed value with ==, so an Integer 1 selects the news layout, but a String "1"
     * or a Long 1 renders as a column row.
     */
    override fun getItemViewType(position: Int): Int {
        var type = 0
        if ((items.get(position) as HashMap<String, Any>).containsKey("type")) {
            if ((items.get(position) as HashMap<String, Any>).get("type") == 0) {
                type=columnItemType

            } else if ((items.get(position) as HashMap<String, Any>).get("type") == 1) {
                type = newsItemType
            }
        }
        return type
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A new view is inflated with its holder stored as the tag; a recycled view gives its
        // holder back through getTag, which only works because the view type decides the layout.
        if (convertView == null) {
            convertView = when (getItemViewType(position)) {
                columnItemType -> {
                    val view: View = View.inflate(context, R.layout.digital_fragment2_columnitem, null)
                    columnHolder = ColumnItemHolder(view)
                    view.setTag(columnHolder)
                    view
                }
                newsItemType -> {
                    val view: View = View.inflate(context, R.layout.digital_fragment2_columnt_listitem, null)
                    newsHolder = NewsItemHolder(view)
                    view.setTag(newsHolder)
                    view
                }
                else -> null
            }
        } else {
            when (getItemViewType(position)) {
                columnItemType -> columnHolder = (convertView.getTag()) as ColumnItemHolder
                newsItemType -> newsHolder = (convertView.getTag()) as NewsItemHolder
            }
        }
        // A custom placeholder file is used when the theme names a placeholder image and the file
        // exists; otherwise, on Lollipop and later, the built-in holder_43 is used. On older
        // devices the value left from the previous call stays in place.
        if (!StringUtils.isEmpty(theme.placeholderImg) &&
                File(AppPaths.basePath + "/bitmap_md43.png").exists()) {
            placeholderDrawable = BitmapDrawable(
                    BitmapUtils.decodeFile(AppPaths.basePath + "/bitmap_md43.png"))
        } else if (DeviceUtils.isAtLeastLollipop()) {
            placeholderDrawable = context.getDrawable(R.drawable.holder_43)
        }
        if (getItemViewType(position) == columnItemType) {
            // themeGray 1 tints the icon and the title grey; otherwise themeColor is parsed, and
            // Color.parseColor throws IllegalArgumentException on a malformed colour string.
            if (theme.themeGray == 1) {
                columnHolder?.getImage()?.setImageDrawable(
                        BitmapUtils.tint(
                                context.resources.getDrawable(R.drawable.icon_vertical_read),
                                ColorStateList.valueOf(context.resources.getColor(R.color.one_key_grey))))
                columnHolder?.getTitle()?.setTextColor(context.resources.getColor(R.color.one_key_grey))
            } else {
                columnHolder?.getImage()?.setImageDrawable(
                        BitmapUtils.tint(
                                context.resources.getDrawable(R.drawable.icon_vertical_read),
                                ColorStateList.valueOf(Color.parseColor(theme.themeColor))))
                columnHolder?.getTitle()?.setTextColor(Color.parseColor(theme.themeColor))
            }
            // A missing "name" key is shown as the text "null", because toString is called on a
            // nullable value.
            columnHolder?.getTitle()?.setText(
                    (items.get(position) as HashMap<String, Any>).get("name")
                            .toString().trim())
        } else if (getItemViewType(position) == newsItemType) {
            newsHolder?.getTitle()?.setText(
                    (items.get(position) as HashMap<String, Any>).get("title").toString()
                            .trim()

            )
            val showImage = "1" == "1"
            val imageSize = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp"
            if (showImage) {
                // An empty pic1 hides the thumbnail, so the title takes its place.
                if (!StringUtils.isEmpty(
                                (items.get(position) as HashMap<String, Any>).get("pic1").toString())) {
                    newsHolder?.getImage()?.setVisibility(View.VISIBLE)
                    var pic = (items.get(position) as HashMap<String, Any>).get("pic1").toString()
                    // GIF URLs get a resize suffix without the trailing format step; every other
                    // URL gets imageSize, which includes that step.
                    if ((items.get(position) as HashMap<String, Any>).get("pic1") != null &&
                            (pic.contains(".gif") || pic.contains(".GIF"))) {
                        pic = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                    } else {
                        pic = imageSize
                    }

                    // Loads the URL with the suffix appended, decodes it at 360x270, caches the
                    // transformed resource on disk and shows placeholderDrawable until the load
                    // finishes.
                    Glide.with(context)
                            .load((items.get(position) as HashMap<String, Any>).get("pic1")
                                    .toString() + pic)
                            .override(360, 270)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholderDrawable)
                            .into(newsHolder?.getImage()!!)
                    // The grayscale step runs on the ImageView right after the load is started.
                    if (theme.themeGray == 1) GrayscaleUtils.toGrayscale(newsHolder?.getImage())
                } else {
                    newsHolder?.getImage()?.setVisibility(View.GONE)
                }
            } else if ("1" == "2") {
                if (!StringUtils.isEmpty(
                                (items.get(position) as HashMap<String, Any>).get("pic1").toString())) {
                    newsHolder?.getImage()?.setVisibility(View.VISIBLE)

                    var pic = (items.get(position) as HashMap<String, Any>).get("pic1").toString()
                    if ((items.get(position) as HashMap<String, Any>).get("pic1") != null &&
                            (pic.contains(".gif") || pic.contains(".GIF"))) {
                        pic = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                    } else {
                        pic = imageSize
                    }
                    Glide.with(context)
                            .load((items.get(position) as HashMap<String, Any>).get("pic1")
                                    .toString() + pic)
                            .override(360, 270)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholderDrawable)
                            .into(newsHolder?.getImage()!!)
                    if (theme.themeGray == 1) GrayscaleUtils.toGrayscale(newsHolder?.getImage())
                } else {
                    newsHolder?.getImage()?.setImageDrawable(placeholderDrawable)
                }
            } else {
                newsHolder?.getImage()?.setVisibility(View.GONE)
            }
            // Set on every bind, so a recycled view never keeps a hidden divider.
            newsHolder?.getDivider()?.setVisibility(View.VISIBLE)
            // The id is parsed to Int, which throws NumberFormatException on a non-numeric id.
            // Read news is drawn dark gray; unread news uses the dark-mode or normal colour.
            if (ReadStatusHelper.isNewsRead(
                            context,
                            (items.get(position) as HashMap<String?, Any>)["id"].toString().toInt())) {
                newsHolder?.getTitle()?.setTextColor(context.resources.getColor(WebcoreR.color.dark_gray))
            } else {
                newsHolder?.getTitle()?.setTextColor(
                        context.resources.getColor(
                                if (ReaderApplication.getInstace().isDarkMode
                                ) R.color.new_list_text_color_nomal_dark
                                else R.color.new_list_text_color_nomal))
            }
            // The listener is set again on every bind and captures this position, so the click
            // opens the row currently shown. isFastClick drops rapid repeat taps. The title turns
            // gray at once, before the read state is saved anywhere. column_id is always the same
            // constant, and news_abstract is always empty. FLAG_ACTIVITY_NEW_TASK allows the start
            // from a context that is not an Activity.
            newsHolder?.getItemView()?.setOnClickListener(View.OnClickListener { view ->
                if (!ClickUtils.isFastClick()) {
                    (view.getTag() as NewsItemHolder).getTitle().setTextColor(context.resources.getColor(WebcoreR.color.dark_gray))
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putInt(
                            "news_id",
                            (items.get(position) as HashMap<String?, Any?>)["id"]
                                    .toString()
                                    .toInt())
                    bundle.putInt(
                            "column_id",
                            999999999)
                    bundle.putString(
                            "news_title",
                            (items.get(position) as HashMap<String?, Any?>)["title"]
                                    .toString())
                    bundle.putString(
                            "column_url",
                            (items.get(position) as HashMap<String?, Any?>)["curl"]
                                    .toString())
                    bundle.putString(
                            "article_version",
                            (items.get(position) as HashMap<String?, Any?>)["version"]
                                    .toString())
                    bundle.putString("news_abstract", "")
                    intent.putExtras(bundle)
                    intent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            })
        }
        // This is non-null for both view types because each branch above inflates a view.
        return convertView!!
    }

    /**
     * Looks up the column row's icon and title once, in init, so recycled views skip repeated
     * findViewById calls.
     */
    class ColumnItemHolder(private val itemView: View) {
        private val image: ImageView
        private val title: TextView
        fun getImage(): ImageView {
            return image
        }

        fun getTitle(): TextView {
            return title
        }

        init {
            image = itemView.findViewById(R.id.fragment2_columnitem_IV)
            title = itemView.findViewById(R.id.fragment2_columnitem_title)
        }
    }

    /**
     * Keeps itemView so getView can attach the click listener. That view's tag is this holder,
     * which the click handler reads back to recolour the title.
     */
    class NewsItemHolder(private val itemView: View) {
        private val titleView: TextView
        private val imageView: ImageView
        private val divider: View
        fun getImage(): ImageView {
            return imageView
        }

        fun getTitle(): TextView {
            return titleView
        }

        fun getDivider(): View {
            return divider
        }

        fun getItemView(): View {
            return itemView
        }

        init {
            titleView = itemView.findViewById(R.id.fragment2_column_list_TV)
            imageView = itemView.findViewById(R.id.sa_img_news_image)
            divider = itemView.findViewById(R.id.fragment2_column_list_v)
        }
    }
}
