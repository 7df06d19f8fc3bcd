/*
 * View callback with two methods, each of which takes an untyped list.
 */
package app.callback2;

import java.util.ArrayList;

import base.BaseView;

public interface NewDataView extends BaseView {
    void getNewData(ArrayList newDatas);

    void getNextData(ArrayList newDatas);
}
