package app.activity.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import logging.Logger;
import cache.CacheManager;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes one page of list results to the view. A decrypted JSON reply with "success" true has its
 * "list" field parsed into ActivitesListBean items. When newLoad is false and loadingMore is true,
 * the items go to getNextData; otherwise they go to getNewData. Every failure path ends in
 * onFailure, which sends an empty list through the same routing. A token error removes the cached
 * "app_token" and reloads the same page while retryCount is below 3.
 */
class ListResponseCallback implements Callback 
{
	final String nonce;
	final String deviceID;
	final ListLoader loader;

	ListResponseCallback(ListLoader loader, String nonce,String deviceID)
	{
		this.loader = loader;
		this.nonce = nonce;
		this.deviceID = deviceID;
		
	}

	/**
	 * Uses the presenter's flags at the time the reply arrives, not when the request was made, so
	 * a later refresh or next-page call changes where this empty list goes.
	 */
	@Override
	public void onFailure(Call call, Throwable t)
	{

		if (loader.presenter.view != null)
		{
			if (!loader.presenter.newLoad && loader.presenter.loadingMore)
			{
				loader.presenter.view.getNextData(new ArrayList<>());
			}
			else
			{
				loader.presenter.view.getNewData(new ArrayList<>());
			}
		}
	}

	@Override
	public void onResponse(Call call, Response response)
	{
		if (response != null && response.isSuccessful())
		{
			// Unlike the other response callbacks, this one checks for a null body before reading
			// it; a missing body is reported as an empty list.
			if (response.body() != null
					&& response.body().toString() != null)
			{
			
				String respData = response.body().toString();
				if (!StringUtils.isEmpty(respData))
				{
					try
					{

						//json解析
						String jsonstr = StringUtils.decrypt(nonce,
								deviceID, respData);

						JSONObject jsonobj = new JSONObject(jsonstr);
						// If either key is missing, the call is only cancelled and the view gets
						// no list at all.
						if (jsonobj.has("success") && jsonobj.has("msg"))
						{
								if (jsonobj.optBoolean("success"))
								{

									try
									{
										
										// A list parse failure is printed and reported as an
										// empty list.
										ArrayList<ActivitesListBean> activitesList = ActivitesListBean.arrayListFromData(jsonobj.optString("list"));
																		
										if (loader.presenter.view != null)
										{
											if (!loader.presenter.newLoad && loader.presenter.loadingMore)
											{
												loader.presenter.view.getNextData(activitesList);
											}
											else
											{
												loader.presenter.view.getNewData(activitesList);
											}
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
									String msg = jsonobj.optString("msg");
									if (ApiUrls.isTokenKey(msg))
									{
										// token失效：清除缓存的token后重试，最多3次
										CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
										if (loader.presenter.retryCount < 3)
										{
											// Retries with the page and groupId captured by this
											// loader but the presenter's current pageSize;
											// loadList also sets the presenter's page back to this
											// loader's page.
											loader.presenter.loadList(loader.groupId, loader.page, loader.presenter.pageSize);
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
					catch (Exception j)
					{
						// Decryption or JSON errors are logged under the "JSON" tag with the
						// exception message and then reported as an empty list.
						Logger.error("JSON", "JSON:" + j.getMessage());
						onFailure(null, null);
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
		else
		{
			onFailure(null, null);
		}
	}
}
