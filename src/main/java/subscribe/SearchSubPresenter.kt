/*
 * Searches subscribable columns by keyword. buildSearchUrl assembles a GET address, and
 * searchColumns sends it through the shared ApiClient. Success text and failure text both go to
 * the same view method, searchSubColumnsView, so the view must tell results from error messages
 * itself. A blank success body is dropped without any call to the view.
 */
package subscribe

import app.request.ApiClient
import app.views.column.SearchSubColumnsView
import android.net.Uri
import callback.DataCallback
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import logging.Logger

class SearchSubPresenter(private val view: SearchSubColumnsView) :
    BasePresenter {
    fun getSearchSubView(): SearchSubColumnsView {
        return view
    }

    override fun onDestroy() {

    }

    fun searchColumns(
        cid: String,
        uid: String, searchColName: String
    ) {
        val fullUrl = buildSearchUrl(cid, uid, searchColName)
        ApiClient.getInstance().getRequestByUrl(fullUrl,
            object : DataCallback<Any?> {
                override fun onStart() {}

                override fun onSuccess(response: Any?) {
                    handleSuccess(response as String)
                }

                override fun onFail(error: Any?) {
                    handleFailure(error as String)
                }


                private fun handleSuccess(response: String) {
                    if (null != getSearchSubView()
                        && !StringUtils.isBlank(response)
                    ) {
                        Logger.debug("======SubSearchPresenterImlK.getSearSubColumnsData==", "" + response)
                        getSearchSubView().searchSubColumnsView(response)
                    }
                }

                private fun handleFailure(error: String) {
                    if (null != getSearchSubView()) {
                        Logger.debug("======SubSearchPresenterImlK.getSearSubColumnsData.false==", "" + error)
                        getSearchSubView().searchSubColumnsView(error)
                    }
                }
            })
    }


    /**
     * 构建根据用户输入的关键字搜索订阅栏目URL
     *
     * @return String
     */
    fun buildSearchUrl(cid: String, uid: String, searchColName: String): String {
        val Url = "https://h5.portal.example/api/"
        // Removing api/ turns the API base into the site root, and the subscribe path is appended
        // to that root.
        val mServer = Url.replace("api/", "")
        // The uid parameter is added only when uid is non-empty. For example, cid 7, an empty uid
        // and the keyword "a b" give searchSubColumns?sid=…&cid=7&searchColName=a%20b, while uid
        // 42 inserts &uid=42 before searchColName. Only the keyword is URL-encoded; cid and uid
        // are inserted as given.
        if (uid == "") {
            return (mServer + "subscribe/searchSubColumns"
                    + "?sid=" + "YOUR_SITE_ID" + "&cid=" + cid + "&searchColName=" + Uri.encode(searchColName))
        } else {
            return (mServer + "subscribe/searchSubColumns"
                    + "?sid=" + "YOUR_SITE_ID" + "&cid=" + cid + "&uid=" + uid + "&searchColName=" + Uri.encode(searchColName))
        }
    }
}
