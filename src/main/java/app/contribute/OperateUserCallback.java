/*
 * Second step of the operate chain. It receives the app token from fetchAppToken, then builds the
 * signing string from the common params plus uid, aid and type, and signs it with a key built from
 * the token and the endpoint path. It posts the signed fields and the params through
 * ApiClient.postSigned. OperateResultCallback is passed the same nonce and device ID so it can
 * decode the reply.
 */
package app.contribute;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import toast.ToastUtils;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class OperateUserCallback implements DataCallback {

    final CreationPresenter presenter;
    final HashMap params;
    final String uid;
    final String aid;
    final int type;

    /**
     * The caller's callback; both this class and OperateResultCallback report to it.
     */
    final DataCallback callback;

    OperateUserCallback(CreationPresenter presenter, HashMap params, String uid, String aid, int type, DataCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.uid = uid;
        this.aid = aid;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFail(Object result) {
        showFailure((String) result);
    }

    public void showFailure(String result) {
        // The toast is shown even when callback is null.
        ToastUtils.show("操作失败，请稍后重试4" + result);
        if (callback != null) {
            callback.onFail(false);
        }
    }

    /**
     * result is the app token returned by fetchAppToken.
     */
    public void handleResponse(String result) {
        // Kept so OperateResultCallback can decode the reply with the nonce that was sent.
        String nonce = (String) params.get("nonce");
        final String deviceId = (String) params.get("deviceID");
        String tenant = (String) params.get("tenant");
        String resVersion = (String) params.get("resVersion");
        // 拼接参数串并签名
        StringBuilder sb = new StringBuilder();
        // The order of fields is fixed and must stay as it is, because the signature covers this
        // exact concatenation. A missing value is appended as "null", and type is appended as its
        // decimal digits, e.g. 1 gives "1".
        sb.append(tenant).append(nonce).append(params.get("timeStamp")).append(params.get("version"))
                .append(params.get("appVersion")).append(resVersion).append(uid).append(aid).append(type)
                .append(params.get("deviceID")).append(params.get("source"));
        String sign = null;
        try {
            // If signing throws, sign stays null and the request is still posted with that value.
            sign = SignUtils.sign(StringUtils.buildUrl(result, "/api/operateUserContribute"), sb.toString());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getOperateUserContributeUrl();
        HashMap signField = new HashMap();
        signField.put("sid", params.get("sid"));
        signField.put("uid", uid);
        signField.put("aid", aid);
        signField.put("deviceID", params.get("deviceID"));
        signField.put("source", params.get("source"));
        // type becomes a string, e.g. 1 gives "1".
        signField.put("type", type + "");
        signField.put("sign", sign);
        // The form fields, the full params, the nonce and the token go to postSigned together.
        ApiClient.getInstance().postSigned(url, signField, params, nonce, result, new OperateResultCallback(this, nonce, deviceId));
    }

    @Override
    public void onStart() {

    }
}
