/*
 * Delivers one activity's details to the view. The decrypted body is checked for "success" and
 * "msg". On success, the whole decrypted JSON string, not a sub-field, is parsed into an
 * ActivitesDetailsBean. Every failure path ends in onFailure, which gives the view null. A token
 * error removes the cached "app_token" and reloads the details through the presenter while
 * retryCount is below 3; after that it also reports null.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DetailResponseCallback implements Callback 
{
	final String nonce;
	final String deviceID;
	final DetailLoader loader;

	DetailResponseCallback(DetailLoader loader, String nonce,String deviceID)
	{
		this.loader = loader;
		this.nonce = nonce;
		this.deviceID = deviceID;
		
	}

	/**
	 * The shared exit for network errors and every bad-response branch, so the view must handle a
	 * null details object.
	 */
	@Override
	public void onFailure(Call call, Throwable t)
	{

		if (loader.presenter.view != null)
		{
			loader.presenter.view.getActivitesDetailsData(null);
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
					// If either key is missing, the call is only cancelled and the view gets no
					// callback.
					if (jsonob.has("success") && jsonob.has("msg"))
					{
						if (jsonob.optBoolean("success"))
						{
							try
							{
								
								// Parses the full decrypted string, unlike the statistics
								// callback, which reads "info", and the list callback, which reads
								// "list".
								ActivitesDetailsBean activitesDetailsBean = ActivitesDetailsBean.objectFromData(jsonstr);
																	
								if (loader.presenter.view != null)
								{
									loader.presenter.view.getActivitesDetailsData(activitesDetailsBean);
								}
							}
							catch (Exception ve)
							{
								ve.printStackTrace();
								onFailure(null, null);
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
									// loadDetails starts a new token fetch and a new DetailLoader;
									// retryCount is increased after that and is shared across
									// request kinds.
									loader.presenter.loadDetails(loader.activeId);
									loader.presenter.retryCount++;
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
