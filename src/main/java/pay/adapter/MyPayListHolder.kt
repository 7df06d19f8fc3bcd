/*
 * Holds the seven views of one pay-comment row, found once when the row is inflated.
 * PayListAdapter stores the holder in the row's tag and reuses it when the row is recycled.
 */
package pay.adapter

import android.view.View
import android.widget.TextView
import com.raltetix.news.yuanherb.R

class MyPayListHolder(val viewItem: View) {
    val amountText: TextView = viewItem.findViewById(R.id.pay_comment_amount_tv)
    val cancelText: TextView = viewItem.findViewById(R.id.pay_comment_cannel_tv)
    val topView: View = viewItem.findViewById(R.id.pay_comment_top_v)
    val centerView: View = viewItem.findViewById(R.id.pay_comment_center_v)
    val bottomView: View = viewItem.findViewById(R.id.pay_comment_bottom_v)
    val timeText: TextView = viewItem.findViewById(R.id.pay_comment_time_tv)
    val titleText: TextView = viewItem.findViewById(R.id.pay_comment_title_tv)
}
