package listener;

import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;

import java.util.HashMap;

/**
 * Receives what ArticleStatPresenter loaded for an article id: its detail fields, or its
 * read/comment/praise counts. isTemp marks a prefetch that is only to be kept, not shown.
 */
public interface ArticleDataListener {

    void getArticle(HashMap<String, String> article, String articleId, boolean isTemp);

    void getObraRexCount(ArticalStatCountBean statCount, String articleId, boolean isTemp);
}
