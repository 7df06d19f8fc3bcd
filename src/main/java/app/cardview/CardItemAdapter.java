/*
 * Splits card rendering in two: createView inflates an empty card under parent, and bindView fills
 * a holder with one item.
 */
package app.cardview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.yuanherb.cardslideview.CardViewHolder;

public interface CardItemAdapter {
    View createView(LayoutInflater inflater, ViewGroup parent);

    void bindView(CardViewHolder holder, Object data, int position);
}
