/*
 * View callback that receives a single untyped list of data.
 */
package app.callback2;

import java.util.ArrayList;

import base.BaseView;

public interface ListDataView extends BaseView {
    void showListData(ArrayList newDatas);
}
