/*
 * Loads a news article in two stages. When no usable content URL is known, it first asks
 * ArticleService for the article detail, takes contentUrl from it and calls loadNewsDetail again.
 * That second call fetches the article JSON from the URL and writes it to a per-article .js file
 * under the app's files directory. Both stages report loading and errors to an optional
 * NewsDetailView, and every view call is guarded by a null check. The constructor sets all fields
 * once, except contentUrl, which the first stage fills in.
 */
package app.news;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsSimpleDetail;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;

import callback.DataCallback;
import detailview.NewsDetailView;
import logging.Logger;

import java.io.File;

public class NewsDetailLoader {
    private int newsId;
    public int articleId;
    public String contentUrl;
    public int channelId, groupId;
    private NewsDetailView view;
    boolean loaded = false;
    private String templateName;

    public NewsDetailLoader(int newsId, int articleId, String contentUrl, String templateName,int channelId,int groupId) {
        this.newsId = newsId;
        this.articleId = articleId;
        this.contentUrl = contentUrl;
        this.templateName = templateName;
        this.channelId = channelId;
        this.groupId = groupId;

    }


    public void loadNewsDetail() {
        // A null, empty or literal "null" (any case) URL counts as missing, so a server that sends
        // the text null still triggers the detail request.
        if (contentUrl == null || "".equals(contentUrl) || "null".equalsIgnoreCase(contentUrl)) {//如果没有调用详情来获取contentUrl
            ArticleService.getInstance().requestNewsDetailWithFallback(newsId, articleId, new DataCallback() {

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);//开始加载
                        // Clears any earlier error state before the new load starts.
                        view.showError(false, null);
                    }
                    Logger.debug("loadNewsDetail", "-loadNewsDetail-onStart");
                }

                @Override
                public void onSuccess(Object response) {
                    handleDetail((String) response);
                }

                public void handleDetail(String response) {
                    NewsSimpleDetail simpleDetail = NewsSimpleDetail.objectFromData(response);
                    // Uses the same three-way check as above; a detail without a usable URL is
                    // shown as an error and no JSON is fetched.
                    if (simpleDetail!=null && (simpleDetail.contentUrl != null) && (!"".equals(simpleDetail.contentUrl) && (!"null".equalsIgnoreCase(simpleDetail.contentUrl)))) {
                        // Storing the URL first makes the recursive call below take the JSON
                        // branch, so the detail request is not repeated.
                        contentUrl = simpleDetail.contentUrl;
                        if (view != null) {
                            // The view must be a NewsDetailActivity for this cast.
                            ((NewsDetailService.NewsDetailActivity) view).setNewsSimpleDetail(simpleDetail);
                        }
                        // Re-entering with contentUrl now set takes the other branch, with or
                        // without a view.
                        loadNewsDetail();
                    } else {
                        showError("");
                    }
                }

                @Override
                public void onFail(Object errorMsg) {
                    showError((String) errorMsg);
                }


                // errorMsg is ignored; the view always shows its generic error with a null message
                // and hides the content.
                public void showError(String errorMsg) {
                        if (view != null) {
                            view.setLoading(false);
                            view.showError(true,null);//统一显示错误
                            view.showContentLayout(false);
                        }
                }
            });
        } else {
            ArticleService.getInstance().loadNewsJson(contentUrl, newsId, articleId, templateName, new DataCallback() {

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);//开始加载
                        view.showError(false, null);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    cacheTemplate((String) response);

                }

                public void cacheTemplate(String response) {
                    // The path is the files directory plus a fixed two-level folder and
                    // "article_<articleId>.js"; for example, article 42 gives
                    // ".../localClientTemplate/article_42.js".
                    String filesDir = String.valueOf(ReaderApplication.getInstace().getFilesDir());
                    String folderName = filesDir + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                    Logger.info("folderName: ", folderName + "/article_" + articleId + ".js");
                    File file = new File(folderName + "/article_" + articleId + ".js");
                    try {
                        // Deleting first removes any earlier copy for this article; a false
                        // result, such as when no file exists yet, is only logged.
                        boolean delete = file.delete();
                        Logger.info("onSuccess: ", delete + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppPaths.writeFile(response, folderName + "/article_" + articleId + ".js", true);

                }

                @Override
                public void onFail(Object errorMsg) {
                    showError((String) errorMsg);
                }


                // Same handling as the detail stage: the message is dropped and the view shows its
                // generic error.
                public void showError(String errorMsg) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true,null);//统一显示错误
                        view.showContentLayout(false);
                    }
                }
            });
        }
    }

}
