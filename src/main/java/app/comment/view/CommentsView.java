package app.comment.view;

import java.util.List;

import mvp.LoadingView;

/**
 * Receives normal, hot and real-time comment lists plus the more-data state.
 */
public interface CommentsView extends LoadingView {

    void setHasMoretData(boolean hasMoretData, String artId, int commentCount);

    void getNomalCommentsData(List comments, String originalComment);

    void getHotCommentsData(List comments);

    void getNomalCommentsDataFromRealTime(List comments);

}
