/*
 * View contract whose only callback passes the response as an unparsed String.
 */
package app.views.column;

import base.BaseView;

/**
 * 已订阅号数据
 */

public interface SubColumnsView extends BaseView{
    void getSubColumnsView(String mySubscribesResponse);
}
