/*
 * Subscribes to or follows a column through a signed POST. subscribeColumn first asks ApiClient
 * for an app token. On success it reads the common client headers, builds a signed parameter map
 * with buildParams, and posts that map to the address from getSubColFollowUrl. The reply is
 * decoded by StringUtils.parseResult, using the same nonce and deviceID, before it reaches
 * callBackListener. Both a token failure and a post failure are forwarded to
 * callBackListener.onFail.
 */
package subscribe

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils
import app.request.ApiClient
import app.views.column.ColumnView
import callback.DataCallback
import com.raltetix.news.yuanherb.common.CommonUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter
import logging.Logger

class SubFollowPresenter(view: ColumnView) :
    BasePresenter {
    override fun onDestroy() {
    }

    /**
     * 订阅或关注
     */
    fun subscribeColumn(
        isUserSubscribe: String, uid: String, cid: String,
        type: String, callBackListener: DataCallback<in String>
    ) {
        // Two steps: fetch an app token, then send the signed POST with it. A token failure is
        // logged and passed to callBackListener.
        ApiClient.getInstance()
            .fetchAppToken(object : DataCallback<Any?> {
                override fun onStart() {}

                override fun onSuccess(res: Any?) {
                    submitWithToken(res as String)
                }

                override fun onFail(err: Any?) {
                    handleFailure(err as String)
                }

                private fun submitWithToken(token: String) {
                    val clientHeaders = CommonUtils.buildCommonParams()

                    val deviceId = clientHeaders["deviceID"].toString()
                    // The nonce is read once here and reused for the signature, the POST and the
                    // decoding of the reply, so all three get the same value.
                    val nonce = clientHeaders["nonce"] as String?
                    val mApiClient = ApiClient.getInstance()
                    val requestUrl: String = getSubColFollowUrl()
                    val paramMap =
                        buildParams(
                            uid,
                            cid,
                            type,
                            isUserSubscribe,
                            deviceId,
                            token,
                            nonce.toString(),
                            clientHeaders
                        )

                    mApiClient.postSigned(
                        requestUrl,
                        paramMap,
                        clientHeaders,
                        nonce,
                        token,
                        object : DataCallback<Any?> {
                            override fun onStart() {}

                            override fun onSuccess(response: Any?) {
                                handleSuccess(response as String?)
                            }

                            override fun onFail(error: Any?) {
                                handleFailure(error as String?)
                            }

                            private fun handleSuccess(response: String?) {
                                // parseResult receives the nonce and deviceId used for this
                                // request, and its output, not the raw response, is what reaches
                                // the listener.
                                val json = StringUtils.parseResult(nonce, deviceId, response)
                                Logger.debug("==subColFollow.success.result==", json)
                                callBackListener.onSuccess(json)
                            }

                            private fun handleFailure(error: String?) {
                                callBackListener.onFail(error)
                                Logger.debug("==subColFollow.fail.result==", error)
                            }
                        })
                }

                private fun handleFailure(msg: String) {
                    Logger.error(
                        "CommitJiFenUserBehavior",
                        "-CommitJiFenUserBehavior2-onFail:$msg"
                    )
                    callBackListener.onFail(msg)
                }
            })
    }

    /**
     * 拼装服务请求参数
     */
    fun buildParams(
        uid: String, cid: String, type: String,
        isUserSubscribe: String, deviceID: String, token: String,
        nonce: String, headers: Map<String?, Any?>
    ): HashMap<String?, Any?> {
        // 计算签名
        val reTenant = headers["tenant"] as String?
        val reNonce = nonce
        val reVersion = headers["version"] as String?
        val reAppVersion = headers["appVersion"] as String?
        val reResVersion = headers["resVersion"] as String?
        val reSource = headers["source"] as String?
        val reTimeStamp = headers["timeStamp"] as String?
        val URl = StringUtils.appendPath(token, "/subscribe/subColFollowDy")
        // The signature input joins header values and arguments in this exact order, and a header
        // missing from the map is concatenated as the text null. For example, tenant t, nonce n,
        // timeStamp 9, version 1, appVersion 2, resVersion 3, uid 5, cid 12, type 1, deviceID d
        // and source s give tn91235121ds.
        val tempStr1 =
            reTenant + reNonce + reTimeStamp + reVersion + reAppVersion + reResVersion + uid + cid + type + deviceID + reSource
        // The first argument to sign is the follow endpoint path combined with the token by
        // appendPath; the second is the concatenated string.
        val sign = SignUtils.sign(URl, tempStr1)
        // 请求参数
        val subColFollowMap = HashMap<String?, Any?>()
        subColFollowMap.put("sid", "YOUR_SITE_ID")
        subColFollowMap["cid"] = cid
        subColFollowMap["uid"] = uid
        subColFollowMap["type"] = type
        // An empty isUserSubscribe is sent as 0. Neither isUserSubscribe nor sid is part of the
        // signed string.
        if (StringUtils.isEmpty(isUserSubscribe)) {
            subColFollowMap["isUserSubscribe"] = "0"
        } else {
            subColFollowMap["isUserSubscribe"] = isUserSubscribe
        }
        subColFollowMap["deviceID"] = deviceID
        // source is read from headers again here through toString, so a missing header becomes the
        // text null both here and in the signature.
        subColFollowMap["source"] = headers["source"].toString()
        subColFollowMap["sign"] = sign
        Logger.error("=====subColFollowMap=====", "subColFollowMap:$subColFollowMap")
        return subColFollowMap
    }

    /**
     * 获取栏目订阅或取消订阅地址
     *
     * @return String
     */
    fun getSubColFollowUrl(): String {
        val Url = "https://h5.portal.example/api/"
        // Removing api/ leaves the site root. The result is that root plus
        // subscribe/subColFollowDy, the same endpoint path that buildParams signs.
        val mServer = Url.replace("api/", "")
        return (mServer + "subscribe/subColFollowDy")
    }
}
