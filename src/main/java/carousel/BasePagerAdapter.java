/*
 * Base PagerAdapter that holds the pager, the item list and a map from real position to
 * ViewHolder, leaving layout and binding to ItemCallback implementers. It forwards the pager's
 * window-detach event to onViewDetachedFromWindow.
 */
package carousel;

import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter implements ItemCallback {
    protected ViewPager viewPager;
    /**
     * Stays -1 until a subclass records the first page shown.
     */
    protected int currentPosition = -1;
    protected List items = new ArrayList();
    /**
     * Keyed by item position; filled and cleared by subclasses.
     */
    protected SparseArray holders;

    public BasePagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.holders = new SparseArray();
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                BasePagerAdapter.this.onViewDetachedFromWindow(view);
            }
        });
    }

    public ViewHolder getHolder(int i) {
        // SparseArray returns null when no holder is stored for that position.
        return (ViewHolder) holders.get(i);
    }

    public void onItemRemoved(int position, Object item) {

    }

    /**
     * Appends to the existing items through addItems instead of replacing them, then notifies so
     * the pager rebuilds.
     */
    public ItemCallback setItems(List items) {
        addItems(items);
        notifyDataSetChanged();
        return this;
    }

    public ItemCallback addItems(List items) {
        this.items.addAll(items);
        return this;
    }
}
