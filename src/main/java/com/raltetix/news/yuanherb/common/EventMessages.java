package com.raltetix.news.yuanherb.common;

/**
 * Events of the Flutter-hosted pages.
 */
public class EventMessages {

    /** Asks the Flutter political page to attach its Flutter view; it carries nothing. */
    public static class AddFlutterViewEvent {
    }
}
