/*
 * View contract for an image article screen. One callback delivers the parsed image detail
 * response, and another delivers the article statistics count bean.
 */
package app.views.news;

import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ImageViewDetailResponse;

import base.BaseView;

public interface ArticleImageView extends BaseView {

    void getImageViewData(ImageViewDetailResponse imageViewDetailResponse);

    void getObraRexCount(ArticalStatCountBean articalStatCountBean);
}
