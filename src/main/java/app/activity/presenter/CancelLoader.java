/*
 * Acts as the token callback for cancelling participation in one activity. When ApiClient supplies
 * a token, it signs a "/activity/cancleActive" request that includes the activity ID, sends it
 * through ApiService and stores the call in the presenter's cancelCall. It then hands the response
 * to CancelResponseCallback along with the nonce and device ID needed to decrypt it. Unlike the
 * other loaders, a token failure is forwarded to the caller's own DataCallback instead of the
 * view.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class CancelLoader implements DataCallback {
	final ActivityPresenter presenter;
	final String activeId;
	/**
	 * The caller's callback; CancelResponseCallback also reports server results to it and passes
	 * it along on retries.
	 */
	final DataCallback callback;

	CancelLoader(ActivityPresenter presenter, String activeId,DataCallback dataCallback) {
		this.presenter = presenter;
		this.activeId = activeId;
		this.callback = dataCallback;
	}

	@Override
	public void onFail(Object msg) {

		showEmpty((String) msg);
	}

	/**
	 * A token failure is passed on to the caller's callback.
	 */
	public void showEmpty(String msg) {
		callback.onFail(msg);
	}

	/**
	 * Run from onSuccess once the token is known; the common parameters, including nonce and
	 * timeStamp, are built again on every call, so each retry is signed afresh.
	 */
	public void fetchCancel(String appToken) {
		HashMap hashMapParams = ApiUrls.buildCommonParams();
		try {
			String nonce = (String) hashMapParams.get("nonce");
			String deviceID = (String) hashMapParams.get("deviceID");
			String rsrcVersion = (String) hashMapParams.get("resVersion");

			String deviceSign = "";

			String signParams = "/activity/cancleActive";
			// Concatenates tenant, nonce, timeStamp, version, appVersion, resVersion, activeId,
			// deviceID and source in that order with no separators; activeId sits between
			// resVersion and deviceID.
			String queryParams = (String) hashMapParams.get("tenant")

					+ nonce
					+ (String) hashMapParams.get("timeStamp")
					+ (String) hashMapParams.get("version")
					+ (String) hashMapParams.get("appVersion")
					+ rsrcVersion + activeId
					+ (String) hashMapParams.get("deviceID")
					+ (String) hashMapParams.get("source");
			deviceSign = SignUtils.sign(StringUtils.getSignKey(appToken,
					signParams), queryParams);
			ApiService service = ServiceCreator
					.createService(ApiService.class);
			// The URL carries sid, activeId, uid, deviceID, source and the signature computed
			// above.
			String urlParams = ApiUrls.getCancelActiveUrl(
					(String) hashMapParams.get("sid"), activeId,
					(String) hashMapParams.get("uid"),
					(String) hashMapParams.get("deviceID"),
					(String) hashMapParams.get("source"), deviceSign);
			String urlpath = StringUtils.buildRequestPath(urlParams,null);

			// Saved on the presenter so that cancelRequests can cancel it.
			presenter.cancelCall = service.getWithAuthHeaders(urlpath, urlParams,
					(String) hashMapParams.get("tenant"), appToken,
					(String) hashMapParams.get("timeStamp"), nonce,
					(String) hashMapParams.get("version"),
					(String) hashMapParams.get("UserAgent"));

			presenter.cancelCall.enqueue(new CancelResponseCallback(this,nonce,deviceID));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object data) {
		fetchCancel((String) data);
	}
}
