package rollviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.raltetix.news.yuanherb.widget.RollViewPager.RollPagerView;

/**
 * Pager adapter for RollPagerView. Subclasses give the page views (getView) and either the number
 * of real pages (getRealCount) or, for a non-looping pager, the page count itself (getCount).
 * A looping adapter repeats the real pages many times so the pager can be swiped endlessly.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_TIMES = 1000;

    protected final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.rollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    /** Number of distinct pages. */
    public int getRealCount() {
        return 0;
    }

    /** Whether the pages repeat endlessly (only with more than one page). */
    protected boolean isLoopEnabled() {
        return true;
    }

    protected boolean canLoop() {
        return isLoopEnabled();
    }

    private boolean looping() {
        return canLoop() && getRealCount() > 1;
    }

    @Override
    public int getCount() {
        return looping() ? getRealCount() * LOOP_TIMES : getRealCount();
    }

    /** First position to show: the middle of the repeated pages, or 0. */
    public int getStartPosition() {
        return looping() ? getRealCount() * (LOOP_TIMES / 2) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, looping() ? position % getRealCount() : position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
