/*
 * Shows tag beans as tappable text cells whose background and text color follow each bean's
 * isSelect flag. The constructor sets isSelect from the saved tags, and binding reads the flag to
 * style the cell. A tap flips the flag on the shared bean, restyles that cell at once and passes
 * the new state to the listener. dataList is the caller's own list, so flags set here are seen by
 * whoever holds it, and getSelectedMap and resetSelection read and clear those same flags.
 */
package tagadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of interest tags to pick from. Tags already saved start selected; a tap toggles a tag
 * (its isSelect flag) and reports the new state.
 */
public class ClassTagAdapter extends RecyclerView.Adapter<ClassTagAdapter.TagHolder> {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, ClassTagBean tagBean, boolean isSelected);
    }

    public final ArrayList<ClassTagBean> dataList;
    private final Context context;
    private OnTagClickListener listener;

    /**
     * @param savedTags the user's saved tags, matched by id or labelID
     */
    public ClassTagAdapter(ArrayList<ClassTagBean> tags, List savedTags, Context context) {
        this.dataList = tags;
        this.context = context;
        // Checks every pair of tag and saved entry. A tag with id 0 never matches, and a match
        // only ever sets the flag, so a tag already selected stays selected. The raw savedTags
        // list is cast entry by entry, so each element must be a ClassTagBean.
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            ClassTagBean tag = dataList.get(i);
            for (int j = 0; savedTags != null && j < savedTags.size(); j++) {
                ClassTagBean saved = (ClassTagBean) savedTags.get(j);
                // Example: a tag with id 7 is selected by a saved entry whose id is 7 or whose
                // labelID is 7.
                if (tag.id != 0 && (saved.id == tag.id || saved.labelID == tag.id)) {
                    tag.isSelect = true;
                }
            }
        }
    }

    /** Selection state by position, for every tag. */
    public HashMap<Integer, Boolean> getSelectedMap() {
        // Keys are positions 0 to n-1. With three tags and only the second selected, the map is
        // {0=false, 1=true, 2=false}. A null dataList gives an empty map because getItemCount is
        // then 0.
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < getItemCount(); i++) {
            map.put(i, dataList.get(i).isSelect);
        }
        return map;
    }

    /** Deselects every tag; redraws when notify is set. */
    public void resetSelection(boolean notify) {
        for (int i = 0; i < getItemCount(); i++) {
            dataList.get(i).isSelect = false;
        }
        // With notify false the flags change, but bound cells keep their old look until the caller
        // refreshes.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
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
        // Margin and padding are given in dp and turned into pixels. At density 2, the 4 dp margin
        // is 8 px and the 6 dp vertical padding is 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        name.setLayoutParams(lp);
        return new TagHolder(name);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        final ClassTagBean tag = dataList.get(position);
        holder.name.setText(tag.tagName);
        style(holder.name, tag.isSelect);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on the bean is flipped and the cell restyled directly, without
                // notifying the adapter, so only this view redraws.
                tag.isSelect = !tag.isSelect;
                style(holder.name, tag.isSelect);
                // The position is read at tap time, so it reflects moves since binding. It is -1
                // (RecyclerView.NO_POSITION) if the item has been removed.
                if (listener != null) listener.onTagClick(v, holder.getAdapterPosition(), tag, tag.isSelect);
            }
        });
    }

    private void style(TextView view, boolean selected) {
        // The selected color is read from the application on every call, so a changed dialogColor
        // shows at the next bind or tap.
        int color = ReaderApplication.getInstace().dialogColor;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        bg.setColor(selected ? color : Color.parseColor("#f5f5f5"));
        view.setBackground(bg);
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
