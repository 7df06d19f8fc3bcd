/*
 * Submits a political message form and uploads local media for it, reporting through an
 * `ActionView`. `submit` fetches an app token, signs a message built from the form fields, adds
 * common fields to the caller's map, and posts it with Retrofit. The outcome is reported as
 * `setLoading(true)` for success and `setLoading(false)` for any failure. `downloadMedia` uploads
 * a local file through `OssUploader` and forwards progress and result to the view, choosing the
 * view method by media type. `cancel` clears the view, so later callbacks find it null and do
 * nothing.
 */
package app.political;

import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.view.ActionView;
import callback.DataCallback;
import logging.Logger;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import cache.CacheManager;
import toast.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalSubmitPresenter implements BasePresenter {

    private ActionView view;
    /**
     * Replaced on each submit, so `cancel` can stop only the latest request.
     */
    private Call call = null;
    private Context context;
    private CacheManager cache;

    public PoliticalSubmitPresenter(Context context, ActionView view) {
        this.context = context;
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The view is dropped before the call is cancelled. Every callback checks it for null, so any
     * result that still arrives is ignored.
     */
    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void showUploadError() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }


    /**
     * The caller's raw map is modified in place: sid, uid, deviceID, source and sign are added to
     * it. Form keys read with `params.get` that are absent appear as "null" in the signed text.
     */
    public void submit(final HashMap params) {
        ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {

            @Override
            public void onStart() {
                // Loading is shown when the token fetch starts, before the form is signed.
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String appToken) {
                sendSubmitRequest(appToken);
            }

            @Override
            public void onFail(String errorMsg) {
                notifyFailure(errorMsg);
            }

            public void notifyFailure(String errorMsg) {

            }

            public void sendSubmitRequest(String appToken) {
                HashMap<String, String> common = ApiUrls.buildCommonParams();
                String nonce = common.get("nonce");
                String deviceID = common.get("deviceID");
                String resVersion = common.get("resVersion");

                String sign = null;
                try {
                    if (false) throw new GeneralSecurityException();
                    String url = StringUtils.buildUrl(appToken, "/politics/submitPolitical");
                    // The fields are concatenated without separators in a fixed order. Common
                    // values come first, then groupID, regionID, acceptDep, title, content,
                    // userName, phone, isSecrecy and isAnonymous, then deviceID and source.
                    String msg = common.get("tenant") + nonce
                            + common.get("timeStamp")
                            + common.get("version")
                            + common.get("appVersion")
                            + resVersion
                            + common.get("uid")
                            + params.get("groupID")
                            + params.get("regionID")
                            + params.get("acceptDep")
                            + params.get("title")
                            + params.get("content")
                            + params.get("userName")
                            + params.get("phone")
                            + params.get("isSecrecy")
                            + params.get("isAnonymous")
                            + common.get("deviceID")
                            + common.get("source");

                    sign = SignUtils.signRequest(url, msg);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // These fields are added after signing, so the sign covers the form fields and
                // common values but not the sign entry itself.
                params.put("sid", common.get("sid"));
                params.put("uid", common.get("uid"));
                params.put("deviceID", common.get("deviceID"));
                params.put("source", common.get("source"));
                params.put("sign", sign);
                ApiService service = ServiceCreator.createService(ApiService.class);
                String urlStr = StringUtils.buildQueryString(null, params);

                call = service.postFormWithAuthHeaders(urlStr, ApiUrls.getSubmitPoliticalUrl(), params, common.get("tenant"), appToken, common.get("timeStamp"), nonce, common.get("version"), WebViewUtils.buildUserAgent());

                // The anonymous callback captures `nonce` and `deviceID` from this send so it can
                // decrypt the reply.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            // In this presenter `setLoading` carries the outcome: false means the
                            // submit failed, here and in every path that calls `onFailure`.
                            view.setLoading(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String data = response.body().toString();
                            if(!StringUtils.isEmptyResponse(data)){
                                try {
                                    data =StringUtils.decrypt(nonce,deviceID,data);
                                    JSONObject json = new JSONObject(data);
                                    // `optBoolean` returns false when "success" is missing, so
                                    // such a reply counts as a failure.
                                    if (json.optBoolean("success")) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.setLoading(true);
                                        }

                                    } else {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.setLoading(false);
                                        }
                                    }
                                }catch (Exception e) {
                                    Logger.debug("JSON","JSON:"+e.getMessage());
                                    onFailure(null,null);

                                }

                            } else {
                                onFailure(null,null);
                            }
                        } else {
                            onFailure(null,null);
                        }

                    }
                });
            }

        });
    }

    /**
     * `type` 1 uploads under "video" and any other value under "audio". A null path becomes "/mp3"
     * only when `type` is 2.
     */
    public void downloadMedia(String filePath, final int type) {
        if(filePath == null){
            if (type == 2) {
                filePath = "/mp3";
            }
        }

        String objectName = "";
        // Takes the last path segment, and for `type` 2 the text after the last dot. For example,
        // "/sdcard/rec/a.mp3" gives "a.mp3" and then "mp3".
        String[] array = filePath.split("/");
        objectName = array[array.length - 1];
        if (type == 2) {
            String[] extArray = filePath.split("\\.");
            if (extArray[extArray.length - 1] != null) {
                objectName = extArray[extArray.length - 1];
            }
        }

        // The same local path is passed as both the source file and the remote object name.
        OssUploader.getInstance().upload(ReaderApplication.applicationContext, filePath, filePath, type == 1 ? "video" : "audio", new UploadListener() {
            @Override
            public void onProgress(String filePath, int progress) {
                // The listener's default behaviour runs first, then the percentage goes to the
                // view together with `type`, so the view can tell video from audio progress.
                UploadListener.super.onProgress(filePath, progress);
                if (null != view) {
                    view.setProgress(progress, type);
                }
            }

            @Override
            public void onFailure(Context context, String filePath, Exception e) {
                UploadListener.super.onFailure(context, filePath, e);
                if (null != view) {
                    if(type == 1) {
                        // Results are signalled through these view methods. Type 1 uses onVideoUploaded
                        // and other types use showToast. An empty string means failure, and the
                        // media URL means success.
                        view.onVideoUploaded("");
                    } else {
                        view.showToast("");
                    }
                }
            }

            @Override
            public void onSuccess(Context context, String s, String s1, String mediaUrl, String mediaId) {
                // The uploaded media URL goes to `onVideoUploaded` for `type` 1 and to `showToast`
                // otherwise, matching the failure branch, which sends "".
                if (null != view) {
                    if(type == 1) {
                        view.onVideoUploaded(mediaUrl);
                    } else {
                        view.showToast(mediaUrl);
                    }
                }
            }
        });
    }

}
