/*
 * View contract with two callbacks, each handing over a raw, untyped ArrayList of results.
 */
package app.views.column;

import java.util.ArrayList;

import base.BaseView;

public interface SubColumnListView extends BaseView {
    void showRecommendList(ArrayList recommendSubscribeResponse);

    void showSubList(ArrayList recommendSubscribeResponse);
}
