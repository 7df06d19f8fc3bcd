/*
 * Fetches activity data for a view (a paged list, the groups, one activity's details and its
 * statistics) and cancels a user's participation in an activity. Each request first asks ApiClient
 * for an app token, and the token arrives in a DataCallback: ListLoader, DetailLoader, SataLoader,
 * CancelLoader, or an inline one for groups. That callback signs the request, enqueues a Retrofit
 * call and stores it in one of this presenter's Call fields, so that cancelRequests can stop it.
 * The response callbacks decrypt the body with that request's nonce and device ID, parse the JSON
 * and push results to the ActivityCallback view. They all read this presenter's shared state:
 * view, preferences, retryCount, page, pageSize and the newLoad/loadingMore flags.
 */
package app.activity.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesGroupBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.callback.ActivityCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动模块（列表、分组、详情、统计、取消参加）的数据请求处理层
 */
public class ActivityPresenter implements BasePresenter
{
	private Context context;
	private ReaderApplication application;
	/**
	 * Receives every result; each response callback checks it for null before delivering, so a
	 * null view silently drops results.
	 */
	ActivityCallback view;
	/**
	 * Fixed at construction and sent as the channel parameter of every list URL built by
	 * ListLoader.
	 */
	int channelId=0;	
	/**
	 * With newLoad, decides where list results go: ListResponseCallback calls getNextData only
	 * when newLoad is false and loadingMore is true, otherwise getNewData.
	 */
	boolean loadingMore;
	boolean newLoad;
	int groupId;
	/**
	 * One in-flight call per request kind, assigned by the loaders when they enqueue; a new
	 * request of the same kind overwrites the previous reference.
	 */
	Call listCall;
	private Call groupCall;
	Call detailCall;
	Call sataCall;
	Call cancelCall;
	private int offset = 0;
	private String urlParams = "";
	/**
	 * Set by loadList; ListLoader reads pageSize when the token arrives, not when loadList was
	 * called, and reloadCurrent repeats the last page and pageSize.
	 */
	public int page;
	public int pageSize=0;
	/**
	 * Shared by all five request kinds; token-failure retries only happen while it is below 3, and
	 * only refreshData sets it back to 0.
	 */
	public int retryCount=0;
	private boolean refreshing;
	
	/** 用于操作SharePreference中保存的值 */
    public CacheManager preferences;
	
	/**
	 * preferences is opened with the application-wide context, not with the context passed in
	 * here.
	 */
	public ActivityPresenter(Context contex,ActivityCallback view,int channelId,ReaderApplication application)
	{
		this.context = contex;
		this.view = view;
		this.channelId = channelId;
		this.application = application;
		this.preferences = CacheManager.getInstance(ReaderApplication.applicationContext);
	}
	
	@Override
	public void onDestroy()
	{
	}
	
	/**
	 * The outcome, including a token failure, is reported to dataCallback through CancelLoader and
	 * CancelResponseCallback rather than to the view.
	 */
	public void cancelActive(String activitId,DataCallback dataCallback){
		ApiClient.getInstance().fetchAppToken(new CancelLoader(this,activitId,dataCallback));
	}
	
	/**
	 * Cancels each stored call and clears its field; fields that are already null are skipped, so
	 * a second call does nothing.
	 */
	public void cancelRequests()
	{
		if(listCall !=null){
			listCall.cancel();
			listCall = null;
		}
		
		if(groupCall !=null){
			groupCall.cancel();
			groupCall = null;
		}
		if(sataCall !=null){
			sataCall.cancel();
			sataCall = null;
		}
		if(detailCall !=null){
			detailCall.cancel();
			detailCall = null;
		}
		if(cancelCall !=null){
			cancelCall.cancel();
			cancelCall = null;
		}
	
	}
	

	
	/**
	 * Returns null when the cached "login" value is missing or only whitespace, otherwise the
	 * Account parsed from it.
	 */
	public Account getAccount()
	{
		Account account = null;
				
		String loginStr = preferences.getString("login");
		if (loginStr != null && !loginStr.trim().equals(""))
		{
			account = Account.objectFromData(loginStr);
		}
		return account;
	}
	
	public void loadDetails(String activeId)
	{		
		ApiClient.getInstance().fetchAppToken(new DetailLoader(this,activeId));		
	}
	
