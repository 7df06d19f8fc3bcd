/*
 * Screen callbacks for an article's comments: whether more exist, with the article id and a
 * comment count, plus normal, hot and real-time comment lists.
 */
package app.comment.view;

import com.raltetix.news.yuanherb.comment.bean.NewsComment;

import java.util.List;

import base.BaseView;

public interface CommentsView extends BaseView {

    void setHasMoretData(boolean hasMoretData, String artId, int commentCount);

    void getNomalCommentsData(List<NewsComment.ListEntity> comments, String originalComment);

    void getHotCommentsData(List<NewsComment.ListEntity> comments);

    void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> comments);

}
