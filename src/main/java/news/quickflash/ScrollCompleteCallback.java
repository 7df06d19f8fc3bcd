/*
 * Handles the end-of-scroll event for one bound row, holding the adapter, position, holder and
 * title captured at bind time.
 */
package news.quickflash;

import com.raltetix.news.yuanherb.widget.HorizontalScrollTextView;
import logging.Logger;

class ScrollCompleteCallback implements HorizontalScrollTextView.ScrollEndListener {

    final QuickFlashAdapter adapter;
    final int position;
    final QuickFlashAdapter.QuickViewHolder holder;
    final String title;

    ScrollCompleteCallback(QuickFlashAdapter adapter, int position, QuickFlashAdapter.QuickViewHolder holder, String title) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.title = title;
    }

    @Override
    public void onScrollEnd() {
        Logger.log("QuickFlashAdapter", "轮播完成" + position);
        // Marks this row as finished. The mark lasts until the reset runs.
        adapter.completedMap.put(position, true);

        for (int i = 0; i < adapter.completedMap.size(); ++i) {
            if (!(Boolean) adapter.completedMap.get(i)) {
            }
        }

        // After 1000 ms, the reset clears all marks, this one included, and reapplies the title to
        // the same holder.
        holder.itemView.postDelayed(new ResetRunnable(this), 1000L);

    }
}
