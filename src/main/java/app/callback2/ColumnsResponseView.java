/*
 * View callback that receives one parsed columns response object.
 */
package app.callback2;

import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import base.BaseView;

public interface ColumnsResponseView extends BaseView {
    void showColumns(ColumnsResponse columnsResponse);
}
