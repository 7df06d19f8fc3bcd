/*
 * Empty abstract holder type with no fields for a binding to fill.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

abstract class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {
}
