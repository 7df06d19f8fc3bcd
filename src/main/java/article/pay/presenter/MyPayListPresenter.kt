/*
 * Requests one page of a user's paid items and hands the parsed PayCommentBean to MyPayView, or
 * null when the request fails. The request's Call is not stored, so this presenter has no way to
 * cancel it.
 */
package article.pay.presenter

import app.pay.view.MyPayView
import app.request.ApiClient
import callback.DataCallback
import com.raltetix.news.yuanherb.pay.PayCommentBean
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import logging.Logger

class MyPayListPresenter(val view: MyPayView) : BasePresenter {

    /**
     * Holds the bean from the latest successful response.
     */
    var payComment: PayCommentBean? = null

    fun loadMyPayList(uid : String,pageNum : String){
        ApiClient.getInstance().getRequest(buildMyPayListUrl(uid,pageNum), object : DataCallback<Any?>{
            override fun onStart() {}

            override fun onSuccess(response: Any?) {
                val result = response as String?
                Logger.logDebug("==getMyPayList.success.result==", result)
                payComment = PayCommentBean.objectFromData(result);
                view.getMyPayListView(payComment)

            }

            override fun onFail(response: Any?) {
                val result = response as String?
                Logger.logDebug("==getMyPayList.fail.result==", result)
                // Null signals failure to the view.
                view.getMyPayListView(null)
            }
        })
    }
    fun buildMyPayListUrl(uid : String,pageNum : String): String {
        val url = "https://h5.newspaper.example/api/".replace("api/", "")+"payApi/getMyPayList?&sid=hyrb&uid=" + uid + "&pageNum=" + pageNum
        Logger.logDebug("=====getMyPayListUrl=====", url)
        return url
    }

    override fun onDestroy() {

    }




}
