/*
 * Drives a RecyclerView through ItemTouchHelper so that items can only be swiped upward and never
 * dragged; a completed swipe removes the swiped item from ListAdapter2 and calls its checkLoadMore
 * with the swipe direction. While an item moves, onChildDraw rescales and shifts the other visible
 * children by their index and fades the last child by its vertical travel. The SwipeListener given
 * to setCallbacks hears onSwipeStart on every draw frame, and onSwipeEnd from both onSwiped and
 * clearView, so it can see the end twice for one swipe. Most other overrides only log and defer to
 * the base class.
 */
package slide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.util.DensityUtils;

import java.util.List;

import app.adapter2.ListAdapter2;
import app.torvilix.TorviLixVideoHelper;
import logging.Logger;

public class SlideItemTouchCallback extends ItemTouchHelper.Callback {


    /**
     * Public and possibly null; onSwiped and isItemViewSwipeEnabled check it, while onChildDraw
     * relies on its surrounding catch.
     */
    public ListAdapter2 adapter;
    private SwipeListener swipeListener;
    /**
     * Set only through setCallbacks and read only by onChildDraw to convert
     * TorviLixVideoHelper.defaultRatio from dp to pixels.
     */
    private Context context;


    public SlideItemTouchCallback(ListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger.log("SlideItemTouchHelperCallback", "onSwiped---------------------------------------");
        if (adapter != null) {
            // The position is read before removeItem so the same index is handed to
            // notifyItemSelected after the list has shifted.
            int layoutPos = viewHolder.getLayoutPosition();
            adapter.removeItem(layoutPos);
            // A full refresh follows the removal, so every remaining item rebinds at its new
            // position.
            adapter.notifyDataSetChanged();
            adapter.checkLoadMore(direction);
            adapter.notifyItemSelected(layoutPos);
        }
        if (swipeListener != null) {
            swipeListener.onSwipeEnd();
        }
    }

    /**
     * Without this call no start or end events are delivered, and onChildDraw has no context for
     * its dp conversion.
     */
    public void setCallbacks(Context ctx, SwipeListener swipeListener) {
        this.context = ctx;
        this.swipeListener = swipeListener;

    }

