package app.views.news;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;

import java.util.List;

import base.BaseView;

public interface AudioArticleView extends BaseView {
    void getArticleData(AudioArticleParentBean audioArticleParentBean);

    void getReportListData(LivingResponse reporterResponse);

    /**
     * The comment list is a raw List, so its element type is unchecked.
     */
    void getCommentListData(List commentResponseList);
}