	/**
	 * The groups request is handled by this inline callback, which signs, sends and parses in one
	 * place, unlike the other kinds that use separate loader classes.
	 */
	public void loadGroups()
	{		
		ApiClient.getInstance().fetchAppToken(new DataCallback() {
			
			@Override
			public void onSuccess(Object data) {
				fetchGroups((String) data);			
		}
		
			@Override
			public void onStart() {
				
				
			}
			
			@Override
			public void onFail(Object msg) {
				showEmpty((String) msg);
				
			}			
			public void showEmpty(String msg) {
				
			}
			// The string to sign joins tenant, nonce, timeStamp, version, appVersion, resVersion,
			// deviceID and source with no separators, keyed by the token and the
			// "/activity/getGroup" path; changing the order or adding a field changes the
			// signature.
			public void fetchGroups(String appToken) {	
			
				HashMap hashMapParams = ApiUrls.buildCommonParams();
				try {
										
					// nonce and deviceID are kept in locals because the response handler below
					// needs the same values to decrypt the body.
					String nonce = (String) hashMapParams.get("nonce");
					String deviceID = (String) hashMapParams.get("deviceID");
					String rsrcVersion = (String) hashMapParams.get("resVersion");
					
					String deviceSign = "";

					String signParams = "/activity/getGroup";
					String queryParams = (String) hashMapParams.get("tenant")
										 + nonce
										 + (String) hashMapParams.get("timeStamp")
										 + (String) hashMapParams.get("version")
										 + (String) hashMapParams.get("appVersion")
										 + rsrcVersion										
										 + (String) hashMapParams.get("deviceID")
										 + (String) hashMapParams.get("source");
					deviceSign = SignUtils.sign(StringUtils
										.getSignKey(appToken, signParams),
										queryParams);
					ApiService service = ServiceCreator
										.createService(ApiService.class);	
					String urlParams = ApiUrls.getActiveGroupUrl(
					
												(String) hashMapParams.get("deviceID"),
												(String) hashMapParams.get("source"),
												(String) hashMapParams.get("sid"), 
												deviceSign);
					String urlpath = StringUtils.buildRequestPath(urlParams,null);
											

					// Stored in groupCall so that cancelRequests can stop it.
					groupCall = service.getWithAuthHeaders(urlpath,
													urlParams,
													(String) hashMapParams.get("tenant"),
													appToken,
													(String) hashMapParams
															.get("timeStamp"),
													nonce,
													(String) hashMapParams
															.get("version"),
													(String) hashMapParams
															.get("UserAgent"));

					groupCall.enqueue(new Callback() {
						
						@Override
						public void onResponse(Call call, Response response) {
							if (response != null && response.isSuccessful()) {
								
								String respData = response.body().toString();
								if (!StringUtils.isEmpty(respData)) {
									try {
										
										//json解析
										String jsonstr = StringUtils.decrypt(nonce,
												deviceID, respData);

										// A reply lacking either "success" or "msg" only cancels
										// the call; the view gets no callback in that case.
										JSONObject jsonob = new JSONObject(jsonstr);
										if (jsonob.has("success") && jsonob.has("msg")) {
											if (jsonob.optBoolean("success")) {
												try {		
													
													// A parse failure reaches the view as a null group
													// list.
													ArrayList<ActivitesGroupBean> groupList = ActivitesGroupBean.arrayListFromData(jsonob.optString("list"));
													if (view != null) {
														view.getActivitesGroup(groupList);
														
													}
												} catch (Exception ve) {
													onFailure(null, null);
													ve.printStackTrace();
												}
											} else {
												String msg = jsonob.optString("msg");
												// retryCount is shared with the other request kinds,
												// so retries already used by them leave fewer for
												// the groups request.
												if (ApiUrls.isTokenKey(msg)) {
													// token失效：清除缓存的token后重试，最多3次
													preferences.remove("app_token");
													if (retryCount < 3) {												
														loadGroups();	
														retryCount++;
													}
												} else {					
													onFailure(null, null);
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
						
						// Used both for network errors and for the bad-response branches above;
						// the view sees a null group list in every case.
						@Override
						public void onFailure(Call call, Throwable t) {
							if (view != null) {
								view.getActivitesGroup(null);
							}
							
						}
					});

				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}

			}

			
		});
		
	}

	/**
	 * Starts from offset 0 with size 0, which loadList also records as page and pageSize, and
	 * clears retryCount so token retries start again.
	 */
	public void refreshData(int groupId)
	{
		this.groupId = groupId;
		newLoad = true;
		retryCount = 0;
		
		loadList(groupId, 0, 0);
		
	}
	
	public void loadSata(String activeId)
	{
		ApiClient.getInstance()
				.fetchAppToken(new SataLoader(this, activeId));		
	}
	
	/**
	 * Repeats the last page and size with newLoad set, so the results replace the list through
	 * getNewData.
	 */
	public void reloadCurrent()
	{
		refreshing = true;
		loadingMore = false;
		newLoad = true;
		loadList(groupId, page, pageSize);
	}
	
	/**
	 * Clearing newLoad and setting loadingMore makes the results arrive through getNextData, to be
	 * appended.
	 */
	public void loadNextPage(int offset, int size)
	{
		refreshing = false;
		loadingMore = true;
		newLoad = false;
		loadList(groupId, offset, size);
	}
	
	/**
	 * page and pageSize are recorded before the token fetch starts; ListLoader captures offset and
	 * groupId itself but reads pageSize from here later, so a second loadList in between changes
	 * the size used.
	 */
	public void loadList(int groupId, int offset, int size)
	{
	
		this.page = offset;
		this.pageSize = size;
		
		if (getAccount() != null)
		{
			Logger.debug(
					"====getAccountInfo().getUid()=", getAccount().getUid()
							+ "");
		}		

		Logger.debug("=====urlParams===uid==" + urlParams, "");

		ApiClient.getInstance().fetchAppToken(new ListLoader(this,offset,groupId));
		
	}
	
}
