/*
 * Drives a news detail screen through a NewsDetailView. loadTemplate checks a stored download flag
 * and the template file named by the config's templateUrl. When either is missing it downloads the
 * template, reloading the config first if none is available, and then calls loadContent.
 * loadContent resolves contentUrl through a detail request when it is blank, loads the news JSON,
 * writes it into local script files and asks the view to refresh. loadArticle and loadStatCount
 * fetch side data; each callback checks view for null, so attachView must come before any load.
 */
package app.presenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsSimpleDetail;
import com.raltetix.news.yuanherb.newsdetail.model.ArticleService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;

import app.api.ColumnRepository;
import detailview.NewsDetailView;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;

public class NewsDetailPresenter {
    public int newsId;
    public int columnId;
    public String contentUrl;
    private String sourceTag;

    private Call detailCall;
    private Call articleCall;
    private Call templateCall;

    boolean isLoaded = false;
    private NewsDetailView view;

    private String templateDownFlag;

    /**
     * Leaves newsId and columnId at 0 and contentUrl and sourceTag null; the four-argument
     * constructor sets them.
     */
    public NewsDetailPresenter() {

    }

    /**
     * Cancels only calls already executed. Requests started by loadContent and loadStatCount are
     * not held in fields, so they run on and find view null.
     */
    public void release() {
        if (null != detailCall && detailCall.isExecuted())
            detailCall.cancel();
        if (null != templateCall && templateCall.isExecuted())
            templateCall.cancel();
        if (null != articleCall && articleCall.isExecuted())
            articleCall.cancel();
        if (view != null) {
            view = null;
        }

    }

