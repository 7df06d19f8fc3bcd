package com.raltetix.news.yuanherb.util;

/** The plain text of HTML content (see StringUtils.getPlainText). */
public class HtmlUtils {

    public static String getTextFromHtml(String html) {
        return StringUtils.getPlainText(html);
    }

    public static String stripHtml(String html) {
        return getTextFromHtml(html);
    }

    public static String stripHtmlTags(String html) {
        return getTextFromHtml(html);
    }
}
