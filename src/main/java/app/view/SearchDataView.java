/*
 * View contract receiving search results with counts, a page total and a next-page flag.
 */
package app.view;

import java.util.ArrayList;

import base.BaseView;

public interface SearchDataView extends BaseView {
    void loadSearchDataView(boolean isSuccess, int recCount,int totalPage, ArrayList data, boolean ishasNextPageFlag);
}
