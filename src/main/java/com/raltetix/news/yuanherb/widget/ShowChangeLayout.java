/*
 * Inflates a layout with a centre image and a progress bar into this RelativeLayout, and the
 * layout starts hidden. Callers set the image resource and the progress value directly on those
 * child views. A nested runnable, created once in init, sets the whole layout back to GONE when it
 * runs.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltetix.news.yuanherb.R;

public class ShowChangeLayout extends RelativeLayout {

    private ImageView ivCenter;
    private ProgressBar progressBar;
    private HideRunnable hideTask;
    private int duration = 1000;

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.show_change_layout, this);
        ivCenter = (ImageView) view.findViewById(R.id.iv_center);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        hideTask = new HideRunnable();
        setVisibility(View.GONE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageResource(int resId){
        ivCenter.setImageResource(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    }
}
