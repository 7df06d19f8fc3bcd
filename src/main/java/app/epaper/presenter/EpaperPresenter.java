/*
 * Contract for a presenter that feeds e-paper data to a history view.
 */
package app.epaper.presenter;

import app.epaper.view.EpaperHistoryView;

public interface EpaperPresenter {
    void attachView(EpaperHistoryView view);

    void detachView();

    void loadEPaper(int catalogId, String paperTime);

}
