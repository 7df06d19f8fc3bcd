/*
 * Receives two untyped article lists, through getNewData and getNextData, extending BaseView.
 */
package app.callback;

import java.util.ArrayList;

import base.BaseView;

public interface ArticleListCallback extends BaseView {
    void getNewData(ArrayList article);
    void getNextData(ArrayList article);
}
