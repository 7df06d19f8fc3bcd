/*
 * Binds payer records to rows showing a nickname, a trimmed pay time and an avatar. Rows are
 * recycled through a UserListHolder kept in the view tag. The avatar is fetched with Glide only
 * when themeData.isWiFi is true, and a bundled icon is used otherwise. A gray filter is applied
 * when themeGray is 1.
 */
package pay.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.pay.PayCommentBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import logging.GrayscaleUtils

class UserListAdapter(private val list: ArrayList<PayCommentBean.ListBean>?, private val context: Context) :
    BaseAdapter() {
    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // When the list is null, getCount reports 0 and 0 is returned as a placeholder item.
        if (list == null) {
            return 0
        }
        return list.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val holder: UserListHolder
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_user_list, null)
            holder = UserListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as UserListHolder
        }

        list?.let {
            // A null nickName is shown as the text "null".
            holder.nameText.text = "" + list[position].nickName
            var time: String = list[position].payTime ?: ""
            // Keeps the first 10 characters, so a 19-character timestamp is cut to 10 and a
            // shorter or empty value stays whole.
            var s: String = time.take(10)
            holder.timeText.text = "" + s
            // Without the isWiFi flag no network request is made, and the bundled icon is shown.
            if (!themeData.isWiFi) {
                holder.imageView.setImageDrawable(context.resources.getDrawable(R.drawable.sub_normal_icon11))
            } else {
                // While the image loads, the same icon is the placeholder, and
                // DiskCacheStrategy.ALL caches the result on disk.
                Glide.with(context).load(list[position].faceUrl)
                    .centerCrop().placeholder(R.drawable.sub_normal_icon11)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView)
            }
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGrayFilter(holder.imageView)
            }
        }
        return convertView
    }
}
