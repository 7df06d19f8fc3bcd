/*
 * Prepares a news article for a detail view that renders it from a local template.
 * loadTemplateThenDetail checks the cached config and a stored flag, downloads the template if
 * needed, and then calls loadArticleDetail. loadArticleDetail writes the article JSON to
 * article.js and parses it back for the view. loadObraRex fetches the article's statistics
 * separately, and detach clears the view and cancels pending calls. attachView must come first,
 * because every callback skips a null view.
 */
package app.epaper.presenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import java.io.File;

import retrofit2.Call;

import detailview.NewsDetailView;
import app.request.ApiClient;
import app.api.ColumnRepository;
import callback.DataCallback;
import logging.Logger;

public class NewsDetailPresenter {
    private NewsDetailView view;
    private int paperId;
    private int articleId;
    private String columnCode;
    private String articleToken;
    private String templateDownFlag;
    private Call statCall;
    private Call templateCall;

    /**
     * These four values stay fixed for the presenter's lifetime and are the arguments of every
     * loadArticleDetail request.
     */
    public NewsDetailPresenter(int paperId, int articleId, String columnCode,String articleToken) {
        this.paperId = paperId;
        this.articleId = articleId;
        this.columnCode = columnCode;
        this.articleToken = articleToken;
    }

    /**
     * Adds the paper id as aid and the token as uid to a fixed statistics address.
     */
    private String buildObraRexUrl(String paperId, String token) {
        return "https://h5.newsplatform.example/api/getPaperObraRex?sid=YOUR_SITE_ID" + "&aid=" + paperId + "&uid=" + token;
    }

    /**
     * Clears the view first so that late callbacks change nothing, then cancels only calls that
     * have already started executing.
     */
    public void detach() {
        if (view != null)
            view = null;
        if (statCall != null && statCall.isExecuted())
            statCall.cancel();
        if (templateCall != null && templateCall.isExecuted())
            templateCall.cancel();
    }


    /**
     * 请求文章统计数据
     */
    public void loadObraRex(String paperId, String token) {
        // An empty successful response changes nothing. A failure passes null to the view, so
        // getObraRexCount must accept null.
        ApiClient.getInstance().getRequest(buildObraRexUrl(paperId, token), new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String response) {
                if (!StringUtils.isEmpty(response) && view != null) {
                    ArticalStatCountBean data = ArticalStatCountBean.objectFromData(response);
                    view.getObraRexCount(data);
                }
            }

            @Override
            public void onFail(Object data) {
                handleFailure((String) data);
            }

            public void handleFailure(String data) {
                if (view != null) {
                    view.getObraRexCount(null);
                }
            }
        });
    }

    /**
     * On success the flag is stored as "true" so later loadTemplateThenDetail calls skip the
     * download, and the article load follows. On failure the view gets a toast, the error state
     * and hidden content.
     */
    public void downloadTemplate(String templateUrl) {
        Logger.info("EpaperNewsDetailPresenter", "开始下载模板");
        templateCall = ColumnRepository.getInstance().downloadTemplate(templateUrl, new DataCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object data) {
                Logger.info("EpaperNewsDetailPresenter", "下载模板成功");
                ColumnRepository.getInstance().prefs.put("newsTemplateDown", "true");
                loadArticleDetail();
            }

            @Override
            public void onFail(Object data) {
                if (view != null) {
                    view.showToast(ReaderApplication.getInstace().getString(R.string.template_down_fail));
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        });
    }

    public void loadArticleDetail(){
        // Each success replaces article.js, so only the latest article's data is on disk.
        ArticleService.getInstance().loadNewsJson(columnCode, paperId, articleId,articleToken, new DataCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String response) {
                NewsDetailResponse articleJson = null;
                // The file ends up at filesDir/FounderReader/localClientTemplate/article.js, beside
                // the template the detail screen loads; the delete, write and read below use it.
                String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                Logger.info("folderName: ", folderName + "/article.js");
                // 先删除旧的 article.js，失败时忽略
                try {
                    // File.delete returns false for a missing file rather than throwing, so on a
                    // first run this just logs false.
                    boolean result = new File(folderName + "/article.js").delete();
                    Logger.info("onSuccess: ", result + "");
                } catch (Exception ex) {

                }
                // If the write fails, the shared failure path runs with an empty string and shows
                // the error state.
                if (!AppPaths.writeToFile(response, folderName + "/article.js", true)) {
                    handleFailure("");
                } else {
                    Logger.debug("AAA-article.json", "AAAA-article.json:" + response);
                    File articlefile = new File(folderName + "/article.js");
                    // The article is parsed from the file just written. Its script prefix is
                    // removed so the rest parses as JSON: var gArticleJson = {...} becomes {...}.
                    String articalString = AppPaths.readFile(articlefile);
                    // An empty read leaves articleJson null, and refreshView then gets null.
                    if (!StringUtils.isEmpty(articalString)) {
                        if (articalString.contains("var gArticleJson = ")) {
                            articalString = articalString.replace("var gArticleJson = ", "");
                        }
                        Logger.debug("AAA-article.json", "AAAA-article-articalString:" + articalString);
                        articleJson = NewsDetailResponse.objectFromData(articalString);
                        Logger.debug("AAA-article.json", "AAAA-article-real-content:" + articleJson.content);
                    }
                    if (view != null) {
                        view.refreshView(articleJson);
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                handleFailure((String) data);
            }

            public void handleFailure(String data) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        });
    }

    public void attachView(NewsDetailView view){
        this.view = view;
    }

    /**
     * Depends on the config cached under cache_config; without it there is no template URL, and
     * the view shows the error state.
     */
    public void loadTemplateThenDetail() {
        ConfigResponse config = null;
        String configJson = ColumnRepository.getInstance().prefs.get("cache_config");
        if (configJson != null) {
            config = ConfigResponse.objectFromData(configJson);
        }

        String templateUrl = "";
        if (config != null)
            templateUrl = config.templateUrl;
        String fileName = "";
        // The file name is the part after the last slash, so a/b/template.zip gives template.zip.
        // A URL with no slash is used whole, and a null or one-character URL leaves the name
        // empty.
        if (templateUrl != null && templateUrl.length() > 1) {
            int end = templateUrl.lastIndexOf("/");
            fileName = (String) templateUrl.subSequence(end + 1, templateUrl.length());
        }

        boolean existTemplate = ColumnRepository.getInstance().isTemplateReady(fileName);
        templateDownFlag = ColumnRepository.getInstance().prefs.get("newsTemplateDown");
        // Downloads when the flag is not "true" (case ignored) or the template file is missing.
        // The article loads directly only when both checks pass.
        if (!"true".equalsIgnoreCase(templateDownFlag) || !existTemplate) {
            if (config != null) {
                downloadTemplate(config.templateUrl);

            } else {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        } else {
            loadArticleDetail();
        }
    }
}
