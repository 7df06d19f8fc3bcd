package audiocallback;

/**
 * Receives the outcome of AudioArticlePresenter.fetchArticle: always an AudioArticleParentBean,
 * whose null article or false flag tells a failure.
 */
public interface AudioArticleCallback {

    void onSuccess(Object result);
}
