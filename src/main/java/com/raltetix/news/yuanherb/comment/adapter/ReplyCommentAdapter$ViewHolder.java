/*
 * Declares an empty abstract type that the reply binding class takes as its target.
 */
package com.raltetix.news.yuanherb.comment.adapter;

abstract class ReplyCommentAdapter$ViewHolder {
}
