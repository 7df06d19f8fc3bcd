/*
 * Callback that delivers one column together with a raw list of columns.
 */
package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.List;

public interface SubColumnListCallback {
    void onSubColumnsResult(NewColumn newColumn, List newColumns);
}