    public void loadArticle(int columnId, int articleId) {

        // The sid from the common request parameters goes into the article URL.
        HashMap commonParams = ApiUrls.buildCommonParams();
        String articleUrl = ApiUrls.getArticleUrl(articleId, columnId, (String) commonParams.get("sid"));

        articleCall = ApiClient.getInstance().getRequest(articleUrl, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object errorEvent) {
                handleFailure((String) errorEvent);
            }

            public void handleFailure(String errorEvent) {

            }


            // fastjson parses the whole response into a HashMap, which is handed to the view
            // unchanged. Failures reach an empty handler, so the view gets no error state from
            // this request.
            public void handleResponse(String responseInfo) {
                //截取json
                HashMap article = JSON.parseObject(responseInfo, HashMap.class);
                if (null != article) {
                    if (view != null) {
                        view.getArticle(article);

                    }
                }

            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }
        });

    }

    public void loadStatCount(String contentType,String articleId) {

        ArticleService.getInstance().fetchObraRex(articleId, contentType,new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object errorEvent) {

            }

            @Override
            public void onSuccess(Object response) {
                String responseInfo = (String) response;
                // The bean is parsed before the emptiness check, but the view receives it only
                // when the raw response is non-empty; failures are ignored.
                ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(responseInfo);
                if (!StringUtils.isEmpty(responseInfo)) {
                    if (view != null) {

                        view.getObraRexCount(articalStatCountBean);
                    }
                }

            }
        });

    }

    /**
     * 下载模板
     */
    public void downloadTemplate(String url) {
        Logger.info("NewsDetailPresenter", "准备下载模板");

        // The call is kept in templateCall so that release can cancel it.
        templateCall = ColumnRepository.getInstance().downloadTemplate(url, new DataCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onFail(Object errorEvent) {

                if (view != null) {
                    view.showToast(ReaderApplication.getInstace().getResources().getString(R.string.template_down_fail));
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }

            }

            @Override
            public void onSuccess(Object response) {
                // Storing newsTemplateDown as true lets later loadTemplate calls skip the download
                // while the template file exists; the content load then follows directly.
                Logger.info("NewsDetailPresenter", "下载模板成功");
                //存入偏好设置
                ColumnRepository.getInstance().prefs.putString("newsTemplateDown", "true");
                loadContent();

            }
        });

    }


    /**
     * Runs in two passes when contentUrl is null, empty or the text null. The detail request fills
     * contentUrl and calls loadContent again, which then takes the second branch to fetch the news
     * JSON.
     */
    public void loadContent() {
        //如果contentUrl为空
        if (null == contentUrl || "".equals(contentUrl) || "null".equalsIgnoreCase(contentUrl)) {
            ArticleService.getInstance().requestNewsDetail(newsId, columnId, new DataCallback() {
                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                    Logger.debug("loadNewsDetail", "-loadNewsDetail-" + "onStart");
                }

                @Override
                public void onFail(Object errorEvent) {
                    handleFailure((String) errorEvent);
                }

                public void handleFailure(String errorEvent) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    handleDetail((String) response);
                }

                public void handleDetail(String news) {
                    NewsSimpleDetail newsDetailBean = NewsSimpleDetail.objectFromData(news);
                    // Accepts the detail only with a usable contentUrl, by the same test as the
                    // outer check, which keeps the recursive call from looping back here.
                    if (null != newsDetailBean && null != newsDetailBean.contentUrl && !"".equals(newsDetailBean.contentUrl) && !"null".equalsIgnoreCase(newsDetailBean.contentUrl)) {
                        contentUrl = newsDetailBean.contentUrl;
                        // The view must be a NewsDetailService.NewsDetailActivity, or the cast
                        // throws; with no view attached the content load stops here.
                        if (null != view) {
                            ((NewsDetailService.NewsDetailActivity) view).setNewsSimpleDetail(newsDetailBean);

                            loadContent();
                        }

                    } else {
                        handleFailure("");
                    }

                }

            });
        } else {
            // sourceTag, set only by the four-argument constructor, is passed through to the JSON
            // request.
            ArticleService.getInstance().loadNewsJson(contentUrl, newsId, columnId, sourceTag, new DataCallback() {
                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                }

                @Override
                public void onFail(Object errorEvent) {
                    handleFailure((String) errorEvent);
                }
                public void handleFailure(String errorEvent) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    saveAndShow((String) response);
                }

                public void saveAndShow(String newsJson) {
                    // Files go under the app files directory; with columnId 12 the per-column file
                    // is article_12.js in that folder.
                    String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                    Logger.info("folderName: ", folderName + "/article_" + columnId + ".js");
                    new File(folderName + "/article_" + columnId + ".js").exists();
                    //加一个错误校验
                    if (AppPaths.writeToFile(newsJson, folderName + "/article_" + columnId + ".js", true)) {
                        File file = new File(folderName + "/article_" + columnId + ".js");
                        String json = AppPaths.readText(file);
                        if (!StringUtils.isEmpty(json)) {
                            json = json.replace("var gArticleJson = ", "");
                            if (!"{}".equalsIgnoreCase(json) && !"{ }".equalsIgnoreCase(json)) {
                                StringUtils.isEmpty(json);
                            }


                        }
                        //创建本地的article
                        new File(folderName + "/article.js").exists();
                        // The same JSON also overwrites the shared article.js whatever the column,
                        // and the result of this write is not checked.
                        AppPaths.writeToFile(newsJson, folderName + "/article.js", true);
                        // refreshView runs only after both files are written; with the view gone,
                        // handleFailure finds nothing to update.
                        if (view!=null){
                            view.refreshView(null);

                        }else{
                            handleFailure("");
                        }

                    } else {
                        handleFailure("");
                    }

                }
            });
        }

    }

    public void attachView(NewsDetailView detailView) {
        view=detailView;
    }

    /**
     * Sets the ids and content address that loadContent uses; a blank contentUrl makes the first
     * loadContent call fetch it.
     */
    public NewsDetailPresenter(int newsId, int columnId, String contentUrl, String sourceTag) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.contentUrl = contentUrl;
        this.sourceTag = sourceTag;
    }

    /**
     * 加载模板
     */
    public void loadTemplate() {
        // The flag counts only when it equals true, ignoring case; any other value fails the
        // check.
        templateDownFlag = ColumnRepository.getInstance().prefs.getString("newsTemplateDown");
        //首先获取configResponse对象
        ConfigResponse configResponse = ((ThemeData) ReaderApplication.applicationContext).configResponse;
        if (configResponse == null) {//尝试从偏好设置中读取
            String config = ColumnRepository.getInstance().prefs.getString("cache_config");
            if (config != null) {
                configResponse = ConfigResponse.objectFromData(config);
            }
        }
        //得到模板名称
        String templateName = "";
        if (null != configResponse) {
            String templateUrl = configResponse.templateUrl;
            if (null != templateUrl && templateUrl.length() > 1) {
                // templateName is the text after the last slash of templateUrl, such as tpl.zip
                // for a/b/tpl.zip; a null templateUrl or one of a single character leaves it
                // empty.
                templateName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
            }
        }
        // Both the stored flag and this file check must pass to skip the download.
        boolean isTemplateReady = ColumnRepository.getInstance().isTemplateReady(templateName);
        //如果模板下载标志位true，并且模板文件也在，则直接加载正文，否则去请求下载模板
        if ("true".equalsIgnoreCase(templateDownFlag) && isTemplateReady) {
            loadContent();
        } else if (null != configResponse) {         //如果有了configResponse对象，则可以直接去下载模板
            downloadTemplate(configResponse.templateUrl);
        } else {
            // retryCount on the repository is reset before the config is requested again.
            ColumnRepository.getInstance().retryCount = 0;
            //去请求config，先重新再加载一遍配置文件
            ColumnRepository.getInstance().loadConfig(new DataCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Object errorEvent) {
                    handleFailure((ConfigCallBackBean) errorEvent);

                }

                public void handleFailure(ConfigCallBackBean result) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    handleConfig((ConfigCallBackBean) response);
                }

                // A null result, or one without a config, ends here with no change to the view.
                public void handleConfig(ConfigCallBackBean result) {
                    if (result != null) {
                        ConfigResponse configResponse = result.configResponse;
                        if (configResponse != null) {
                            // A template download starts only when the reloaded config is present.
                            // A failed config load shows the error state.
                            downloadTemplate(configResponse.templateUrl);
                        }

                    }
                }

            });


        }


    }


}
