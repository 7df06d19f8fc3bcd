package com.raltetix.news.yuanherb.comment.bean;

/**
 * Event posted after a comment is sent: the server's message and the comment's status.
 */
public class CommentMsg {

    public String msg;
    public int status;

    public CommentMsg(String msg, int status) {
        this.msg = msg;
        this.status = status;
    }
}
