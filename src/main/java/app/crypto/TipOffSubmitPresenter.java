/*
 * Uploads the media files for a tip-off, then submits the tip-off form as a new report or as a
 * change to an existing one. uploadAttachments sends each file through OssUploader, collecting a
 * URL, or an empty string on failure, for each file. Once every file has reported back, it calls
 * submit. submit obtains an app token, fills and signs the BaoliaoPostBean, and posts the form.
 * The outcome reaches the UI through EventBus prompt and confirm events and through
 * ProgressNotifier. The modify, tipOffId and classifyId fields are read at submit time and choose
 * the endpoint, the signed path and the extra form fields.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import android.content.Context;

import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.BaoliaoPostBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoResponse;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import oss.upload.OssUploadClient;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import app.reminder.ProgressNotifier;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class TipOffSubmitPresenter implements BasePresenter {

    private ApiService api;
    private Call call;
    /**
     * When true, the request goes to the modify endpoint, the tip-off id is added to both the
     * signature and the form, and getSubmitUrl returns the modify URL.
     */
    public boolean modify;
    /**
     * Used only when modify is true.
     */
    public String tipOffId = "";
    /**
     * Sent as the classifyID form field and not included in the signature.
     */
    public int classifyId =0;

    /**
     * Runs after all uploads have reported back, or straight away when there is nothing to upload.
     */
    private void submit(final BaoliaoPostBean postBean) {
        // The attachment JSON is fixed at this point, and that exact string is both signed and
        // sent.
        postBean.attachment = GsonUtils.toJson(postBean.attachmentBean);
        // The API service is created on first use and then reused.
        if (api == null) {
            api = ServiceCreator.createService(ApiService.class);
        }
        ApiClient.getInstance().fetchAppToken(new DataCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            public void handleFailure(String token) {
                // A token failure after the user has cancelled the previous request produces no
                // message. Otherwise the upload-failure events are posted.
                if (call != null && call.isCanceled()) {
                } else {
                    showUploadFailure();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(final String appToken) {
                HashMap<String, String> publicParams = ApiUrls.buildCommonParams();
                // The bean takes sid, uid, deviceID and source from the same common parameters
                // used for the signature and the headers.
                postBean.sid = publicParams.get("sid");
                postBean.userID = publicParams.get("uid");
                postBean.deviceID = publicParams.get("deviceID");
                postBean.source = publicParams.get("source");
                final String tenantId = publicParams.get("tenant");
                final String nonce = publicParams.get("nonce");
                final String timestamp = publicParams.get("timeStamp");
                String sign = null;

                try {
                    // The signed path must match the URL returned by getSubmitUrl, so both switch
                    // on modify.
                    String url =  "/api/tipOffDy";
                    String tipOffIdTemp = "";
                    if(modify){
                        url = "/api/modiifyTipOff";
                        tipOffIdTemp = ""+tipOffId;
                    }
                    // Signed order: the common parameters, the tip-off id (empty unless modify is
                    // true), then userID, userName, phone, topic, content and attachment, then
                    // deviceID and source. Any field change after this point would not match the
                    // signature.
                    sign = SignUtils.sign(
                            StringUtils.buildSignKey(appToken, url),
                            tenantId +
                                    nonce +
                                    timestamp +
                                    publicParams.get("version") +
                                    publicParams.get("appVersion") +
                                    publicParams.get("resVersion") +
                                    tipOffIdTemp +
                                    postBean.userID +
                                    postBean.userName +
                                    postBean.phone +
                                    postBean.topic +
                                    postBean.content +
                                    postBean.attachment +
                                    publicParams.get("deviceID") +
                                    publicParams.get("source")
                    );
                } catch (GeneralSecurityException e) {
                    // On failure, sign stays null and the form is still sent.
                    e.printStackTrace();
                }

                postBean.sign = sign;
                //请求参数
                final HashMap<String, String> paramsMap = new HashMap();
                paramsMap.put("attachment", postBean.attachment);
                paramsMap.put("content", postBean.content);
                paramsMap.put("deviceID", postBean.deviceID);
                paramsMap.put("phone", postBean.phone);
                paramsMap.put("sid", postBean.sid);
                // The id field appears only when a tip-off is being modified.
                if(modify){
                    paramsMap.put("id", tipOffId);
                }
                paramsMap.put("classifyID", ""+classifyId);
                paramsMap.put("sign", postBean.sign);
                paramsMap.put("source", postBean.source);

                paramsMap.put("topic", postBean.topic);
                paramsMap.put("userID", postBean.userID);
                paramsMap.put("userName", postBean.userName);
                String bean = null;
                // The result is computed from the form map alone, because the bean argument is
                // null.
                String realUrl = StringUtils.buildRequestUrl(bean, paramsMap);
                // realUrl, the token, timestamp, nonce, version and user agent travel as request
                // details, while getSubmitUrl gives the target and paramsMap the form body.
                call = api.postFormWithTenantAuth(realUrl, publicParams.get("tenant"), appToken,
                        publicParams.get("timeStamp"), publicParams.get("nonce"),
                        publicParams.get("version"), getSubmitUrl(),
                        paramsMap, WebViewUtils. buildUserAgent());
                // The stored call is what cancelRequest cancels and what the isCanceled checks
                // below read.
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(final Call call, Response response) {
                        // 请求处理,输出结果
                        if (response.body() == null) {
                            // A missing body counts as a failed upload.
                            showUploadFailure();
                            return;
                        }
                        String result = response.body().toString();
                        // The reply is decrypted with the nonce and deviceID of this same
                        // submission.
                        String resultBean = StringUtils.decryptResponse(nonce, publicParams.get("deviceID"), result);
                        try {
                            JSONObject jsonObject = new JSONObject(resultBean);
                            // getBoolean throws if success is missing or not a boolean, and that
                            // case is reported as a failure.
                            boolean uploadSuccess = jsonObject.getBoolean("success");
                            if (uploadSuccess) {
                                if (TipOffSubmitPresenter.this.call.isCanceled()) {
                                } else {
                                    BaoliaoResponse baoliaoResponse = new BaoliaoResponse();
                                    baoliaoResponse.msg = "";
                                    baoliaoResponse.success = uploadSuccess;
                                    Gson gson = new Gson();
                                    String json = gson.toJson(baoliaoResponse);
                                }
                                // On success, a success prompt is posted, the progress
                                // notification is finished and the progress dialog is dismissed.
                                EventBus.getDefault().post(new CommonHolder.PromptHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.ask_submint_success), true));
                                ProgressNotifier.getInstance().finishNotification("提交成功");
                                ProgressNotifier.getInstance().dismissDialog();
                            } else {
                                if (TipOffSubmitPresenter.this.call.isCanceled()) {
                                } else {
                                    // On a false result that was not cancelled, a sticky confirm
                                    // event is posted first, so a subscriber registering later
                                    // still receives it, followed by the usual failure events.
                                    EventBus.getDefault().postSticky(new CommonHolder.ConfirmHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.base_upload_fail), false));
                                    showUploadFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showUploadFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A cancelled request ends silently.
                        if (call.isCanceled()) {
                            return;
                        }
                        showUploadFailure();
                    }
                });
            }
        });
    }

    /**
     * Chooses the target URL from modify. It must stay in step with the path signed in
     * handleSuccess.
     */
    private String getSubmitUrl() {
        if(modify){
            return "https://h5.portal.example/api/modiifyTipOff";
        }else{
            return "https://h5.portal.example/api/tipOffDy";
        }
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Cancels all OSS uploads as well as the form request. call keeps its reference, so the
     * isCanceled checks still see the cancelled request.
     */
    public void cancelRequest() {
        OssUploadClient.getInstance().cancelAll();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Posts the same upload-failure text twice, once as a prompt event and once as a confirm
     * event.
     */
    public void showUploadFailure() {

        EventBus.getDefault().post(new CommonHolder.PromptHolder(true,  ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));
        EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true,  ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));

    }

    /**
     * 上传附件
     */
    public void uploadAttachments(final BaoliaoPostBean postBean, ArrayList mediaPaths, String mPath) {
        // The lists are recreated on every call, so entries from an earlier attempt are discarded.
        // pics stays empty in this flow.
        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = new ArrayList<String>();
        postBean.attachmentBean.videos = new ArrayList<String>();
        postBean.attachmentBean.videoPics = new ArrayList<String>();
        // With no media, the form is submitted at once, carrying empty attachment lists.
        if (null != mediaPaths && mediaPaths.size() > 0) {
            int expected = 0;
            for (int i = 0; i < mediaPaths.size(); i++) {
                // Paths shorter than four characters are skipped both when counting and when
                // uploading, so uploadCount only counts files that are actually sent.
                if (((String) mediaPaths.get(i)).length() >= 4)
                    expected++;
            }
            final int uploadCount = expected;
            for (int i = 0; i < mediaPaths.size(); i++) {
                final String filePath = (String) mediaPaths.get(i);
                if (filePath.length() < 4)
                    continue;
                String[] temp = filePath.split("/");
                // The file name is the last part of the path. Its containing ".jpg" sends it as
                // "pic", and anything else as "video".
                final String fileName = temp[temp.length - 1];
                OssUploader.getInstance().upload(ReaderApplication.applicationContext, filePath, filePath,
                        fileName.contains(".jpg") ? "pic" : "video", new UploadListener() {
                            @Override
                            public void onFailure(Context context, String path, Exception e) {
                                UploadListener.super.onFailure(context, path, e);
                                // A failed file still adds an empty entry to the matching list, so
                                // the count can reach uploadCount.
                                if(path.contains(".jpg")){
                                    postBean.attachmentBean.videoPics.add("");
                                }else{
                                    postBean.attachmentBean.videos.add("");
                                }
                                // Submission waits until every upload has added an entry, either
                                // a URL or a failure placeholder.
                                if (postBean.attachmentBean.videos.size()+postBean.attachmentBean.videoPics.size()==uploadCount)
                                    submit(postBean);
                            }

                            @Override
                            public void onProgress(String path, int progress) {
                                UploadListener.super.onProgress(path, progress);
                                // Only files whose names lack "jpg" update the progress display.
                                if (!fileName.contains("jpg")) {
                                    ProgressNotifier.getInstance().updateProgress("上传中", (float) progress);
                                    ProgressNotifier.getInstance().sendProgress("上传中...", (float) progress);
                                }
                            }

                            @Override
                            public void onSuccess(Context context, String srcFilePath, String path, String url, String localId) {
                                LinkedHashMap<String, String> success = new LinkedHashMap<>();
                                success.put(srcFilePath, url);
                                // Finished images go to videoPics and reset the shown progress to
                                // zero. Every other file goes to videos.
                                if(path.contains(".jpg")){
                                    postBean.attachmentBean.videoPics.add(url);
                                    ProgressNotifier.getInstance().updateProgress("上传中", (float) 0.0);
                                    ProgressNotifier.getInstance().sendProgress("上传中...", (float) 0.0);
                                }else{
                                    postBean.attachmentBean.videos.add(url);
                                }
                                // Example: with three paths, one of them "ab", uploadCount is 2.
                                // After one image success and one video failure, the two list
                                // sizes add up to 2 and submit runs.
                                if (postBean.attachmentBean.videos.size()+postBean.attachmentBean.videoPics.size()==uploadCount)
                                {
                                    submit(postBean);
                                }

                            }
                        });
            }
        }
        else{
            // No media paths: submit runs directly.
            submit(postBean);
        }
    }


}
