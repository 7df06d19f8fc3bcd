/*
 * Empty abstract holder type, used as the parameter type of the search adapter's binding
 * constructor.
 */
package com.raltetix.news.yuanherb.political.adapter;

abstract class SearchPoliticalAdapter$ViewHolder {
}
