/*
 * Item click, long-click and dismiss callbacks. The two click methods take position and isPortrait
 * in different orders.
 */
package app.listener;

import android.view.View;

public interface OnItemActionListener {
    void onItemClick(int position, boolean isPortrait, View view);
    void onItemLongClick(boolean isPortrait, int position, View view);
    void onDismiss();
}
