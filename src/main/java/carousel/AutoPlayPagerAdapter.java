/*
 * Turns a ViewPager into an auto-advancing carousel that loops when there are three or more items.
 * With three or more items the pager sees Integer.MAX_VALUE virtual pages. Every virtual index is
 * mapped back to a real item index by modulo before layouts, binding, holders and callbacks see
 * it. A page-change listener registered in the constructor tracks scroll direction and feeds the
 * indicator. It also lazily starts a main-thread Handler loop that advances one page per interval,
 * and detaching the pager stops that loop. Subclasses supply layouts and binding through
 * ItemCallback and may override the empty hooks.
 */
package carousel;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import logging.Logger;

public abstract class AutoPlayPagerAdapter extends BasePagerAdapter {

    /**
     * Offset from the previous non-zero onPageScrolled call; -1 means none has been seen yet, so
     * the first non-zero offset counts as forward.
     */
    public float lastOffset = -1;
    /**
     * Last known scroll direction; it keeps its value while the offset is zero.
     */
    public boolean scrollingForward = true;
    private Indicator indicator;
    private boolean autoPlay = true;
    private long intervalMillis = 3000;
    private Runnable autoPlayRunnable;
    /**
     * Set when the loop is first started from a scroll callback and cleared on detach, so the
     * first scroll after reattaching starts the loop again.
     */
    private boolean autoPlayStarted = false;
    /**
     * Bound to the main looper, so the autoplay runnable runs on the UI thread where the ViewPager
     * is changed.
     */
    private Handler handler;

    public AutoPlayPagerAdapter(ViewPager viewPager, Indicator indicator) {
        super(viewPager);


        this.indicator = indicator;
        handler = new Handler(Looper.getMainLooper());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // True until the first state change of a gesture; reset when the pager goes idle.
            private boolean first = true;
            private boolean dragged = false;
            private int startItem;

            public void onPageScrollStateChanged(int state) {
                onScrollStateChanged(state);
                if (first) {
                    first = false;
                    // Records whether the gesture began as a user drag and which page it began on;
                    // both are reset on idle.
                    dragged = state == ViewPager.SCROLL_STATE_DRAGGING;
                    startItem = viewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int endItem = viewPager.getCurrentItem();
                    first = true;
                    dragged = false;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset means the page is at rest, so the direction and lastOffset keep
                // their values.
                if (positionOffset != 0) {
                    // An equal offset counts as backward; e.g. 0.4 then 0.3 gives false, and 0.3
                    // then 0.5 gives true.
                    if (lastOffset >= positionOffset) {
                        scrollingForward = false;
                    } else if (lastOffset < positionOffset) {
                        scrollingForward = true;
                    }
                    lastOffset = positionOffset;
                }
                onPageScrolledWithDirection(position, positionOffset, positionOffsetPixels, scrollingForward);
            }

            public void onPageSelected(int position) {
                // Converts the virtual index to the real item index before looking up the holder
                // and the item.
                int adjustedPosition = toRealPosition(position);
                Logger.log("onPageSelected", adjustedPosition + "");
                final ViewHolder viewHolder = getHolder(adjustedPosition);
                onItemSelected(viewHolder, adjustedPosition, items.get(adjustedPosition));
            }
        });
    }

    /**
     * Reached through the attach listener that BasePagerAdapter registers on the pager.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        stopAutoPlay();
        autoPlayStarted = false;
    }

    /**
     * With two or fewer items the pager does not loop, so indices are already real; with 3 items,
     * virtual 1073741825 maps to 1073741825 % 3 = 2.
     */
    private int toRealPosition(int position) {
        if (items.size() <= 2) {
            return position;
        }
        return position % items.size();
    }

    /**
     * Forwards a tap to onItemAttached with the real position captured when the page was created.
     */
    private void onItemClick(ViewHolder viewHolder, int position, View v) {
        onItemAttached(viewHolder, position, items.get(position));
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void onScrollStateChanged(int mState) {

    }

    public void onPageScrolledWithDirection(int position, float positionOffset, int positionOffsetPixels, boolean scrollingForward) {
        // Autoplay begins here, on the first scroll callback with autoplay on and at least two
        // items, rather than at construction.
        if (isAutoPlay() && !autoPlayStarted && items.size() > 1) {
            startAutoPlay();
            autoPlayStarted = true;
        }
        // Passes the real position so the indicator cycles through 0 to size-1 while the virtual
        // index keeps growing.
        indicator.setCount(items.size()).setPositionOffset(toRealPosition(position), positionOffset).getView().invalidate();
    }

    public void onItemSelected(ViewHolder viewHolder, int realPosition, Object item) {

    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Does nothing when autoplay is off or there are fewer than two items.
     */
    public void startAutoPlay() {
        if (autoPlay) {
            if (items.size() > 1) {
                // Removing any earlier runnable first keeps a single chain of posts alive.
                stopAutoPlay();
                autoPlayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ViewPager viewPager1 = viewPager;
                        if (viewPager1 != null) {
                            int toBeNext = viewPager.getCurrentItem() + 1;

                            viewPager.setCurrentItem(toBeNext);
                            // Reposting itself advances one page every intervalMillis (3000 by
                            // default) until stopAutoPlay removes it.
                            handler.postDelayed(this, intervalMillis);
                        }
                    }
                };
                handler.postDelayed(autoPlayRunnable, intervalMillis);
            }
        }
    }

    public void stopAutoPlay() {
        if (autoPlayRunnable != null && handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        // Nulled so a later stop does nothing and the next start builds a fresh runnable.
        autoPlayRunnable = null;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object view) {
        int adjustedPosition = toRealPosition(i);
        viewGroup.removeView((View) view);
        // Holders are keyed by real position, so several virtual pages share a key, and destroying
        // any of them drops that entry.
        holders.remove(adjustedPosition);
        // The range check guards the callback when the list has shrunk since the page was created.
        if (adjustedPosition >= 0 && adjustedPosition < items.size()) {
            onItemRemoved(adjustedPosition, items.get(adjustedPosition));
        }
    }

    @Override
    public final int getCount() {
        // Two or fewer items are shown as plain pages; three or more get a near-endless virtual
        // range so the carousel can loop.
        if (items.size() <= 2) {
            return items.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {

        int adjustedPosition = toRealPosition(i);
        int layout = getLayoutRes(adjustedPosition, items.get(adjustedPosition));

        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        viewGroup.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> onItemClick(viewHolder, adjustedPosition, v));
        // A later page with the same real position replaces this entry.
        holders.put(adjustedPosition, viewHolder);
        bindItem(viewHolder, adjustedPosition, items.get(adjustedPosition));
        // currentPosition starts at -1, so only the first page ever instantiated reports a
        // selection here; later selections come from onPageSelected.
        if (currentPosition == -1) {
            currentPosition = adjustedPosition;
            onItemSelected(viewHolder, adjustedPosition, items.get(adjustedPosition));
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Matches getCount: only looped lists are recentred.
        if (items.size() >= 3) {
            // 1073741823 is about half of Integer.MAX_VALUE, leaving room to scroll both ways;
            // with 5 items, 1073741823 % 5 = 3, so middle = 1073741820, which maps to real item 0.
            int i = 1073741823;
            // start near the middle of the virtual range, aligned to the first item
            int middle = i - i % items.size();
            viewPager.setCurrentItem(middle);
            indicator.setCount(items.size()).getView().invalidate();
        }
    }

    public interface Listener {

    }
}
