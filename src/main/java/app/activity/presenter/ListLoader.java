/*
 * Acts as the token callback for one page of the activity list. Given the token, it signs a
 * "/activity/getActiveList" request that includes the page size and offset, then builds the list
 * URL with the group, channel and user. The request goes through NewsListService rather than
 * ApiService, and the call is stored in the presenter's listCall. The response goes to
 * ListResponseCallback, which reads back page and groupId from this instance when it retries.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class ListLoader implements DataCallback
{
	final ActivityPresenter presenter;
	/**
	 * The offset given to loadList; it is captured here, while pageSize is read from the presenter
	 * later.
	 */
	final int page;
	final int groupId;

	ListLoader(ActivityPresenter presenter, int page,int groupId)
	{
		this.presenter = presenter;
		this.page = page;
		this.groupId = groupId;
	}

	@Override
	public void onFail(Object msg)
	{
		showEmpty((String) msg);
	}

	/**
	 * Gives a token failure to the view as an empty list through getNewData, whatever the newLoad
	 * and loadingMore flags say.
	 */
	public void showEmpty(String msg)
	{
		if (presenter.view != null)
		{
			presenter.view.getNewData(new ArrayList<>());
		}
	}

	public void fetchList(String appToken)
	{
		HashMap hashMapParams = ApiUrls
				.buildCommonParams();
		try
		{
			String nonce = (String) hashMapParams.get("nonce");
			String deviceID = (String) hashMapParams.get("deviceID");
			String rsrcVersion = (String) hashMapParams.get("resVersion");
			String deviceSign = "";

			String signParams = "/activity/getActiveList";
			// pageSize and page are appended as decimal text with no separator between them: with
			// pageSize 20 and page 40, "2040" follows resVersion and comes before deviceID.
			String queryParams = (String) hashMapParams.get("tenant")
					+ nonce + (String) hashMapParams.get("timeStamp")
					+ (String) hashMapParams.get("version")
					+ (String) hashMapParams.get("appVersion")
					+ rsrcVersion
					+presenter.pageSize
					+page
					+ (String) hashMapParams.get("deviceID")
					+ (String) hashMapParams.get("source");
			deviceSign = SignUtils.sign(StringUtils.getSignKey(appToken,
					signParams), queryParams);

			// Argument order here is sid, pageSize, groupId, uid, channelId, page, deviceID,
			// source and signature; pageSize and channelId come from the presenter.
			String urlParams = ApiUrls.getActiveListUrl(

					(String) hashMapParams.get("sid"),
					presenter.pageSize,
					groupId, 
					(String) hashMapParams.get("uid"),
					presenter.channelId,
					page,
					(String) hashMapParams.get("deviceID"),
					(String) hashMapParams.get("source"), deviceSign);
			// NewsListService receives "1" when the application's olderVersion flag is set and "0"
			// otherwise.
			String version = "0";
			
			if(ReaderApplication.getInstace().olderVersion){
				version = "1";
			}
			// Stored on the presenter so that cancelRequests can stop it.
			presenter.listCall = NewsListService.getInstance().getNewsList(version, urlParams, hashMapParams, appToken, nonce);
					

			presenter.listCall.enqueue(new ListResponseCallback(this,nonce,deviceID));
		}
		catch (GeneralSecurityException e)
		{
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
		fetchList((String) data);
	}
}
