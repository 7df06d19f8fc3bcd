/*
 * Acts as the token callback for loading one activity's details. Given the token, it signs a
 * "/activity/getActiveInfo" request containing the activity ID and builds its URL through ApiUrls.
 * It then sends the request through ApiService, keeps the call in the presenter's detailCall and
 * passes the response to DetailResponseCallback with the nonce and device ID.
 * Presenter.loadDetails creates a new instance for each attempt, including retries after a token
 * error.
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

class DetailLoader implements DataCallback
{
	final ActivityPresenter presenter;
	final String activeId;

	DetailLoader(ActivityPresenter presenter, String activeId)
	{
		this.presenter = presenter;
		this.activeId = activeId;
	}

	@Override
	public void onFail(Object msg)
	{
		showEmpty((String) msg);
	}

	public void showEmpty(String msg)
	{
	}

	/**
	 * Runs after the token arrives; the common parameters are built fresh, so every attempt has
	 * its own nonce and timeStamp.
	 */
	public void fetchDetails(String appToken)
	{
		HashMap hashMapParams = ApiUrls.buildCommonParams();
		try
		{
			
			String nonce = (String) hashMapParams.get("nonce");
			String deviceID = (String) hashMapParams.get("deviceID");
			String rsrcVersion = (String) hashMapParams.get("resVersion");
			
			String deviceSign = "";

			String signParams = "/activity/getActiveInfo";
			// Signed string order: tenant, nonce, timeStamp, version, appVersion, resVersion,
			// activeId, deviceID, source, joined with no separators and keyed by the token and the
			// "/activity/getActiveInfo" path.
			String queryParams = (String) hashMapParams.get("tenant")
								 + nonce
								 + (String) hashMapParams.get("timeStamp")
								 + (String) hashMapParams.get("version")
								 + (String) hashMapParams.get("appVersion")
								 + rsrcVersion
								 + activeId
								 + (String) hashMapParams.get("deviceID")
								 + (String) hashMapParams.get("source");
			deviceSign = SignUtils.sign(StringUtils.getSignKey(appToken,
					signParams), queryParams);
			ApiService service = ServiceCreator.createService(ApiService.class);	
			// The URL parameters are sid, activeId, uid, deviceID, source and the signature.
			String urlParams = ApiUrls.getActiveInfoUrl((String) hashMapParams.get("sid"),
														activeId,
														(String) hashMapParams.get("uid"),														
														(String) hashMapParams.get("deviceID"),
														(String) hashMapParams.get("source"),
														deviceSign);
			String urlpath = StringUtils.buildRequestPath(urlParams,null);
									

			// Kept on the presenter so that cancelRequests can stop it.
			presenter.detailCall = service.getWithAuthHeaders(urlpath,
											urlParams,
											(String) hashMapParams.get("tenant"),
											appToken,
											(String) hashMapParams.get("timeStamp"),
											nonce,
											(String) hashMapParams.get("version"),
											(String) hashMapParams.get("UserAgent"));

			// The nonce and deviceID of this request go to the response callback, because the
			// reply can only be decrypted with them.
			presenter.detailCall.enqueue(new DetailResponseCallback(this,nonce,deviceID));
		}
		catch (GeneralSecurityException e)
		{
			// A signing failure prints the trace and sends nothing, so the view receives no
			// details callback for this attempt.
			e.printStackTrace();
		}

	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(Object data)
	{
		fetchDetails((String) data);
	}
}
