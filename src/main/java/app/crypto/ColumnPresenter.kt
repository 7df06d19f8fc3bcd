/*
 * Loads the column list for a column id in two steps: first fetchAppToken, then a signed,
 * encrypted columns request whose response is decrypted and passed as a string to the view.
 * ColumnRequestCallback receives the token step and builds the request. Its nested
 * ColumnResponseCallback receives the columns step. Failure paths that reach onFail call
 * view.getSunColumnsX with an empty string. A token error in the response clears the cached
 * app_token and restarts loadColumns. The retries are counted in retryCount on the presenter, and
 * call keeps the latest columns request so cancel() can stop it.
 */
package app.crypto

import app.api.ApiRepository
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils
import cache.CacheManager
import app.callback2.SunColumnsView
import app.request.ApiClient
import callback.DataCallback
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.common.CommonUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import logging.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.GeneralSecurityException

class ColumnPresenter(val view: SunColumnsView) : BasePresenter {
    /**
     * Replaced by each requestColumns run, so cancel() reaches only the most recent columns
     * request.
     */
    var call: Call<Any?>? = null
    /**
     * Read and increased only by ColumnResponseCallback when a token error comes back; it starts
     * at zero.
     */
    var retryCount = 0
    override fun onDestroy() {
        // Do nothing
    }


    /**
     * 加载分类
     *
     */
    fun loadColumns(cid: String) {
        // Only the columns call is stored in call; the token request started here is not kept, so
        // cancel() does not stop it.
        ApiClient.getInstance().fetchAppToken(ColumnRequestCallback(cid, this))
    }

    /**
     * Keeps cid and the presenter so a token-error retry can call loadColumns again with the same
     * column id.
     */
    private class ColumnRequestCallback(private val cid: String, private val presenter: ColumnPresenter) :
        DataCallback<Any?> {

        override fun onStart() {
            // Do nothing
        }

        override fun onSuccess(response: Any?) {
            // The string delivered by the token step becomes rs, which goes into both the
            // signature and the repository call; a non-String response would throw
            // ClassCastException here.
            requestColumns(response as String?)
        }

        override fun onFail(response: Any?) {
            // Resolves to the String? overload below rather than recursing, because the argument's
            // static type is String?.
            onFail(response as String?)
        }

        fun onFail(response: String?) {
            // The failure text is ignored; the view always receives an empty string as the failure
            // signal.
            if (presenter.view != null) {
                presenter.view.getSunColumnsX("")
            }
        }

        private fun requestColumns(rs: String?) {
            // Built once per request, so the nonce, deviceID and timestamp used in the signature
            // are the same values later sent to getAllColumns and used to decrypt the reply.
            val commonParams = CommonUtils.buildCommonParams()
            try {
                // The second sign argument concatenates tenant, nonce, timeStamp, version,
                // appVersion, resVersion, cid, the literal "2", deviceID and source; any null
                // entry is appended as the text "null" by Kotlin's nullable string plus.
                val nonce: String? = commonParams["nonce"] as String?
                val deviceID: String? = commonParams["deviceID"] as String?
                val resVersion: String? = commonParams["resVersion"] as String?
                val sign: String? = SignUtils.sign(
                    StringUtils.join(rs, "/api/getSunColumnsDy"),
                    (commonParams["tenant"] as String?) + nonce
                        + (commonParams["timeStamp"] as String?)
                        + (commonParams["version"] as String?)
                        + (commonParams["appVersion"] as String?)
                            + resVersion + cid + "2" + (commonParams["deviceID"] as String?)
                        + (commonParams["source"] as String?)
                )
                // The plain URL carries sid, cid, deviceID, uid, source and the computed sign.
                val url: String = CommonUtils.getSunColumnsDyUrl(
                    commonParams["sid"] as String?,
                    "${cid}",
                    commonParams["deviceID"] as String?,
                    commonParams["uid"] as String?,
                    commonParams["source"] as String?,
                    sign
                )
                // Both the encrypted and the plain URL are handed to the repository along with the
                // params, nonce and rs.
                val encodeUrl: String = StringUtils.encryptParams(url, null)
                presenter.call =
                    ApiRepository.getInstance().getAllColumns(encodeUrl, url, commonParams, nonce,rs)
                // The response callback gets the same nonce and deviceID for decryption and this
                // callback for reporting failures.
                presenter.call?.enqueue(
                    ColumnResponseCallback(
                        nonce,
                        deviceID,
                        presenter,
                        cid,
                        this
                    )
                )
            } catch (e: GeneralSecurityException) {
                // On this path the exception is only printed, and the view receives no callback.
                e.printStackTrace()
            }
        }

        private class ColumnResponseCallback(
            private val nonce: String?,
            private val deviceId: String?,
            private val presenter: ColumnPresenter,
            private val cid: String,
            private val requestCallback: ColumnRequestCallback
        ) : Callback<Any?> {

            override fun onResponse(
                call: Call<Any?>,
                response: Response<Any?>
            ) {
                // Non-2xx HTTP responses are reported as failure before the body is read.
                if (!response.isSuccessful) {
                    requestCallback.onFail("")
                    return
                }

                if (response.body() == null) {
                    requestCallback.onFail("")
                    return
                }

                response.body()
                // The body is typed Any?, so its toString form is what gets decrypted.
                val body = response.body().toString()
                if (!StringUtils.isEmpty(body)) {
                    try {
                        // Decrypts with the nonce and deviceId captured when the request was
                        // built.
                        val result: String =
                            StringUtils.decryptResponse(nonce, deviceId, body)
                        val responseObj = JSONObject(result)
                        // A missing success key defaults to true, so only an explicit false enters
                        // the error branch; for example {"data":[]} goes straight to the view.
                        if (!responseObj.optBoolean("success", true)) {
                            val msg: String? = responseObj.optString("msg")
                            // On a token error the cached app_token is removed before the whole
                            // token-plus-columns request repeats. retryCount is only ever
                            // incremented, so at most three retries happen over the presenter's
                            // lifetime. After that the failure is reported to the view.
                            if (CommonUtils.isTokenKey(msg)) {
                                CacheManager.getInstance(
                                    ReaderApplication.applicationContext
                                ).remove("app_token")
                                if (presenter.retryCount < 3) {
                                    presenter.loadColumns(cid)
                                    presenter.retryCount++
                                } else requestCallback.onFail("")

                            } else requestCallback.onFail("")

                            return
                        }
                        try {
                            // The view receives the whole decrypted JSON text, not a parsed
                            // object.
                            if (presenter.view != null) {
                                presenter.view.getSunColumnsX(result)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If the view throws while handling the result, it is called a second
                            // time with an empty string.
                            requestCallback.onFail("")
                        }
                    } catch (e: Exception) {
                        // Catches decryption and JSONObject parsing errors and logs only the
                        // message.
                        Logger.logError("JSON", "JSON" + ":" + e.message)
                        requestCallback.onFail("")
                    }
                } else requestCallback.onFail("")
            }

            /**
             * Network failures are reported to the view as failure. A cancelled call reports
             * nothing, since cancel keeps callbacks from reaching a destroyed view.
             */
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                if (call.isCanceled) return
                requestCallback.onFail("")
            }
        }
    }

    /**
     * Cancelling leads onFailure to return early, so no failure reaches the view for this call.
     */
    fun cancel() {
        if (call != null) {
            call!!.cancel()
        }
    }
}
