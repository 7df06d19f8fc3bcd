package detailview;

import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;

import java.util.HashMap;

/**
 * An article detail screen as its loader and presenters drive it: the loading and error states,
 * the content layout, the article data, its read/praise counts, the rendered page and toasts.
 */
public interface NewsDetailView {

    void getArticle(HashMap<String, Object> article);

    void getObraRexCount(ArticalStatCountBean statCount);

    void refreshView(Object article);

    void setLoading(boolean loading);

    void showError(boolean show, Throwable error);

    void showContentLayout(boolean show);

    void showToast(String msg);
}
