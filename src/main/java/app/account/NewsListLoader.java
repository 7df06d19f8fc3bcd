/*
 * Process-wide singleton that starts a news-list fetch. loadNewsList packs its arguments into a
 * NewsListRequest and hands it to ApiClient.fetchAppToken as the callback. The request and its
 * response callback both read and write the cache held here.
 */
package app.account;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import cache.CacheManager;

public class NewsListLoader {
    private static volatile NewsListLoader instance;
    public CacheManager cache;

    private NewsListLoader() {
        cache = CacheManager.get(ReaderApplication.applicationContext);
    }


    public static  NewsListLoader  getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader .class) {
                if (instance == null) {
                    instance = new NewsListLoader ();
                }
            }
        }

        return instance;
    }
    /**
     * True only for text wrapped in matching brackets: "[1,2]" and "{}" pass, while "[1}" and "{a"
     * fail. A null value throws NullPointerException.
     */
    final boolean isJsonLike(String value) {
        return value.startsWith("[") ? value.endsWith("]") : value.startsWith("{") && value.endsWith("}");
    }
    public void loadNewsList(final int columnID, final int lastDocId, final int rownum, final int adLastId, final String columnTag,
                             final String columnName,  final boolean flag1,
                             final DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new NewsListRequest(this,columnName, columnID, lastDocId,  rownum, columnTag, adLastId, callback, flag1));
    }


}
