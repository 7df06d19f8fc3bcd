/*
 * An empty abstract class that UserCenterAdapter$ViewHolder_ViewBinding takes as its binding
 * target.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

abstract class UserCenterAdapter$ViewHolder {
}
