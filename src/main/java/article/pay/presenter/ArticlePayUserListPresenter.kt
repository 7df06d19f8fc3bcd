/*
 * Requests one page of the users who paid for an article and, separately, an article list, then
 * hands each parsed result to the ArticlePayView. Each request's Call is stored so that cancel()
 * can stop both.
 */
package article.pay.presenter

import app.pay.view.ArticlePayView
import app.request.ApiClient
import callback.DataCallback
import com.raltetix.news.yuanherb.common.CommonUtils
import com.raltetix.news.yuanherb.pay.PayCommentBean
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import com.alibaba.fastjson.JSON
import logging.Logger
import retrofit2.Call

class ArticlePayUserListPresenter(val view: ArticlePayView) : BasePresenter {

    /**
     * Overwritten with the parsed bean after each successful user-list request.
     */
    var payComment: PayCommentBean? = null

    private var articleCall: Call<*>? = null
    private var userListCall: Call<*>? = null
    fun loadPayUserList(aid : String?,pageNum : String){
        Logger.logDebug("==getArticalPayUserList===", "=============")
        // Replaced on every page load, so cancel() stops only the latest user-list request.
        userListCall = ApiClient.getInstance().getRequest(buildPayUserListUrl(aid,pageNum), object : DataCallback<Any?>{
            override fun onStart() {}

            override fun onSuccess(response: Any?) {
                val result = response as String?
                Logger.logDebug("==getArticalPayUserList.success.result==", result)
                // The bean is passed on even if the server marks it unsuccessful; the view checks
                // isSuccess and the list itself.
                payComment = PayCommentBean.objectFromData(result);
                view.getArticalPayUserListView(payComment)

            }

            override fun onFail(response: Any?) {
                val result = response as String?
                Logger.logDebug("==getArticalPayUserList.fail.result==", result)
                // A null bean tells the view the request failed.
                view.getArticalPayUserListView(null)
            }
        })
    }
    fun buildPayUserListUrl(aid : String?,pageNum : String): String {
        val url = "https://h5.newspaper.example/api/".replace("api/", "")+"payApi/getArticalPayUserList?&sid=hyrb&aid=" + aid + "&pageNum=" + pageNum
        return url
    }

    override fun onDestroy() {

    }





    /**
     * The page, size and sid from the common params select the article list.
     */
    fun loadArticle(pageNum: Int, pageSize: Int) {
        val param = CommonUtils.buildCommonParams()
        val sid = param["sid"] as String?

        val url = CommonUtils.getArticleUrl(pageNum, pageSize, sid)
        articleCall =
            ApiClient.getInstance().getRequest(url, object : DataCallback<Any?> {
                override fun onStart() {

                }

                override fun onSuccess(response: Any?) {
                    val s = response as String?
                    if (!StringUtils.isEmpty(s)) {
                        // view is a non-null constructor property, so this block runs whenever the
                        // response text is non-empty.
                        view?.let {

                            val article = JSON.parseObject(
                                s,
                                Map::class.java
                            )

                            // The fastjson map is passed to the view under a HashMap<String,
                            // String> cast.
                            view.getArticle(article as HashMap<String, String>)
                        }
                    }
                }

                // Failures of the article request are not reported to the view.
                override fun onFail(response: Any?) {
                }
            })
    }

    fun cancel() {
        articleCall?.cancel()
        userListCall?.cancel()
    }

}
