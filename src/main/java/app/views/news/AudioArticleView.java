/*
 * View contract for an audio article screen that is fed three results separately: the article
 * bean, a reporter list carried in a LivingResponse, and the list of comment entries.
 */
package app.views.news;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;

import java.util.List;

import base.BaseView;

public interface AudioArticleView extends BaseView {
    void getArticleData(AudioArticleParentBean audioArticleParentBean);

    void getReportListData(LivingResponse reporterResponse);

    void getCommentListData(List<NewsComment.ListEntity> commentResponseList);
}
