/*
 * Holds the time, name and avatar views of one payer row, so UserListAdapter can reuse them from
 * the view tag.
 */
package pay.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.news.yuanherb.R

class UserListHolder(val viewItem: View) {
    val timeText: TextView = viewItem.findViewById(R.id.pay_user_list_time_tv)
    val nameText: TextView = viewItem.findViewById(R.id.pay_user_list_name_tv)
    val imageView: ImageView = viewItem.findViewById(R.id.pay_user_list_url_iv)
}
