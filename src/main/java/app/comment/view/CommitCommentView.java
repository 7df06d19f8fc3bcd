package app.comment.view;

import mvp.LoadingView;

/**
 * isSuccess carries the outcome; artId and commentContent identify what was submitted.
 */
public interface CommitCommentView extends LoadingView {

    void isCommitCommentSucess(String artId, String commentContent, boolean isSuccess, int commentCount);

}
