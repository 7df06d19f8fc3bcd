/*
 * Empty package-private type that serves as the binding target below.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

class NewsSingleSubHorizotalAdater$ViewHolderOneNomal {
}
