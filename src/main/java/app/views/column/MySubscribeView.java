/*
 * View contract whose single callback delivers the response as an unparsed String.
 */
package app.views.column;

import base.BaseView;

/**
 * 我订阅的号
 */

public interface MySubscribeView extends BaseView {
    void getMySubscribe(String mySubscribesResponse);
}
