/*
 * Handles the signed sva-list reply: plain or decrypted text starting with '[' is parsed into list
 * items for the view, and any other text is read as a JSON status object. A failure status that
 * reports an invalid token drops the cached app token and restarts the load through the presenter
 * with the original cid and page values. Every other failure, including null or blank input, ends
 * in the view's empty state.
 */
package tvcast.presenter;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import callback.DataCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class SvaListResponseCallback implements DataCallback {
    final SvaListCallback outer;
    /**
     * Must be the nonce and deviceId used when the request was signed, since they are the
     * decryption inputs.
     */
    final String nonce;
    final String deviceId;
    /**
     * When true, list replies are ignored without parsing; SvaListCallback passes false.
     */
    final boolean skipList;

    SvaListResponseCallback(SvaListCallback outer, String nonce, String deviceId, boolean skipList) {
        this.outer = outer;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.skipList = skipList;
    }

    @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            handleResponse((String) data);
        }

        public void handleResponse(String result) {
            if (result != null) {
                if (!StringUtils.isBlank(result)) {
                    String aesResult = result;
                    // Only undecoded payloads lack JSON braces and need decrypting
                    if (!aesResult.contains("{") && !aesResult.contains("}")) {
                        aesResult = StringUtils.decrypt(nonce, deviceId, result);
                    }
                    // A decrypted or plain reply is classified by its first character: '[' means
                    // list data, anything else a status object.
                    if (aesResult.substring(0, 1).equalsIgnoreCase("[")) {
                        try {

                            if (!skipList) {

                                ArrayList<TvcastProgrammeBean.SvaListBean> list = TvcastProgrammeBean.SvaListBean.arrayTvcastListBeanFromData(aesResult);
                                if (outer.presenter.view != null) {
                                    // pageSize is forwarded with the items; an empty array shows
                                    // the empty state instead.
                                    if (list.size() > 0) {
                                        outer.presenter.view.initTvcastListData(list, outer.pageSize);
                                    } else {
                                        outer.presenter.view.emptyData();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            showEmpty("");
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            JSONObject mData = new JSONObject(aesResult);
                            // A status object missing success or msg produces no view update.
                            if (mData.has("success") && mData.has("msg")) {
                                if (!mData.optBoolean("success")) {
                                    String msg = mData.optString("msg");
                                    // Each invalid-token reply starts one new loadSvaList with the
                                    // same page and cid; this class checks no retry count before
                                    // doing so.
                                    if (CommonUtils.isTokenInvalid(msg)) {
                                        outer.presenter.userStorage.remove("app_token");
                                        outer.presenter.loadSvaList(outer.pageIndex, outer.pageSize, outer.cid);
                                    } else {
                                        showEmpty(msg);
                                    }
                                } else {
                                    // A status object with success true carries no list here, so
                                    // it also shows the empty state.
                                    showEmpty("");
                                }
                            }
                        } catch (Exception e) {
                            showEmpty("");
                            e.printStackTrace();
                        }
                    }
                } else {
                    showEmpty("");
                }
            } else {
                showEmpty("");
            }
        }

        @Override
        public void onFail(Object back) {
            String error = (String) back;
            showEmpty(error);
        }

        public void showEmpty(String msg) {
            if (outer.presenter.view != null)
                outer.presenter.view.emptyData();
        }
    }
