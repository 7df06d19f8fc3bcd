/*
 * View contract receiving search results as one unparsed String.
 */
package app.views.column;

import base.BaseView;

/**
 * 搜索列表
 */

public interface SearchSubColumnsView extends BaseView {
    void searchSubColumnsView(String searchSubscribeResponse);
}
