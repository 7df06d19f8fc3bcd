/*
 * Loads a channel's programme list in two network steps: an app token is fetched, and its response
 * yields the key that signs the list request for channelId. The decrypted reply is either a JSON
 * status object, treated as an error or an invalid-token retry, or list data passed to the view.
 * Sva-list loading is delegated to SvaListCallback, which shares view, userStorage and
 * svaListCalls with this class.
 */
package tvcast.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import newslist.NewsListView;
import retrofit2.Call;
import cache.CacheManager;

/**
 * Loads the programme list and the channel list of a programme.
 */
public class ProgrammePresenter implements BasePresenter {

	private Context context;
	private ReaderApplication app;
	NewsListView view;
	public int retryCount = 0;
	CacheManager  userStorage;
	private CacheManager settingsStore;
	private int channelId;
	/**
	 * Filled by SvaListCallback with the sva-list request calls; cancelRequests cancels only
	 * element 0.
	 */
	Call[] svaListCalls;
	private Call[] programCalls;

	public ProgrammePresenter(Context context, NewsListView view,int channelId, ReaderApplication application) {
		this.context = context;
		this.view = view;
		this.channelId =  channelId;
		this.app = application;
		userStorage =CacheManager.getInstance(ReaderApplication.applicationContext);
		settingsStore = CacheManager.getInstance(ReaderApplication.applicationContext);
	}

	@Override
	public void onDestroy() {
		retryCount = 0;
		loadProgramList();
	}
	
	/**
	 * Cancels the first call of each pending request and nulls the view, so callbacks that check
	 * view for null stop updating the UI; an array is cleared only when its first call was
	 * non-null.
	 */
	public void cancelRequests() {
		if(programCalls !=null&&programCalls.length>0){
			Call mCall= programCalls[0]; 
			if(mCall !=null){
				mCall.cancel();
				programCalls = null;
			}
				
		}
		if(svaListCalls !=null&&svaListCalls.length>0){
			Call mCall= svaListCalls[0];
			if(mCall !=null){
				mCall.cancel();
				svaListCalls = null;
			}
		}
		if(view !=null)
			view = null;

	}
	
	public void loadSvaList(int pageIndex,int pageSize,String cid){
		ApiClient.getInstance().fetchAppToken(new SvaListCallback(this,cid,pageIndex,pageSize));
	}

/**
 * The token fetch comes first because its response text is both the source of the signing key and
 * an argument to the signed request.
 */
public void loadProgramList(){
       ApiClient.getInstance().fetchAppToken(new DataCallback() {
		
		@Override
		public void onStart() {

			

		}

		@Override
		public void onSuccess(Object data) {
			handleResponse((String) data);
		}
		public void handleResponse(final String responseStr){
		HashMap<String,String> mPubilcPara = CommonUtils.buildCommonParams();
		
		try {
			// nonce and deviceId are captured final so the reply can be decrypted with the same
			// values that went into the signed request.
			final String nonce =  mPubilcPara.get("nonce");
			final String deviceId = mPubilcPara.get("deviceID");
			String resVersion = mPubilcPara.get("resVersion");
			String tenant = mPubilcPara.get("tenant");
			 String mGetSvaProListDy = StringUtils.getSignKey(responseStr, "/api/getSvaProListDy");
		    // The order of pieces is part of the signed text: tenant, nonce, timeStamp, version,
		    // appVersion, resVersion, channelId, deviceID, source; reordering them changes the
		    // signature.
		    String nonceCombine = tenant + nonce + mPubilcPara.get("timeStamp") + mPubilcPara.get("version") + mPubilcPara.get("appVersion") + resVersion +channelId+ mPubilcPara.get("deviceID") + mPubilcPara.get("source");
		    String sign = SignUtils.sign(mGetSvaProListDy,nonceCombine);
		    String sid = mPubilcPara.get("sid");
		    String did = mPubilcPara.get("deviceID");
		    String uid = mPubilcPara.get("uid");
		    String source = mPubilcPara.get("source");
		    final String url = CommonUtils.buildProgramListUrl(sid, channelId + "", did, uid, source, sign);
		    String token = StringUtils.formatUrl(url,null);
			programCalls = ApiClient.getInstance().getSignedRequest(token, nonce, url, mPubilcPara,responseStr, new DataCallback() {
				
				@Override
				public void onStart() {
					if(view!=null)
						view.showLoading();
				}
				
				@Override
				public void onSuccess(Object data) {
					handleResponse((String) data);
				}

				public void handleResponse(String result) {
              
					boolean type = false;
					if(view!=null)
						view.hideLoading();
					if (!StringUtils.isBlank(result)) {
						try {
							String aesResult = StringUtils.decrypt(nonce,deviceId, result);
							// A reply starting with '{' is a status object; anything else is taken
							// as programme data. An empty decrypted string makes substring throw,
							// which the outer catch turns into showEmpty("").
							if (aesResult.substring(0, 1).equalsIgnoreCase("{")) {
								JSONObject mData = new JSONObject(aesResult);
								// Objects lacking either success or msg fall through with no view
								// update beyond the hidden loader.
								if (mData.has("success") && mData.has("msg")) {
									if (!mData.optBoolean("success")) {
										String msg = mData.optString("msg");
										if (CommonUtils.isTokenInvalid(msg))
										{
											userStorage.remove("app_token");
											// retryCount starts at 0, so reloads go ahead at 0, 1
											// and 2; the fourth invalid-token reply finds 3 and
											// stops.
											if (retryCount < 3) {
												loadProgramList();
												retryCount++;
											}
										}else
										{
											showEmpty(msg);
										}
									} else {
										showEmpty("");
									}
								}
							}else{
							
								if(!type){
									try {
										ArrayList<TvcastProgrammeBean> list = TvcastProgrammeBean.arrayFromData(aesResult);
										view.initTvcastProData(list);
								
									} catch (Exception e) {
										e.printStackTrace();
										showEmpty("");
									}
								}
							}
						} catch (Exception e) {
							showEmpty("");
							e.printStackTrace();
						}
					}else
					{
						showEmpty("");
					}
				}

				
				@Override
				public void onFail(Object back) {
					String error = (String) back;
					showEmpty(error);
				}
				
				public void showEmpty(String msg){
					if(view !=null)
						view.showError(msg);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			 if(view !=null){
     			view.showError(context.getResources().getString(R.string.no_program_data_content));
     		}
		}
		}
	


		@Override
		public void onFail(Object back) {
			String error = (String) back;
			showEmpty(error);

		}
		
		public void showEmpty(String msg){
		}
	});	
	
}



}
