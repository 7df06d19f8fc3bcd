/*
 * View contract for a list screen. It receives first and next pages of string maps, loading and
 * sub-column notices, the current column, paging counts, and requests to close the app or show a
 * dialog. It also redeclares the show and hide loading methods of its base view.
 */
package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseView;

public interface NewsListView extends BaseView {
    void getNewData(int z, ArrayList<HashMap<String, String>> arrayList, boolean z2, boolean z3, boolean z4);

    void getNextData(int z, ArrayList<HashMap<String, String>> arrayList);

    void startLoadNetData(boolean z, boolean z2);

    void setSubColumn(NewColumn newColumn, ArrayList<NewColumn> arrayList);

    void getCurrentColumn(NewColumn newColumn);

    void showCloseApp();

    void setHasMoretData(boolean z, int i, int i2, int i3, int i4);
    void showTenantExpireDialog(String msg);

    @Override
    void showLoading();
    @Override
    void hideLoading();
}
