/*
 * Turns the cancel reply into a call on the caller's DataCallback. A successful HTTP body is
 * decrypted with the nonce and device ID of its own request and parsed as JSON. A reply with
 * "success" true passes the server's "msg" to onSuccess, and any other server error passes it to
 * onFail. A token error removes the cached "app_token" and asks the presenter to cancel again
 * while retryCount is below 3; after that it reports onFail with the message.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelResponseCallback implements Callback {
	final String nonce;
	final String deviceID;
	final CancelLoader loader;

	CancelResponseCallback(CancelLoader loader, String nonce,String deviceID) {
		this.loader = loader;
		this.nonce = nonce;
		this.deviceID = deviceID;
	}

	@Override
	public void onFailure(Call call, Throwable t) {

		if (loader.callback != null) {
				loader.callback.onSuccess("");
			}
	}

	@Override
	public void onResponse(Call call, Response response) {
		if (response != null && response.isSuccessful()) {
			// Reached only for a successful HTTP status; the body's text form is the encrypted
			// payload.
			String respData = response.body().toString();
			if (!StringUtils.isEmpty(respData)) {
				try {
					
					String jsonstr = StringUtils.decrypt(nonce,deviceID,respData);
					
					JSONObject jsonobj = new JSONObject(jsonstr);
					// When either "success" or "msg" is missing, the call is cancelled and the
					// caller receives nothing.
					if (jsonobj.has("success") && jsonobj.has("msg")) {
						if (jsonobj.optBoolean("success")) {
							
							if(loader.callback != null){
								String  msg = jsonobj.optString("msg");
								loader.callback.onSuccess(msg);
							}

						} else {
							String msg = jsonobj.optString("msg");
							if (ApiUrls.isTokenKey(msg)) {

								loader.presenter.preferences.remove("app_token");
								// The retry goes through presenter.cancelActive, which fetches a
								// new token and builds a new CancelLoader with the same activeId
								// and callback; retryCount is shared with the other request kinds.
								if (loader.presenter.retryCount < 3) {
									loader.presenter.cancelActive(
											loader.activeId,loader.callback);
									loader.presenter.retryCount++;
								} else if (loader.callback != null) {
									loader.callback.onFail(msg);
								}
							}else{
								// A non-token server error goes to the caller through onFail
								// with the server's message.
								if(loader.callback != null)
									loader.callback.onFail(msg);
							}

						}
					} else {
						call.cancel();
					}
				} catch (Exception e) {
					onFailure(null, null);
					e.printStackTrace();
				}
			} else {
					
				onFailure(null, null);
			}
		} else {
			onFailure(null, null);
		}
	}
}
