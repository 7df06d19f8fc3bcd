/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

public abstract class TopicPlusHelper {
}
