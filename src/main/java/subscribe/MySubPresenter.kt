/*
 * Loads the user's subscribed-column list for a MySubscribeView. Each page request goes to a
 * SubscribePresenter that is created on the first call and reused for every later call.
 */
package subscribe

import app.views.column.MySubscribeView
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter

class MySubPresenter(private val view: MySubscribeView) :
    BasePresenter {
    private var loader: SubscribePresenter? = null

    override fun onDestroy() {}

    fun loadPage(
        page: Int, size: Int, pageNum: String,
        cid: String, isShowAr: String
    ) {
        // 查询我的订阅列表信息
        if (loader == null) {
            loader = SubscribePresenter(null, view, null)
        }
        if (loader != null) {
            loader!!.fetchMySubscribe(page, size, 10, pageNum, isShowAr, cid)
        }
    }
}
