/*
 * Callbacks an adapter implements to choose each item's layout, bind it, and handle attach and
 * detach events.
 */
package carousel;

import android.view.View;

public interface ItemCallback {
    int getLayoutRes(int position, Object item);

    void bindItem(ItemHolder itemHolder, int position, Object item);

    void onItemAttached(ItemHolder holder, int position, Object object);

    void onViewDetachedFromWindow(View view);
}
