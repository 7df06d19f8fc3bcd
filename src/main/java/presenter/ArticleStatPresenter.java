/*
 * Two separate loads feed the same listener. loadArticle reads the cache or the network, and
 * either path ends in deliverArticle, which turns the reply's top-level JSON object into a string
 * map. loadObraRex fetches stat counts through ArticleService and parses them into an
 * ArticalStatCountBean. The listener field is the only shared state: onDestroy clears it, and
 * every delivery checks it when the result arrives, so replies that come in later are discarded.
 */
package presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import listener.ArticleDataListener;

/**
 * Loads an article's detail fields and its stat counts for an ArticleDataListener. Failures are
 * not reported: the listener keeps what it has. After onDestroy results are dropped.
 */
public class ArticleStatPresenter implements BasePresenter {
    private ArticleDataListener listener;

    public ArticleStatPresenter(ArticleDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    /**
     * With useCache a detail cached by an earlier load (kept 7 days) is delivered without a
     * request; otherwise, or with nothing cached, it is fetched and cached.
     */
    public void loadArticle(Context context, boolean useCache, final String articleId, final boolean isTemp) {
        final CacheManager cache = CacheManager.getInstance(context);
        // The same key is read here and written after a fetch, so a cache hit is always an earlier
        // reply for this same article id.
        final String cacheKey = "article_detail_" + articleId;
        if (useCache) {
            String cached = cache.getAsString(cacheKey);
            if (!StringUtils.isEmpty(cached)) {
                deliverArticle(cached, articleId, isTemp);
                return;
            }
        }
        String sid = ApiUrls.buildCommonParams().get("sid");
        // A non-numeric articleId makes Integer.parseInt throw here, out of loadArticle, before
        // any request is sent.
        ApiClient.getInstance().getRequest(ApiUrls.getArticleUrl(Integer.parseInt(articleId), 0, sid), new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                if (!StringUtils.isEmpty(json)) {
                    // 7 * 24 * 60 * 60 = 604800 seconds. An empty reply is neither cached nor
                    // delivered.
                    cache.putWithExpiry(cacheKey, json, 7 * 24 * 60 * 60);
                    deliverArticle(json, articleId, isTemp);
                }
            }

            @Override
            public void onFail(Object message) {
            }
        });
    }

    private void deliverArticle(String json, String articleId, boolean isTemp) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> article = new HashMap<>();
            Iterator<String> keys = object.keys();
            // Each value becomes text through optString: {"title":"A","id":5} gives title → "A"
            // and id → "5", and nested objects or arrays give their JSON text.
            while (keys.hasNext()) {
                String key = keys.next();
                article.put(key, object.optString(key));
            }
            // On a cache hit this runs synchronously inside loadArticle; after a fetch it runs in
            // the callback.
            if (listener != null) {
                listener.getArticle(article, articleId, isTemp);
            }
        } catch (Exception e) {
            // Text that is not a JSON object ends up here, and the listener receives nothing.
            e.printStackTrace();
        }
    }

    public void loadObraRexCount(int articleId, boolean isTemp) {
        loadObraRex("" + articleId, isTemp);
    }

    public void loadObraRex(final String articleId, final boolean isTemp) {
        ArticleService.getInstance().fetchObraRex("1", articleId, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                // An empty reply is dropped, just like a failure.
                if (!StringUtils.isEmpty(json) && listener != null) {
                    listener.getObraRexCount(ArticalStatCountBean.objectFromData(json), articleId, isTemp);
                }
            }

            @Override
            public void onFail(Object message) {
            }
        });
    }
}
