/*
 * View contract handing its one result over as a raw String.
 */
package app.views.column;

import base.BaseView;

/**
 * 推荐号
 */

public interface RecSubColumnsView extends BaseView{
    void getRecSubColumns(String searchSubscribeResponse);
}
