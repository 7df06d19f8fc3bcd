package app.epaper.view;

/**
 * The e-paper screen as EpaperHistoryPresenter drives it: the loading state, then the loaded paper
 * list (null on failure) with the catalog index it was asked for.
 */
public interface EpaperHistoryView {

    void setLoading(boolean loading);

    void onEPaperLoaded(Object data, int pageIndex);
}
