/*
 * Chainable page-indicator contract: its count, its position with offset, and its view.
 */
package carousel;

import android.view.View;

public interface Indicator {
    Indicator setPositionOffset(int position, float positionOffset);

    Indicator setCount(int count);

    View getView();
}
