package listener;

import android.widget.ImageView;

/**
 * Told by TabSlideLayout when a tab is selected, or tapped again while selected (with the share
 * icon shown beside it, or null).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position, ImageView shareIcon);
}
