/*
 * Declares two list result callbacks, for next-page data and new data, each carrying a success
 * flag, counts, a list and a message.
 */
package app.creation;

import base.BaseView;

import java.util.ArrayList;

public interface CreationListCallback extends BaseView {

    void onNextData(boolean isSuccess, int loadedCount, int total, ArrayList list, String msg);

    void onNewData(boolean isSuccess, int loadedCount, int total, ArrayList list, String errorMsg);
}
