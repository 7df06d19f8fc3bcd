/*
 * Second step of the submit chain. It receives the app token and builds a signing string from the
 * common params and some fields of the bean. It then assembles the form, which includes fields the
 * signature does not cover (content, labels, aid, isDarft, attachments, articleType), and posts
 * it. SubmitResultCallback is given the nonce and device ID needed to decode the reply.
 */
package app.contribute;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.creation.beans.CreationSubmitBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import toast.ToastUtils;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitArticleCallback implements DataCallback {

    final CreationPresenter presenter;
    final HashMap params;
    final CreationSubmitBean bean;
    /**
     * true selects article channel "3"; false selects "2".
     */
    final boolean useChannelThree;
    final String uid;
    final String labels;

    /**
     * The caller's callback; SubmitResultCallback reports to it as well.
     */
    final DataCallback callback;

    SubmitArticleCallback(CreationPresenter presenter, HashMap params, CreationSubmitBean bean, boolean useChannelThree, String uid, String labels, DataCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.bean = bean;
        this.useChannelThree = useChannelThree;
        this.uid = uid;
        this.labels = labels;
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
        // Shows the failure text itself when it is not blank, otherwise a default message.
        ToastUtils.show(StringUtils.isBlank(result) ? "投稿失败，请稍后重试4" : result);
        if (callback != null) {
            callback.onFail(false);
        }
    }

    public void handleResponse(String result) {
        String nonce = (String) params.get("nonce");
        final String deviceId = (String) params.get("deviceID");
        String tenant = (String) params.get("tenant");
        String resVersion = (String) params.get("resVersion");
        // Only the encoded content is sent; content is not part of the signing string.
        String content = StringUtils.encodeText(bean.content);
        // A null or empty picture becomes "" so the signing string does not contain "null". Its
        // form field is left out further below.
        String pic1 = !StringUtils.isEmpty(bean.pic1) ? bean.pic1 : "";
        String pic2 = !StringUtils.isEmpty(bean.pic2) ? bean.pic2 : "";
        String pic3 = !StringUtils.isEmpty(bean.pic3) ? bean.pic3 : "";
        String channel = useChannelThree ? "3" : "2";
        // 拼接参数串并签名
        StringBuilder sb = new StringBuilder();
        // The field order must stay fixed, since the signature covers this exact concatenation.
        // Title, the three pictures, linkID and channel are signed; aid, labels and content are
        // not.
        sb.append(tenant).append(nonce).append(params.get("timeStamp")).append(params.get("version"))
                .append(params.get("appVersion")).append(resVersion).append(uid).append(bean.bigPic)
                .append(bean.isThreeArticleImg).append(bean.title).append(pic1).append(pic2).append(pic3)
                .append(bean.linkID).append(channel).append(params.get("deviceID")).append(params.get("source"));
        String sign = null;
        try {
            // If signing throws, sign stays null and the form is still posted.
            sign = SignUtils.sign(StringUtils.buildUrl(result, "/api/submitContributeArticle"), sb.toString());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getSubmitContributeArticleUrl();
        HashMap signField = new HashMap();
        signField.put("sid", params.get("sid"));
        signField.put("articleChannel", channel);
        signField.put("uid", uid);
        signField.put("title", bean.title);
        signField.put("aid", bean.aid + "");
        signField.put("isDarft", bean.isDarft + "");
        signField.put("bigPic", bean.bigPic + "");
        signField.put("isThreeArticleImg", bean.isThreeArticleImg + "");
        // A null or blank labels value is sent as an empty string.
        if (StringUtils.isBlank(labels)) {
            signField.put("labels", "");
        } else {
            signField.put("labels", labels);
        }
        // 2 marks a video article and 0 any other article.
        signField.put("articleType", (bean.isVideoArticle ? 2 : 0) + "");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-video article sends the literal "[]". A video article sends a one-element
            // array whose type is always 1, since this branch runs only for video.
            if (!bean.isVideoArticle) {
                signField.put("attachments", "[]");
            } else {
                jsonObject.put("thumbTail", bean.videoPicHttpPath);
                jsonObject.put("url", bean.videoHttpPath);
                jsonObject.put("title", bean.title);
                jsonObject.put("type", bean.isVideoArticle ? 1 : 0);
                jsonArray.put(jsonObject);
                signField.put("attachments", jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty picture fields are left out of the form, while the signing string above still
        // includes "" for them.
        if (!StringUtils.isEmpty(bean.pic1)) {
            signField.put("pic1", bean.pic1);
        }
        if (!StringUtils.isEmpty(bean.pic2)) {
            signField.put("pic2", bean.pic2);
        }
        if (!StringUtils.isEmpty(bean.pic3)) {
            signField.put("pic3", bean.pic3);
        }
        // The form key is linkId, while the bean field is linkID.
        signField.put("linkId", bean.linkID + "");
        signField.put("content", content);
        signField.put("deviceID", params.get("deviceID"));
        signField.put("source", params.get("source"));
        signField.put("sign", sign);
        // The form fields, the full params, the nonce and the token go to postSigned together.
        ApiClient.getInstance().postSigned(url, signField, params, nonce, result, new SubmitResultCallback(this, nonce, deviceId));
    }

    @Override
    public void onStart() {

    }
}
