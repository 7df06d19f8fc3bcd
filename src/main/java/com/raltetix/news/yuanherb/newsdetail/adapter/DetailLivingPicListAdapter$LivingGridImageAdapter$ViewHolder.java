/*
 * Declares an empty abstract package-private type that its matching view binding takes as its
 * target.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

abstract
class DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder {
}
