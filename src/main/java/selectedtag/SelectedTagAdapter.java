/*
 * Shows each chosen tag as a rounded, outlined, centred text cell and binds it to its tagName.
 * moveItem changes the list in place and then notifies the view of the move.
 */
package selectedtag;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;

import java.util.Collections;
import java.util.List;

/**
 * The tags chosen so far, in the order the user arranged them; moveItem reorders them (dragging
 * in DragGridView2).
 */
public class SelectedTagAdapter extends RecyclerView.Adapter<SelectedTagAdapter.TagHolder> {

    /**
     * The items are cast to ClassTagBean when bound. The constructor and setData keep the caller's
     * list itself, so moveItem reorders that list too.
     */
    private List tags;

    public SelectedTagAdapter(List tags) {
        this.tags = tags;
    }

    public void setData(List tags) {
        this.tags = tags;
    }

    public List getData() {
        return tags;
    }

    /** Moves the tag at from to position to. */
    public void moveItem(int from, int to) {
        // A move with either index out of range is ignored; this includes every move on an empty
        // or null list.
        if (from < 0 || to < 0 || from >= getItemCount() || to >= getItemCount()) {
            return;
        }
        // Adjacent swaps carry one item along. Moving from 1 to 3 in [A,B,C,D] swaps (1,2) and
        // then (2,3), giving [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(tags, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(tags, i, i - 1);
        }
        // One notifyItemMoved matches the result: the moved item lands at to, and the items in
        // between shift by one.
        notifyItemMoved(from, to);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density turns dp sizes into pixels; for example, 6 dp at density 2 gives 12 px of
        // padding.
        float density = parent.getResources().getDisplayMetrics().density;
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(ReaderApplication.getInstace().dialogColor);
        name.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        // The stroke width of 1 is in pixels and is not scaled by density.
        bg.setStroke(1, ReaderApplication.getInstace().dialogColor);
        bg.setColor(Color.TRANSPARENT);
        name.setBackground(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        name.setLayoutParams(lp);
        return new TagHolder(name);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        holder.name.setText(((ClassTagBean) tags.get(position)).tagName);
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter shows no items.
        return tags == null ? 0 : tags.size();
    }
}
