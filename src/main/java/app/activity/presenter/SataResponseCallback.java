/*
 * Delivers one activity's statistics to the view. It decrypts the body with the nonce and device
 * ID of its request and checks the JSON for "success" and "msg". On success it parses the "info"
 * field into an ActivitesSataBean. Network errors, empty bodies, parse errors and non-token server
 * errors reach onFailure, which gives the view null. A token error removes the cached "app_token"
 * and reloads through the presenter while the shared retryCount is below 3.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.activites.bean.ActivitesSataBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SataResponseCallback implements Callback 
{
	final String nonce;
	final String deviceID;
	final SataLoader loader;

	SataResponseCallback(SataLoader loader, String nonce,String deviceID)
	{
		this.loader = loader;
		this.nonce = nonce;
		this.deviceID = deviceID;
		
	}

	/**
	 * The common exit for failures, so the view must accept a null statistics object.
	 */
	@Override
	public void onFailure(Call call, Throwable t)
	{

		if (loader.presenter.view != null)
		{
			loader.presenter.view.getActivitesSataData(null);
		}
	}

	@Override
	public void onResponse(Call call, Response response)
	{
		if (response != null && response.isSuccessful())
		{
			String respData = response.body().toString();
			if (!StringUtils.isEmpty(respData))
			{
				try
				{

					//json解析
					String jsonstr = StringUtils.decrypt(nonce,
							deviceID, respData);

					JSONObject jsonob = new JSONObject(jsonstr);
					// A reply missing either key only cancels the call, and the view gets no
					// callback.
					if (jsonob.has("success") && jsonob.has("msg"))
					{
						if (jsonob.optBoolean("success"))
						{
							try
							{
								
								// Only the "info" sub-object is parsed here; a parse exception
								// ends in onFailure with a null result.
								ActivitesSataBean activitesSataData = ActivitesSataBean.objectFromData(jsonob.optString("info"));
																
								if (loader.presenter.view != null)
								{
									loader.presenter.view.getActivitesSataData(activitesSataData);
								}
								
							}
							catch (Exception ve)
							{
								onFailure(null, null);
								ve.printStackTrace();
							}
						}
						else
						{
							String msg = jsonob.optString("msg");
							if (ApiUrls.isTokenKey(msg))
							{
								loader.presenter.preferences.remove("app_token");
								if (loader.presenter.retryCount < 3)
								{
									// loadSata fetches a new token and builds a new SataLoader for
									// the same activity; retryCount rises after the call and is
									// shared with the other request kinds.
									loader.presenter.loadSata(loader.activeId);
									loader.presenter.retryCount++;
								}
							}
							else
							{	
								onFailure(null, null);
							}
						}
					}
					else
					{
						call.cancel();
					}
				
				}
				catch (Exception e)
				{
				
					onFailure(null, null);
					e.printStackTrace();
				}
			}
			else
			{
				onFailure(null, null);
			}
		}
		else
		{
			onFailure(null, null);
		}
	}
}
