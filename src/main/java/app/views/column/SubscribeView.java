/*
 * View contract receiving an untyped list along with whether this is the first load.
 */
package app.views.column;

import java.util.ArrayList;

import base.BaseView;

/**
 * 推荐订阅view
 */

public interface SubscribeView extends BaseView {
    void showSubscribeState(boolean isFirstLoad, ArrayList recommendSubscribeResponseList);
}
