package app.obrarex.presenter;

/**
 * The screen an ObraRexPresenterImpl is made for. The presenter keeps it but reports the counts
 * through the ObraRexView given to setStatView, so the type has no members.
 */
public interface ArticleDetailView {
}
