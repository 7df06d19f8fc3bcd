/*
 * A process-wide fan-out: listeners register and unregister, and each on* call is forwarded to
 * every registered listener in registration order.
 */
package scroll;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the news list's scrolling on to registered ScrollListeners (list items that move a
 * horizontal strip along with the list).
 */
public class ScrollDispatcher {
    private static final ScrollDispatcher INSTANCE = new ScrollDispatcher();
    /**
     * Iteration runs over a snapshot, so a listener may unregister itself during a dispatch
     * without disturbing the loop.
     */
    private final CopyOnWriteArrayList<ScrollListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * getDefault and getInstance return the same instance.
     */
    public static ScrollDispatcher getDefault() {
        return INSTANCE;
    }

    public static ScrollDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ScrollListener listener) {
        // addIfAbsent means a listener registered twice still gets only one call per event.
        listeners.addIfAbsent(listener);
    }

    public void unregister(ScrollListener listener) {
        listeners.remove(listener);
    }

    public void onScrollUp(int dy) {
        for (ScrollListener l : listeners) {
            l.onScrollUp(dy);
        }
    }

    public void onScrollDown(int dy) {
        for (ScrollListener l : listeners) {
            l.onScrollDown(dy);
        }
    }

    public void onScrollTop() {
        for (ScrollListener l : listeners) {
            l.onScrollTop();
        }
    }

    public void onScrollBottom() {
        for (ScrollListener l : listeners) {
            l.onScrollBottom();
        }
    }
}
