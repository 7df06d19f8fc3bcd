package com.raltetix.news.yuanherb.videoPlayer.adapter;

/**
 * Empty abstract type, taken as the target parameter by the matching view-binding constructor.
 */
public abstract class VideoDetailsCommentListAdapter$ViewHolder {
}
