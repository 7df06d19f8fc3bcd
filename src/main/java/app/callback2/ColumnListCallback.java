/*
 * Callback that delivers one column together with a list of columns.
 */
package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.List;

public interface ColumnListCallback {
    void onColumnsResult(NewColumn col, List cols);
}
