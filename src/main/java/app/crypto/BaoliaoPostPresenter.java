/*
 * Uploads a tip-off post's attachments and then creates or edits the post through a signed
 * request, reporting each outcome to a HomeBaoliaoFragment. Attachments go through uploadImages,
 * which compresses and then uploads them in one batch, or through uploadFiles, which uploads each
 * local file on its own and passes remote URLs through. Both fill postBean.attachmentBean and then
 * call submitPost. submitPost chooses modifyTipOff or postNewTipOff from isModify; each of these
 * fetches an app token, signs the fields and enqueues the call in uploadCall. cancelUpload and
 * onDestroy change shared state (uploadCall, uploadCancelled, view) that every later callback
 * checks before touching the UI.
 */
package app.crypto;

import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.BaoliaoPostBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoResponse;
import com.raltetix.news.yuanherb.home.ui.HomeBaoliaoFragment;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cache.CacheManager;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.publish.PostPublisher;
import app.reminder.ProgressNotifier;
import app.request.ApiClient;
import toast.ToastUtils;
import app.topic.view.ImageUploadView;
import callback.DataCallback;
import oss.upload.OssUploadClient;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class BaoliaoPostPresenter implements BasePresenter {
    /**
     * Holds the most recent submit call, so cancelUpload can cancel it and the submit callbacks
     * can test isCanceled.
     */
    private Call             uploadCall;
    private HomeBaoliaoFragment view;
    /**
     * Read by submitPost to choose modifyTipOff (true) or postNewTipOff (false); the caller must
     * set it before starting an upload.
     */
    public boolean isModify;
    /**
     * Counts attachments queued for upload. uploadImages and uploadFiles reset it to zero and then
     * add to it.
     */
    private int uploadCount = 0;
    /**
     * Set by cancelUpload and cleared again by uploadFiles; only the per-file failure callback in
     * uploadFiles reads it, so that failures caused by a cancel are not reported.
     */
    private boolean uploadCancelled = false;
    private CacheManager cache;
    /**
     * Created lazily in submitPost. postNewTipOff and modifyTipOff use it without a check, so they
     * depend on being reached through submitPost.
     */
    private ApiService api;
    /**
     * Kept as a field because the compression callback built in uploadImages must call back into
     * the same PostPublisher to start the upload.
     */
    PostPublisher imageUploader;
    /**
     * Id of the post being edited. Only modifyTipOff reads it, both in the signature and as the
     * "id" request field.
     */
    public String tipOffId = "";
    /**
     * Used only by modifyTipOff. postNewTipOff sends postBean.classifyID instead.
     */
    public int classifyId = 0;

    /**
     * Stores the fragment as the view. Later callbacks check it for null because onDestroy clears
     * it.
     */
    public BaoliaoPostPresenter(HomeBaoliaoFragment view) {
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {
        // Drops the view so late callbacks leave it alone. Uploads are cancelled by the fragment,
        // which keeps a background upload running.
        view = null;
    }

    /**
     * The flag is set before the OSS uploads are cancelled, so any failure callbacks raised by
     * cancelAll already find uploadCancelled true and return quietly.
     */
    public void cancelUpload() {
        uploadCancelled = true;
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        OssUploadClient.getInstance().cancelAll();
    }

    /**
     * Fetches the tip-off entry settings for the current uid and sid, pushes them to the view and
     * hands the parsed object to the caller's callback. It first resets the shared ApiClient
     * retryCount to zero so this request starts with a fresh retry budget.
     */
    public void loadTipOffConfig(final DataCallback callback) {
        HashMap params = CommonUtils.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().getSignedArticles("/api/getTipOffMsgDy",CommonUtils.getTipOffMsgUrl((String) params.get("uid"), (String) params.get("sid")), "", new DataCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    // A null or empty body returns here, so the caller's callback is not invoked
                    // at all in that case.
                    if (result == null || result.length() <= 0) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // The view is updated only when "success" is true, but the callback below
                    // still receives the parsed object whatever that flag says.
                    if (view != null && obj.getBoolean("success")) {
                        // optInt defaults to 0 when a key is missing, so an absent flag reads as
                        // disabled; for example, no "isToUserReporter" key gives hasReporter
                        // false.
                        boolean getLocationEnabled = obj.optInt("isOpenGetLocation", 0) == 1;
                        boolean hasReporter =  obj.optInt("isToUserReporter", 0) == 1;
                        // A missing "switchRoll" also reads as 0, which passes true. A missing
                        // "rollMsg" makes getString throw, so the catch below runs and the
                        // callback is skipped.
                        view.configureEntry(obj.getString("rollMsg"), obj.optInt("switchRoll") == 0, getLocationEnabled, hasReporter);
                    }
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Request failures are dropped. Neither the view nor the caller's callback is told.
            @Override
            public void onFail(Object o) {
                String msg = (String) o;
            }
        });

    }

    /**
     * Dereferences view without a check, so callers must ensure the fragment is still attached. It
     * closes the upload dialog and shows a toast.
     */
    public void showUploadFailure() {
        if (view.uploadDialog != null) {
            view.uploadDialog.cancel();
        }
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));

    }


    /**
     * Compresses every selected path, uploads the results in one batch, and submits the post when
     * the uploaded-URL map is complete. The URLs are placed into the attachment lists in photoList
     * order.
     */
    public void uploadImages(final Context context, final BaoliaoPostBean postBean, final ArrayList photoList, final String fileType) {
        // Fresh lists on each call mean that a retry does not add to the URLs left over from an
        // earlier attempt.
        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = new ArrayList();

        postBean.attachmentBean.videos = new ArrayList();
        postBean.attachmentBean.videoPics = new ArrayList();

        uploadCount = 0;
        if (photoList != null && photoList.size() > 0) {
            try {
                imageUploader = new PostPublisher(context, new ImageUploadView() {
                    @Override
                    public void onStartCompressImages() {

                    }

                    @Override
                    public void onCompressImagesProgress(int current) {

                    }

                    @Override
                    public void onEndCompressImages(final LinkedHashMap newPhotoList) {
                        String bucketType;
                        // Any fileType containing "pic" (for example "picture") goes to the "pic"
                        // bucket. Every other value goes to "video".
                        if (fileType.contains("pic")) {
                            bucketType = "pic";
                        } else {
                            bucketType = "video";
                        }
                        imageUploader.uploadImages("tipOff", bucketType, newPhotoList);
                    }

                    @Override
                    public void onStartUploadedImages() {

                    }

                    @Override
                    public void onUploadImagesProgress(int current) {
                    }

                    @Override
                    public void onEndUploadedImages(HashMap uploadedImagesUrl) {
                        // Submit only once every selected file has been uploaded
                        if (uploadedImagesUrl.size() == uploadCount) {
                            // Walks photoList rather than the map, so the attachment lists keep
                            // the order in which the user selected the files.
                            for (int i = 0; i < photoList.size(); i++) {
                                String localPath = (String) photoList.get(i);
                                String picPath = (String) uploadedImagesUrl.get(localPath);
                                // Only a fileType of exactly "picture" (any case) fills pics.
                                // Otherwise the extension decides: with fileType "video", a path
                                // ending ".jpg" becomes a cover in videoPics and ".mp4" goes to
                                // videos.
                                if ("picture".equalsIgnoreCase(fileType)) {
                                    postBean.attachmentBean.pics.add(picPath);
                                } else {
                                    if (localPath.contains(".jpg") || localPath.contains(".png")) {
                                        postBean.attachmentBean.videoPics.add(picPath);
                                    } else {
                                        postBean.attachmentBean.videos.add(picPath);
                                    }
                                }
                            }
                            submitPost(postBean);
                        }
                    }

                }, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail(Object o) {
                    }

                });
                // The map uses each path as both key and value, which is how onEndUploadedImages
                // above can look up an uploaded URL by its local path.
                HashMap photos = new HashMap();
                for (int i = 0; i < photoList.size(); i++) {
                    String photoPath = (String) photoList.get(i);
                    if (photoPath.length() < 4) {
                        continue;
                    }
                    // Compression starts only when the count equals the list size, that is, on the
                    // last entry once no path has been skipped. With three paths of four or more
                    // characters, compressImages runs once, when i is 2.
                    uploadCount++;
                    photos.put(photoPath, photoPath);
                    if (uploadCount == photoList.size()) {
                        imageUploader.compressImages(photos);
                    }
                }
            } catch (Exception e) {
                showUploadFailure();
                e.printStackTrace();
            }
        } else {
            // With no attachments, the post is submitted at once with empty attachment lists.
            submitPost(postBean);
        }

    }


    /**
     * Used for video posts. Each entry is either an already-hosted URL, which is reused, or a
     * local file uploaded by OssUploader. The submit fires from whichever step completes the pair
     * of a video and a cover.
     */
    public void uploadFiles(final BaoliaoPostBean postBean, final ArrayList photoList, String fileType) {
        uploadCount = 0;
        // Clearing the flag means a cancel from an earlier attempt does not silence failures in
        // this one.
        uploadCancelled = false;

        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = new ArrayList();

        postBean.attachmentBean.videos = new ArrayList();
        postBean.attachmentBean.videoPics = new ArrayList();
        if (photoList != null && photoList.size() > 0) {
            try {

                for (int i = 0; i < photoList.size(); i++) {
                    String localPath = (String) photoList.get(i);
                    if (localPath.length() < 4) {
                        continue;
                    }
                    // Remote entries are not uploaded again; they go straight into the lists. Only
                    // these entries increase uploadCount, so this submit runs only when every
                    // entry is a URL. For example, a remote ".jpg" and a remote ".mp4" give a
                    // count of 2 at i=1, and the post is submitted.
                    if (localPath.contains("http://") || localPath.contains("https://")) {
                        uploadCount++;
                        if (localPath.contains(".jpg") || localPath.contains(".png")) {
                            postBean.attachmentBean.videoPics.add(localPath);
                        } else {
                            postBean.attachmentBean.videos.add(localPath);
                        }
                        if (uploadCount == photoList.size()) {
                            submitPost(postBean);
                        }
                    } else {

                        // The bucket comes from the last path segment. Only names containing
                        // ".jpg" go to "pic", so a ".png" cover is uploaded to the "video" bucket.
                        // The local path serves as both the upload key and the file path.
                        String [] nameSplit = localPath.split("/");
                        final String fileName = nameSplit[nameSplit.length-1];
                        OssUploader.getInstance().upload(ReaderApplication.applicationContext, localPath, localPath, fileName.contains(".jpg") ? "pic" : "video", new UploadListener() {
                            @Override
                            public void onProgress(String uploadKey, int progress) {
                                UploadListener.super.onProgress(uploadKey, progress);
                                // Progress for files whose names contain "jpg" is ignored, so the
                                // notification follows only the video upload.
                                if (fileName.contains("jpg")) {
                                    return;
                                }
                                ProgressNotifier.getInstance().updateProgress("\u4e0a\u4f20\u4e2d", (float) progress);
                                ProgressNotifier.getInstance().sendProgress("\u4e0a\u4f20\u4e2d...", (float) progress);
                            }

                            @Override
                            public void onSuccess(Context context, String uploadKey, String filePath, String fileUrl, String stsUrl) {
                                LinkedHashMap uploadedImagesUrl = new LinkedHashMap();
                                uploadedImagesUrl.put(uploadKey, fileUrl);
                                // A finished cover also resets the shared progress display to 0.
                                if (filePath.contains(".jpg")) {
                                    postBean.attachmentBean.videoPics.add(fileUrl);
                                    ProgressNotifier.getInstance().updateProgress("\u4e0a\u4f20\u4e2d", 0.0F);
                                    ProgressNotifier.getInstance().sendProgress("\u4e0a\u4f20\u4e2d...", 0.0F);
                                } else {
                                    postBean.attachmentBean.videos.add(fileUrl);
                                }
                                // 上传成功，继续执行后续操作
                                if (postBean.attachmentBean.videos.size() > 0 && postBean.attachmentBean.videoPics.size() > 0) {
                                    // Both lists must be non-empty, so the submit comes from
                                    // whichever of the two uploads finishes second. For example,
                                    // if the cover finishes first, videos is still empty and
                                    // nothing happens; when the video then finishes, both counts
                                    // are 1 and the post is submitted.
                                    submitPost(postBean);
                                }
                            }
                            @Override
                            public void onFailure(Context context, String filePath, Exception e) {
                                // Runs the interface's default failure handling before the local
                                // checks.
                                UploadListener.super.onFailure(context, filePath, e);
                                // 上传失败，处理失败信息
                                if (uploadCancelled) {
                                    return;
                                }
                                if (filePath.contains(".jpg")) {
                                    // An empty string stands in for the failed cover image. It
                                    // still fills its list, so the submit can go ahead with that
                                    // slot empty.
                                    postBean.attachmentBean.videoPics.add("");
                                } else {
                                    // A failed video stops the post: there is no submit, and the
                                    // toast appears only if the fragment is still there.
                                    if (view != null) {
                                        showUploadFailure();
                                    }
                                    return;
                                }
                                // After a failed cover, this submits at once if the video has
                                // already arrived; otherwise the video's success callback will
                                // submit.
                                if (postBean.attachmentBean.videos.size() > 0 && postBean.attachmentBean.videoPics.size() > 0) {
                                    submitPost(postBean);
                                }
                            }
                        });

                    }
                }
            } catch (Exception e) {
                // A failure while splitting paths or starting uploads shows the failure toast, and
                // no submit is made.
                showUploadFailure();
                e.printStackTrace();

            }
        } else {
            // No attachments means the post is submitted straight away.
            submitPost(postBean);
        }

    }

    /**
     * The attachment JSON must be built before dispatch, because both request methods put
     * postBean.attachment into their signature and into the request fields.
     */
    private void submitPost(final BaoliaoPostBean postBean) {
        postBean.attachment = GsonUtils.toJson(postBean.attachmentBean);

        if (api == null) {
            api = ServiceCreator.createService(ApiService.class);
        }
        if (isModify) {
            modifyTipOff(postBean);
        } else {
            postNewTipOff(postBean);
        }
    }

    /**
     * Gets an app token first, because the signature key is derived from it. It then fills the
     * identity fields from the common params, signs, and sends the form through the same api call
     * that edits use.
     */
    private void postNewTipOff(final BaoliaoPostBean postBean) {

        ApiClient.getInstance().fetchAppToken(new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        final String token = (String) o;
                        if (view != null) {
                            view.showLoading();
                        }
                        // A single params map serves the whole request. Its nonce and timeStamp
                        // are sent with the call and are needed again to decrypt the response, so
                        // they are kept as final locals for the callback.
                        final HashMap params = CommonUtils.buildCommonParams();
                        postBean.sid = (String) params.get("sid");
                        postBean.userID = (String) params.get("uid");


                        postBean.deviceID = (String) params.get("deviceID");
                        postBean.source = (String) params.get("source");

                        final String tenant = (String) params.get("tenant");
                        final String nonce = (String) params.get("nonce");
                        final String timeStamp = (String) params.get("timeStamp");

                        String signatureSrc = null;
                        try {

                            // The key combines the token with the endpoint path. The message joins
                            // the fields in a fixed order with no separators, and string
                            // concatenation writes any null field as "null", so the server must
                            // rebuild exactly the same string.
                            String checkSign = SignUtils.sign(StringUtils.buildSignKey(token,"/api/tipOffDy"),
                                    tenant + nonce + timeStamp
                                            + (String) params.get("version")
                                            + (String) params.get("appVersion")
                                            + (String) params.get("resVersion")
                                            + postBean.userID
                                            + postBean.userName
                                            + postBean.phone
                                            + postBean.topic
                                            + postBean.content
                                            + postBean.attachment
                                            + (String) params.get("deviceID")
                                            + (String) params.get("source")
                            );
                            signatureSrc = checkSign;

                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        postBean.sign = signatureSrc;

                        // The same map is sent twice: serialized into the JSON body and passed as
                        // the form map.
                        final HashMap requestParams = new HashMap();
                        requestParams.put("attachment", postBean.attachment);
                        requestParams.put("content", postBean.content);
                        requestParams.put("deviceID", postBean.deviceID);
                        requestParams.put("phone", postBean.phone);
                        requestParams.put("sid", postBean.sid);
                        requestParams.put("sign", postBean.sign);
                        requestParams.put("source", postBean.source);
                        requestParams.put("topic", postBean.topic);

                        requestParams.put("classifyID", postBean.classifyID+"");
                        requestParams.put("userID", postBean.userID);
                        requestParams.put("userName", postBean.userName);

                        // Location fields are sent only when an address is present. Neither they
                        // nor the reporter fields below are part of the signature.
                        if (!StringUtils.isEmpty(postBean.locationAddress)) {
                            requestParams.put("location", postBean.locationAddress);
                            requestParams.put("longitude", postBean.locationLongitude + "");
                            requestParams.put("latitude", postBean.locationLatitude + "");
                        }
                        requestParams.put("reporterID", postBean.reporterID);
                        requestParams.put("reporterName", postBean.reporterName);


                        String jsonParams = StringUtils.buildRequestBody(null, requestParams);

                        String submitUrl = getSubmitUrl();


                        // Storing the new call in uploadCall is what allows cancelUpload to cancel
                        // the submit as well as the file uploads.
                        uploadCall = api.postFormWithTenantAuth(jsonParams, tenant, token, timeStamp, nonce, (String) params.get("version"), submitUrl,  requestParams, CommonParams.buildUserAgent());
                        uploadCall.enqueue(new Callback() {

                            @Override
                            public void onResponse(Call call, Response response) {

                                // A failed answer (no body) ends as a failed request.
                                if (!response.isSuccessful() || response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                try {
                                    final String result = response.body().toString();

                                    // The body is decrypted with the nonce and deviceID that went
                                    // out with this request.
                                    String json = StringUtils.decryptResponse(nonce, (String) params.get("deviceID"), result);
                                    boolean success = new JSONObject(json).getBoolean("success");
                                    if (success) {
                                        // The view is updated only when the call was not cancelled
                                        // and the fragment is still added, but the notification
                                        // below is finished in every success case.
                                        if (!uploadCall.isCanceled() && view != null && view.isAdded()) {
                                            BaoliaoResponse resp = new BaoliaoResponse();
                                            resp.msg = "";
                                            resp.success = success;
                                            // The view receives a minimal success JSON built from
                                            // BaoliaoResponse rather than the decrypted server
                                            // reply.
                                            json = new Gson().toJson(resp);
                                            view.onSubmitResponse(json);
                                            view.hideLoading();
                                        }
                                        ProgressNotifier.getInstance().finishNotification("\u63d0\u4ea4\u6210\u529f");
                                        ProgressNotifier.getInstance().dismissDialog();
                                    } else {
                                        // On a server-side failure the decrypted reply is passed
                                        // through to the view unchanged.
                                        if (!uploadCall.isCanceled() && view != null && view.isAdded()) {
                                            view.onSubmitResponse(json);
                                            view.showError("\u63d0\u4ea4\u5931\u8d25");
                                            // Posted sticky so that a subscriber registering after
                                            // this point still receives the failure notice.
                                            EventBus.getDefault().postSticky(new CommonHolder.ConfirmHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.base_upload_fail), false));
                                            showUploadFailure();
                                        }
                                    }

                                } catch (JSONException e) {
                                    // A malformed reply hides the loading state first and is then
                                    // reported through onFailure like a network error.
                                    e.printStackTrace();
                                    if (view != null && view.isAdded()) {
                                        view.hideLoading();
                                    }
                                    onFailure(call, e);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // Failures that come from cancelUpload stay silent.
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (view != null && view.isAdded()) {
                                    BaoliaoResponse resp = new BaoliaoResponse();
                                    resp.msg = "\u63d0\u4ea4\u5931\u8d25";
                                    resp.success = false;
                                    view.onSubmitResponse(new Gson().toJson(resp));
                                    view.showError("\u63d0\u4ea4\u5931\u8d25");
                                    showUploadFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Object o) {
                        // When the token fetch fails, its message is shown to the view as it
                        // stands, unless the last submit call was cancelled.
                        String msg = (String) o;
                        if (uploadCall != null && uploadCall.isCanceled()) {
                            return;
                        }
                        if (view != null && view.isAdded()) {
                            view.onSubmitResponse(msg);
                            view.showError(msg);
                            showUploadFailure();
                        }
                    }
                }

        );

    }

    /**
     * Its path has to match the one passed to buildSignKey in postNewTipOff for the signature to
     * match.
     */
    private String getSubmitUrl() {
        return "https://h5.newsportal.example/api/tipOffDy";
    }

    /**
     * Its path has to match the one passed to buildSignKey in modifyTipOff.
     */
    private String getModifyUrl() {
        return "https://h5.newsportal.example/api/modiifyTipOff";
    }

    /**
     * Edits an existing post the same way postNewTipOff creates one. The differences are that
     * tipOffId is signed right after resVersion and sent as "id", classifyId comes from this
     * presenter, and no location or reporter fields are sent.
     */
    private void modifyTipOff(final BaoliaoPostBean postBean) {

        ApiClient.getInstance().fetchAppToken(new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        final String token = (String) o;
                        if (view != null) {
                            view.showLoading();

                        }
                        final HashMap params = CommonUtils.buildCommonParams();
                        postBean.sid = (String) params.get("sid");
                        postBean.userID = (String) params.get("uid");


                        postBean.deviceID = (String) params.get("deviceID");
                        postBean.source = (String) params.get("source");




                        final String tenant = (String) params.get("tenant");

                        final String nonce = (String) params.get("nonce");
                        final String timeStamp = (String) params.get("timeStamp");

                        String signatureSrc = null;
                        try {

                            // The field order matches postNewTipOff's except that tipOffId is
                            // inserted before userID, so the two signatures differ even when the
                            // other fields are the same.
                            String checkSign = SignUtils.sign(StringUtils.buildSignKey(token,"/api/modiifyTipOff"),
                                    tenant + nonce + timeStamp
                                            + (String) params.get("version")
                                            + (String) params.get("appVersion")
                                            + (String) params.get("resVersion")

                                            + tipOffId
                                            + postBean.userID
                                            + postBean.userName
                                            + postBean.phone
                                            + postBean.topic
                                            + postBean.content
                                            + postBean.attachment
                                            + (String) params.get("deviceID")
                                            + (String) params.get("source")
                            );

                            signatureSrc = checkSign;

                        } catch (GeneralSecurityException e) {
                            // If signing throws, sign stays null and the edit is still sent.
                            e.printStackTrace();
                        }
                        postBean.sign = signatureSrc;

                        final HashMap requestParams = new HashMap();
                        requestParams.put("attachment", postBean.attachment);
                        requestParams.put("content", postBean.content);
                        requestParams.put("id", tipOffId);
                        // Comes from the presenter's classifyId field, not from
                        // postBean.classifyID as in a new post.
                        requestParams.put("classifyID", classifyId+"");
                        requestParams.put("deviceID", postBean.deviceID);
                        requestParams.put("phone", postBean.phone);
                        requestParams.put("sid", postBean.sid);
                        requestParams.put("sign", postBean.sign);
                        requestParams.put("source", postBean.source);
                        requestParams.put("topic", postBean.topic);
                        requestParams.put("userID", postBean.userID);
                        requestParams.put("userName", postBean.userName);


                        String jsonParams = StringUtils.buildRequestBody(null, requestParams);

                        String submitUrl = getModifyUrl();

                        // Replaces uploadCall so that cancelUpload and the checks below apply to
                        // this edit request.
                        uploadCall = api.postFormWithTenantAuth(jsonParams, tenant, token, timeStamp, nonce, (String) params.get("version"), submitUrl, requestParams, CommonParams.buildUserAgent());

                        uploadCall.enqueue(new Callback() {

                            @Override
                            public void onResponse(Call call, Response response) {

                                // A failed answer (no body) ends as a failed request.
                                if (!response.isSuccessful() || response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                try {
                                    final String result =  response.body().toString();

                                    // Decrypted with the nonce and deviceID that were sent with
                                    // this request.
                                    String json = StringUtils.decryptResponse(nonce, (String) params.get("deviceID"), result);
                                    boolean success = new JSONObject(json).getBoolean("success");
                                    if (success) {
                                        // Updates the view only when the call is still active and
                                        // the fragment is added. The notification is finished
                                        // either way.
                                        if (!uploadCall.isCanceled() && view != null && view.isAdded()) {
                                            BaoliaoResponse resp = new BaoliaoResponse();
                                            resp.msg = "";
                                            resp.success = success;
                                            json = new Gson().toJson(resp);
                                            view.onSubmitResponse(json);
                                            view.hideLoading();
                                        }
                                        ProgressNotifier.getInstance().finishNotification("\u63d0\u4ea4\u6210\u529f");
                                        ProgressNotifier.getInstance().dismissDialog();
                                    } else {
                                        // The decrypted failure reply goes to the view, together
                                        // with a sticky failure event and the upload-failure
                                        // toast.
                                        if (!uploadCall.isCanceled() && view != null && view.isAdded()) {
                                            view.onSubmitResponse(json);
                                            view.showError("\u63d0\u4ea4\u5931\u8d25");
                                            EventBus.getDefault().postSticky(new CommonHolder.ConfirmHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.base_upload_fail), false));
                                            showUploadFailure();
                                        }
                                    }

                                } catch (JSONException e) {
                                    // A reply that cannot be parsed clears loading and is then
                                    // reported through onFailure.
                                    e.printStackTrace();
                                    if (view != null && view.isAdded()) {
                                        view.hideLoading();
                                    }
                                    onFailure(call, e);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // Failures caused by cancelling the call stay silent.
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (view != null && view.isAdded()) {
                                    BaoliaoResponse resp = new BaoliaoResponse();
                                    resp.msg = "\u63d0\u4ea4\u5931\u8d25";
                                    resp.success = false;
                                    view.onSubmitResponse(new Gson().toJson(resp));
                                    view.showError("\u63d0\u4ea4\u5931\u8d25");
                                    showUploadFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Object o) {
                        // A failed token fetch shows its message unless the last submit call was
                        // cancelled.
                        String msg = (String) o;
                        if (uploadCall != null && uploadCall.isCanceled()) {
                            return;
                        }
                        if (view != null && view.isAdded()) {
                            view.onSubmitResponse(msg);
                            view.showError(msg);
                            showUploadFailure();
                        }
                    }
                }

        );


    }
}
