package com.raltetix.news.yuanherb.comment.bean;

/**
 * Event posted after a comment delete request: the server's message, the id of the comment
 * (-1 when unknown) and whether it was deleted.
 */
public class CommentDeleteMsg {

    public String msg;
    public int commentID;
    public boolean success;

    public CommentDeleteMsg(String msg, int commentID, boolean success) {
        this.msg = msg;
        this.commentID = commentID;
        this.success = success;
    }

    public int getCommentID() {
        return commentID;
    }

    public boolean isSuccess() {
        return success;
    }
}
