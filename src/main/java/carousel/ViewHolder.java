/*
 * Wraps one inflated page view, together with an initially empty SparseArray meant for caching its
 * child views.
 */
package carousel;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder implements ItemHolder {
    public View view;
    protected SparseArray views;

    public ViewHolder(View view) {
        this.view = view;
        this.views = new SparseArray();
    }

}
