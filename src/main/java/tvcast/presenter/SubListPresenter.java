/*
 * Requests a channel's sub-list with an unencrypted signed article call and shows the parsed
 * items, or the view's empty state on any reported failure.
 */
package tvcast.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.tvcast.bean.GetSubListBean;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.ApiClient;
import callback.DataCallback;
import tvview.SubListView;
import cache.CacheManager;

/**
 * Loads the sub-list of a channel.
 */
public class SubListPresenter implements BasePresenter
{

private ReaderApplication app = null;

	public SubListPresenter(Context context,SubListView view,int channelId){
		this.context = context;
		this.view = view;
		this.channelId = channelId;
		this.app = ReaderApplication.getInstace();
		userStorage =CacheManager.getInstance(ReaderApplication.applicationContext);
		settingsStore = CacheManager.getInstance(ReaderApplication.applicationContext);
	}
	
	public int retryCount = 0;
	
	@Override
	public void onDestroy() {
		retryCount = 0;
		
	}
	
	public void loadSubList(String cid,String recVersion){
		HashMap<String,String> mPubilcPara = CommonUtils.buildCommonParams();
		String sid = mPubilcPara.get("sid");
		String version = app.configBean.EngineerSetting.version;
		String uid = mPubilcPara.get("uid");
		ApiClient.getInstance().retryCount=0;
		// The token is a plain concatenation: cid "12" and recVersion "3" give "123".
		String token = cid+recVersion;
		String listUrl = buildSubListUrl(sid, cid, recVersion, version, uid);
		
		ApiClient.getInstance().getSignedArticles("/api/getSubList", listUrl, token, new DataCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object data) {
				handleResponse((String) data);
			}

			public void handleResponse (String result){
				ArrayList<GetSubListBean> list = null;
				if(result !=null&&result.length()>0){
					try {
						if(view !=null){
							JSONObject mObject = new JSONObject(result);
							// optString turns a boolean false into "false", so both a boolean and
							// a string false count as failure; any other value, including a
							// missing key, is treated as success.
							if("false".equals(mObject.optString("success"))){
								showEmpty(mObject.optString("msg"));
							}else{
								// A success reply without a list key, like a null or empty reply,
								// leaves the view unchanged.
								if(mObject.has("list")){
									list = GetSubListBean.arrayFromData(mObject.optString("list"));	
									view.showSubList(list);
								}
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						showEmpty(e.getMessage());
					}
                }
			}

			@Override
			public void onFail(Object back) {
				String error = (String) back;
				showEmpty(error);
			}
			
			// The message is ignored; every failure path shows the same empty state.
			public void showEmpty(String msg){
				if(view !=null)
					view.emptyData();
			}
		});
		
	}
	
	/**
	 * Values are appended without URL encoding and a null becomes the text "null"; sid s1, cid 12,
	 * recVersion 3, version v, uid u give the query sid=s1&cid=12&recVersion=3&version=v&uid=u.
	 */
	public String buildSubListUrl(String sid,String cid,String recVersion,String version,String uid){
		StringBuilder mBuilder = new StringBuilder("");
		mBuilder.append("https://h5.api.example").append("/api/getSubList?")
		               .append("sid=").append(sid)
					   .append("&cid=").append(cid)
					   .append("&recVersion=").append(recVersion)
					   .append("&version=").append(version)
					   .append("&uid=").append(uid);
		return mBuilder.toString();
	}
	
	/**
	 * Fields sit after the methods; the constructor fills all of them, and both cache fields come
	 * from getInstance with the same context.
	 */
	private CacheManager userStorage;
	private Context context;
	private SubListView view;
	private CacheManager settingsStore;
	private int channelId;

	
	
	
}
