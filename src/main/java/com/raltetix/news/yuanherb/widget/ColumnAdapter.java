/*
 * Binds the column list of a TwoLineColumnRecyclerView to single-line TextView tabs built in code,
 * taking text sizes from the owner view and colours from the application's theme state. The
 * selected tab is tracked only by its position: the constructor derives it from the selected
 * column's ID, and clicks pass the tab's current position and column to the registered listener.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

/**
 * Column tabs of a TwoLineColumnRecyclerView: one text cell per column, the selected one bold in
 * the theme color. The column-editing marker entry shows its title without the marker suffix.
 */
public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.ViewHolder> {

    public interface ColumnClickListener {
        void onColumnClick(View view, int position, NewColumn newColumn);
    }

    private final Context context;
    private final TwoLineColumnRecyclerView owner;
    /**
     * A raw list; every entry is cast to NewColumn when read, so it must hold only NewColumn
     * items.
     */
    private ArrayList columns;
    private int selectedPosition = 0;
    private ColumnClickListener listener;

    public ColumnAdapter(ArrayList columns, Context context, TwoLineColumnRecyclerView owner, NewColumn selected) {
        this.columns = columns;
        this.context = context;
        this.owner = owner;
        // Matches by columnID rather than identity; if the selected column or the list is null, or
        // no ID matches, the first tab stays selected.
        for (int i = 0; columns != null && selected != null && i < columns.size(); i++) {
            if (((NewColumn) columns.get(i)).columnID == selected.columnID) {
                selectedPosition = i;
                break;
            }
        }
    }

    public void setColumnClickListener(ColumnClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedColumn(int position, NewColumn column) {
        selectedPosition = position;
    }

    /**
     * Replaces the list and rebinds every tab; selectedPosition is kept as an index, so it points
     * at whatever column now sits there.
     */
    public void updateColumns(ArrayList columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        title.setPadding(pad, pad / 2, pad, pad / 2);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        return new ViewHolder(title);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NewColumn column = (NewColumn) columns.get(position);
        String name = column.columnName == null ? "" : column.columnName;
        // The marker entry's title is cut by as many characters as the suffix "_hyrb" has; other
        // names are shown as they are, and a null name as empty text.
        if (name.equals(TwoLineColumnRecyclerView.customColumnTitle)) {
            name = name.substring(0, name.length() - "_hyrb".length());
        }
        holder.title.setText(name);
        boolean selected = position == selectedPosition;
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? owner.selectedTextSize : owner.textSize);
        holder.title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        ReaderApplication app = ReaderApplication.getInstace();
        holder.title.setTextColor(selected ? app.dialogColor : (app.isDarkMode ? Color.WHITE : Color.parseColor("#333333")));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects later inserts or
                // removals; it can be RecyclerView.NO_POSITION while the item is being removed.
                if (listener != null) listener.onColumnClick(v, holder.getAdapterPosition(), column);
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }
}
