package askbarview;

import java.util.ArrayList;

/**
 * An ask-bar column list as QuaneRioColumnPresenter drives it: loading and errors, each page of
 * ask-bars (type 0 for the column list, 1 for the user's own), the paging state and follow results.
 */
public interface QuaneRioColumnView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showQuaneRioList(ArrayList list, int type);

    void setLoadMoreState(boolean hasMore, int lastId, int type, int quanerioType);

    void followResult(String result, int followTag);
}
