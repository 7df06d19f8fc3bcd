/*
 * Fetches a count record for one article and passes it to a view. loadObraRexCount calls
 * ArticleService with the fixed first argument "1" and the article id. On success, a non-empty
 * JSON string is parsed into an ArticalStatCountBean and handed to statView. statView is set
 * separately through setStatView.
 */
package app.obrarex.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.view.ObraRexView;

import callback.DataCallback;

import retrofit2.Call;

import cache.CacheManager;

public class ObraRexPresenterImpl implements BasePresenter {
    ObraRexView statView;
    private ArticleDetailView view;
    public CacheManager dataStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    private Call call;

    public ObraRexPresenterImpl(ArticleDetailView view) {
        this.view=view;
    }
    /**
     * Cancels any stored call and clears the field, so a second cancel does nothing.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    @Override
    public void onDestroy() {

    }

    public void loadObraRexCount(String articleId){
       ArticleService.getInstance().fetchObraRex("1", articleId, new DataCallback() {
           @Override
           public void onStart() {

           }

           @Override
           public void onSuccess(Object data) {
               String jsonStr=(String)data;
               // Empty replies are dropped, as are replies that arrive while statView is null. The
               // start and failure callbacks do nothing.
               if(!StringUtils.isEmpty(jsonStr)&&statView!=null){
                  ArticalStatCountBean articalStatCountBean= ArticalStatCountBean.objectFromData(jsonStr);
                  statView.getObraRexCount(articalStatCountBean);
               }
           }

           @Override
           public void onFail(Object msg) {

           }
       });
    }

    public void setStatView(ObraRexView statView) {
        this.statView=statView;

    }

}
