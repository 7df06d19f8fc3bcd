/*
 * Each label view is built in code, not inflated. onCreateViewHolder sizes and outlines a TextView
 * using the screen density, and onBindViewHolder only sets its text from the label at that
 * position. Because getItemCount caps the count at three, positions past the third are never
 * bound.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;

import java.util.List;

/**
 * Row of an article's labels (at most three), each a small outlined tag in the theme color.
 */
public class ArticleLabelsApter extends RecyclerView.Adapter<ArticleLabelsApter.LabelHolder> {

    private final Context context;
    /**
     * Holds AudioArticleBean.labelsBean items; a null list gives no rows.
     */
    private final List labels;

    /** channel: the column the article is listed in (labels look the same in every column). */
    public ArticleLabelsApter(Context context, List labels, Column channel) {
        this.context = context;
        this.labels = labels;
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density turns dp into pixels. At density 3 the side padding is 15px, the top and bottom
        // padding 3px, and the corner radius 6px.
        float density = context.getResources().getDisplayMetrics().density;
        // Read from ReaderApplication each time a view is created, so every label shares the
        // current dialogColor.
        int color = ReaderApplication.getInstace().dialogColor;
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(color);
        label.setPadding((int) (5 * density), (int) density, (int) (5 * density), (int) density);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(2 * density);
        // The stroke is half a dp but at least one pixel. At density 1.5, (int) 0.75 is 0 and is
        // raised to 1; at density 3, (int) 1.5 is 1.
        outline.setStroke(Math.max(1, (int) (0.5f * density)), color);
        label.setBackground(outline);
        return new LabelHolder(label);
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        // Every element must be a labelsBean, or the cast throws ClassCastException.
        AudioArticleBean.labelsBean bean = (AudioArticleBean.labelsBean) labels.get(position);
        holder.label.setText(bean.labelName);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : Math.min(3, labels.size());
    }
}