    /**
     * This and the other overrides that only log pass their arguments to ItemTouchHelper.Callback
     * unchanged, so behaviour there is the library default.
     */
    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder src, @NonNull RecyclerView.ViewHolder target) {
        Logger.log("SlideItemTouchHelperCallback", "canDropOver---------------------------------------");
        return super.canDropOver(recyclerView, src, target);
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder viewHolder, List<RecyclerView.ViewHolder> list, int curX, int curY) {
        Logger.log("SlideItemTouchHelperCallback", "chooseDropTarget---------------------------------------");
        return super.chooseDropTarget(viewHolder, list, curX, curY);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger.log("SlideItemTouchHelperCallback", "clearView---------------------------------------");
        // Also reached for swipes that onSwiped has already handled, so a listener should tolerate
        // repeated onSwipeEnd calls.
        if (swipeListener != null) {
            swipeListener.onSwipeEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        Logger.log("SlideItemTouchHelperCallback", "convertToAbsoluteDirection-----------flags:" + flags + "    layoutDirection:"+layoutDirection);
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        Logger.log("SlideItemTouchHelperCallback", "getAnimationDuration---------------------------------------");
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getBoundingBoxMargin() {
        Logger.log("SlideItemTouchHelperCallback", "getBoundingBoxMargin---------------------------------------");
        return super.getBoundingBoxMargin();
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        Logger.log("SlideItemTouchHelperCallback", "getMoveThreshold---------------------------------------");
        return super.getMoveThreshold(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger.log("SlideItemTouchHelperCallback", "getMovementFlags---------------------------------------");
        // Drag flags of 0 disable reordering, and UP as the only swipe flag means sideways or
        // downward swipes never complete.
        int dragFlags = 0;
        int swipeFlags = ItemTouchHelper.UP;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        Logger.log("SlideItemTouchHelperCallback", "getSwipeEscapeVelocity---------------------------------------");
        return super.getSwipeEscapeVelocity(defaultValue);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A swipe counts once the item has moved 0.2 of its size, so a 1000 px tall item must
        // travel 200 px upward.
        return 0.2f;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        Logger.log("SlideItemTouchHelperCallback", "getSwipeVelocityThreshold---------------------------------------");
        return super.getSwipeVelocityThreshold(defaultValue);
    }

    @Override
    public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        Logger.log("SlideItemTouchHelperCallback", "interpolateOutOfBoundsScroll---------------------------------------");
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The single-item check overrides the base result, so the last remaining item cannot be
        // swiped away; with two or more items the base value is returned.
        boolean select = super.isItemViewSwipeEnabled();
        if (adapter != null && adapter.getItems().size() == 1){//只有一个元素时不可滑动
            return false;
        }
        Logger.log("SlideItemTouchHelperCallback", "isItemViewSwipeEnabled---------------------------------------");
        return select;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        Logger.log("SlideItemTouchHelperCallback", "isLongPressDragEnabled---------------------------------------");
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // All layout of the other children happens inside this try; any exception, such as from a
        // null adapter, skips the remaining views but still reaches super.onChildDraw below.
        try{
            Logger.log("SlideItemTouchHelperCallback", "onChildDraw---------------------------------------");
            if (swipeListener != null) {
                // Called on every draw frame of the gesture, not once per swipe.
                swipeListener.onSwipeStart();
            }

            // drag distance relative to half the list width, capped at 1
            float ratioDragScale = (float) Math.hypot(dX, dY) / (recyclerView.getWidth() / 2.0f);
            if (ratioDragScale > 1) {
                ratioDragScale = 1f;
            }
            int maxCount = TorviLixVideoHelper.retryLimit;
            int ratioYPx = DensityUtils.dpToPx(context, TorviLixVideoHelper.defaultRatio);
            int childcount = recyclerView.getChildCount();
            int maxCount2 = adapter.getItems().size();
            for (int i = 0; i < childcount; i++) {
                // The last child only fades; every earlier child is rescaled and shifted.
                if (i != childcount - 1) {
                    View view = recyclerView.getChildAt(i);
                    float scale = 1f;
                    float ratio = 0f;
                    // n is retryLimit when the adapter holds more items than that, otherwise the
                    // visible child count; each child sits n - i - 1 steps from the front.
                    if (maxCount2 > maxCount) {
                        // Each step shrinks width by ratioStep and the drag fraction d wins back
                        // up to one step: with n = 3 and d = 0.5, child 0 gets 1 - 2*ratioStep +
                        // 0.5*ratioStep.
                        scale = 1f - ((float) (maxCount - i - 1)) * TorviLixVideoHelper.ratioStep + TorviLixVideoHelper.ratioStep * ratioDragScale;
                        // The offset falls from n - i - 1 steps toward one step fewer as d grows;
                        // for the same child 0 that is 2y - 0.5y = 1.5y, where y is defaultRatio
                        // in pixels.
                        ratio = ((float) (maxCount - i - 1)) * ratioYPx - ratioYPx * ratioDragScale;
                    } else {
                        scale = 1f - ((float) (childcount - i - 1)) * TorviLixVideoHelper.ratioStep + TorviLixVideoHelper.ratioStep * ratioDragScale;
                        ratio = ((float) (childcount - i - 1)) * ratioYPx - ratioYPx * ratioDragScale;

                    }
                    view.setScaleX(scale);
                    view.setTranslationY(ratio);
                    Logger.log("helperCallBack", "   indexView:" + i + "    scalex:" + scale + "  y:" + ratio);
                    // Only the last child's alpha is driven by dY, so a view faded to zero in an
                    // earlier frame would otherwise stay invisible here.
                    if (view.getAlpha() <= 0) {
                        view.setAlpha(1);
                    }
                } else {
                    View view = recyclerView.getChildAt(i);
                    if (view != null) {
                        // A height of 0 is skipped because the ratio below would not be finite.
                        int height = recyclerView.getMeasuredHeight();
                        if (height > 0) {
                            // The fade is linear in vertical travel: dY of -500 in a 2000 px list
                            // gives 0.75, and travel beyond the full height is clamped to 0.
                            float alpha = 1 - Math.abs(dY) / height;
                            if (alpha < 0) {
                                alpha = 0;
                            }
                            view.setAlpha(alpha);
                        }
                    }

                }
            }
        }catch (Exception e){}


        // Runs after the custom layout so the base class still applies the dX/dY translation to
        // the moved item.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Logger.log("SlideItemTouchHelperCallback", "onChildDrawOver---------------------------------------");
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Returning false rejects every move; with drag flags at 0 a drag never gets here anyway.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        Logger.log("SlideItemTouchHelperCallback", "onMove---------------------------------------");
        //移动回调
        return false;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        Logger.log("SlideItemTouchHelperCallback", "onMoved---------------------------------------");
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //滑动选中状态改变中
        Logger.log("SlideItemTouchHelperCallback", "onSelectedChanged---------------------------------------");
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Notified from onChildDraw, onSwiped and clearView, so implementations should cope with
     * repeated calls.
     */
    public interface SwipeListener {
        void onSwipeStart();
        void onSwipeEnd();
    }
}
