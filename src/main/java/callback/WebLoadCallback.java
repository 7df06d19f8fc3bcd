package callback;

/**
 * Told by a web client how a main-frame page load ended: an error with its code, description and
 * URL, or success (a finish with no error since it started).
 */
public interface WebLoadCallback {

    void onPageLoadError(int errorCode, String description, String url);

    void onPageLoadSuccess();
}
