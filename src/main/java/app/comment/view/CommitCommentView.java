/*
 * Screen callback reporting whether a comment was committed, with article id, content and count.
 */
package app.comment.view;

import base.BaseView;

public interface CommitCommentView extends BaseView {

    void isCommitCommentSucess(String artId, String commentContent, boolean isSuccess, int commentCount);

}
