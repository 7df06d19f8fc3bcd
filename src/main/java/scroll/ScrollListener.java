package scroll;

/**
 * Receives the news list's scrolling from ScrollDispatcher: dy of each move up or down, and
 * reaching the top or the bottom of the list.
 */
public interface ScrollListener {
    void onScrollUp(int dy);

    void onScrollDown(int dy);

    void onScrollTop();

    void onScrollBottom();
}
