/*
 * Loads an image article's detail and its stat counts and hands the results to an
 * ArticleImageView. loadImageDetail builds an article URL and fetches it through ApiClient. On
 * success it caches the raw JSON under that URL; on failure it falls back to JSON cached under the
 * same URL. loadObraRex fetches the counts through ArticleService. Both callbacks check the view
 * field, which detach clears after cancelling the pending detail call, so results that arrive
 * later reach no view.
 */
package app.livedata;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ImageViewDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import cache.CacheManager;
import app.request.ApiClient;
import app.views.news.ArticleImageView;
import callback.DataCallback;

import retrofit2.Call;

public class ImageDetailPresenter implements BasePresenter{

    private ArticleImageView view;
    /**
     * Holds only the latest detail request; a reissued request with the returned column ID
     * overwrites it.
     */
    private Call imageCall;
    private CacheManager cache;
    public ImageDetailPresenter(ArticleImageView view){
        this.view = view;
        cache= CacheManager.getInstance(ReaderApplication.getInstace());
    }
    @Override
    public void onDestroy() {

    }

    /**
     * Callbacks test view for null, so once this runs no response produces view calls. The
     * stat-count request is not cancelled here, but its callback makes no view call once view is
     * null.
     */
    public void detach() {
        if (imageCall!=null){
            imageCall.cancel();
            imageCall=null;
        }
        if (view!=null){
            view=null;
        }
    }

    /**
     * 加载评论，分享，点赞
     */
    public void loadObraRex(String columnId){
        ArticleService.getInstance().fetchObraRex("0", columnId, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                String response= (String) result;
                // Start and failure are ignored; only a non-empty string response is parsed and
                // shown.
                if (!StringUtils.isEmpty(response)){
                    if (view!=null){
                        ArticalStatCountBean statCount = ArticalStatCountBean.objectFromData(response);
                        view.getObraRexCount(statCount);
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    public void loadImageDetail(final int apiId, final int columnId, final String articleId) {
        // Kept final so both callbacks share it as the cache key: success writes under it and
        // failure reads from it.
        final String url = ApiUrls.getArticleUrl( apiId, columnId, articleId);
        imageCall=ApiClient.getInstance().getRequest(url, new DataCallback() {
            @Override
            public void onStart() {
                if (view!=null)
                    view.showLoading();
            }

            @Override
            public void onSuccess(Object result) {
                String json= (String) result;
                handleResponse(json);
            }

            public void handleResponse(String json){
                if (view!=null){
                    if (json!=null&&!json.equals("")){
                        ImageViewDetailResponse contentDetail= ImageViewDetailResponse.objectFromData(json);
                        if (contentDetail!=null){
                            // 栏目ID无效时，用返回的栏目ID重新请求
                            if(columnId<=0&&contentDetail.getColumnID()>0){
                                int columnID =  contentDetail.getColumnID();
                                // The reissued call runs this same callback logic, and because its
                                // column ID is now positive it takes the else branch. For example,
                                // column 0 with a returned column 12 reissues with 12 and caches
                                // under the URL built with 12.
                                loadImageDetail(apiId, columnID, articleId);
                            }else{
                                if (cache!=null){
                                    cache.saveCache(url,json);
                                }
                                view.getImageViewData(contentDetail);
                            }
                        }else{
                            // contentDetail is null here, so a parse that yields nothing passes
                            // null to the view.
                            view.getImageViewData(contentDetail);
                        }
                    }else {
                        // Null or empty JSON is reported with that same value as the error
                        // message.
                        view.showError(json);
                    }
                    // Runs on every branch while a view is attached, including the branch that
                    // reissues the request.
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(Object result) {
                String e= (String) result;
                handleFailure(e);
            }

            public void handleFailure(String e){
                // Cached data, when present and parseable, is shown first and the error is still
                // reported afterwards, so one load can give the view both data and an error.
                if (cache!=null){
                    String cachedJson=cache.loadCache(url);
                    if (!StringUtils.isEmpty(cachedJson)){
                        ImageViewDetailResponse contentDetail= ImageViewDetailResponse.objectFromData(cachedJson);
                        if (view!=null&&contentDetail!=null){
                            view.getImageViewData(contentDetail);
                        }
                    }
                }
                if (view!=null){
                    view.showError(e);
                    view.hideLoading();
                }
            }


        });
    }
}
