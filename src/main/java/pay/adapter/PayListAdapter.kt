/*
 * Binds paid-comment records to list rows. getView either inflates item_my_pay_comment with a new
 * MyPayListHolder or takes the holder from a recycled row's tag. It then fills in the amount,
 * status, time and title, and tints the amount with the inherited dialogColor.
 */
package pay.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.base.ThemedListAdapter
import com.raltetix.news.yuanherb.pay.PayCommentBean
import java.text.DecimalFormat

class PayListAdapter(
    private val list: ArrayList<PayCommentBean.ListBean>?,
    private val context: Context
) : ThemedListAdapter() {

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
        val holder: MyPayListHolder
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_pay_comment, null)
            holder = MyPayListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyPayListHolder
        }

        list?.let {
            // The size depends on the digits of the raw amount. For example, 12345 has five
            // characters and gets 16sp, while 9999 gets 18sp.
            if (("" + list[position].payAmount).length > 4) {
                holder.amountText.textSize = 16f
            } else {
                holder.amountText.textSize = 18f
            }
            // payAmount is divided by 100 and shown with two decimals, so 1250 becomes "￥12.50".
            holder.amountText.text = "￥" + DecimalFormat("0.00").format(list[position].payAmount / 100.0)
            // Only status 0 (unpaid) and status 1 (paid) set the text, and any other value leaves
            // the text unchanged.
            when (list[position].payStatus) {
                0 -> holder.cancelText.text = "未支付"
                1 -> holder.cancelText.text = "已支付"
            }
            // Null values are cleared explicitly, because concatenating null would show "null" and
            // a recycled row would otherwise keep old text.
            if (list[position].payTime == null) {
                holder.timeText.text = ""
            } else {
                holder.timeText.text = "" + list[position].payTime
            }
            if (list[position].articalTitle == null) {
                holder.titleText.text = ""
            } else {
                holder.titleText.text = "" + list[position].articalTitle
            }
            // A new rounded drawable is built on every bind, with a 30px radius and filled and
            // outlined in dialogColor, behind centerView.
            val gd = GradientDrawable()//创建drawable
            holder.amountText.setTextColor(dialogColor)
            gd.setColor(dialogColor)
            gd.cornerRadius = 30f
            gd.setStroke(1, dialogColor)
            holder.centerView.setBackgroundDrawable(gd)
        }
        return convertView
    }
}
