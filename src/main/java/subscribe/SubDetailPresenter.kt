/*
 * Fetches the articles published in a subscribed column and reports them to a SubDetailView.
 * requestSubDetail derives the subscription flags, builds the query URL with buildSubDetailUrl,
 * builds a signature source string, and then calls ApiClient.getSignedArticles. The callback
 * passes success or failure to getSubDetailViewK with a boolean flag, then hides the loading
 * indicator. cancelRequest cancels whatever Retrofit call is held in call, if there is one.
 */
package subscribe

import app.request.ApiClient
import app.views.column.SubDetailView
import callback.DataCallback
import com.raltetix.news.yuanherb.common.CommonUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import logging.Logger
import org.json.JSONException
import retrofit2.Call

class SubDetailPresenter(private val view: SubDetailView) :
    BasePresenter {
    private var call: Call<*>? = null
    fun getSubDetailView(): SubDetailView {
        return view
    }

    override fun onDestroy() {
    }


    fun cancelRequest() {
        call?.cancel()
    }

    fun requestSubDetail(
        userID: String, cid: String,
        uid: String,
        pageNum: String,
        lastFileID: String,
        rowNumber: String, isShowAr: String
    ) {
        var isShowAr = isShowAr
        val isUserSubscribe: String
        // A non-empty userID marks the column as the user's own subscription and forces isShowAr
        // to 1, overriding the argument. Otherwise isUserSubscribe is 0 and isShowAr keeps the
        // value passed in.
        if (!StringUtils.isEmpty(userID)) {
            isUserSubscribe = "1"
            isShowAr = "1"
        } else {
            isUserSubscribe = "0"
        }
        val commonParams = CommonUtils.buildCommonParams()
        // This local uid comes from the common client parameters and shadows the uid argument, so
        // it is the value carried by both the URL and the signature string.
        val uid = commonParams["uid"].toString()
        val apiPath = "/subscribe/getSubDetailDy"
        // Resets the retry counter on the shared ApiClient singleton before this request is sent.
        ApiClient.getInstance().retryCount = 0
        val fullUrl = buildSubDetailUrl(
            isUserSubscribe, cid, uid, pageNum, lastFileID, rowNumber,
            isShowAr
        )
        // The signature source string uses a fixed order that differs from the URL's order and
        // leaves out pageNum. For example, uid 5, cid 12, isUserSubscribe 1, rowNumber 20,
        // lastFileID 0 and isShowAr 1 give 51212001.
        val paramsStr = uid + cid + isUserSubscribe + rowNumber + lastFileID + isShowAr
        ApiClient.getInstance().getSignedArticles(
            apiPath, fullUrl, paramsStr,
            object : DataCallback<Any?> {
                override fun onStart() {
                }

                override fun onSuccess(result: Any?) {
                    handleSuccess(result as String?)
                }

                override fun onFail(err: Any?) {
                    handleFailure(err as String?)
                }

                private fun handleSuccess(result: String?) {
                    try {
                        // A null or blank result is reported to the view as a failure.
                        if (null != result && result.length > 0 && null != getSubDetailView() && !StringUtils.isBlank(
                                result
                            )
                        ) {
                            Logger.debug(
                                "======SubDetailPresenterImlK.getSubDetailData==",
                                "" + result
                            )
                            getSubDetailView().getSubDetailViewK(true, result)
                            getSubDetailView().hideLoading()
                        } else {
                            handleFailure(result)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A JSONException thrown while the view handles the result is reported as
                        // a failure that carries the exception message.
                        handleFailure(e.message)
                    }
                }

                private fun handleFailure(errorMessage: String?) {
                    if (null != getSubDetailView()) {
                        Logger.debug(
                            "======SubDetailPresenterImlK.getSubDetailData.false==",
                            "" + errorMessage
                        )
                        // A null message is replaced by an empty string, so the view always
                        // receives non-null text.
                        if (null != errorMessage) {
                            getSubDetailView().getSubDetailViewK(false, errorMessage)
                        } else {
                            getSubDetailView().getSubDetailViewK(false, "")
                        }
                        getSubDetailView().hideLoading()
                    }
                }
            })
    }

    /**
     * 构建订阅栏目中栏目发布的文章信息URL
     */
    fun buildSubDetailUrl(
        isUserSubscribe: String, cid: String,
        uid: String,
        pageNum: String,
        lastFileID: String,
        rowNumber: String, isShowAr: String
    ): String {
        val Url = "https://h5.portal.example/api/"
        val mServer = Url.replace("api/", "")
        return (mServer + "subscribe/getSubDetailDy"
                + "?sid=" + "YOUR_SITE_ID" + "&cid=" + cid + "&uid=" + uid + "&isUserSubscribe=" + isUserSubscribe
                + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&isShowAr=" + isShowAr)
    }
}
