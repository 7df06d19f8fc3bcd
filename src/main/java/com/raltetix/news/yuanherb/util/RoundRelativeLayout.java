/*
 * A RelativeLayout that clips itself and its children to a rounded rectangle. The corner radius
 * comes from the news list setting in the app config and is converted from dp to pixels.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.raltetix.news.yuanherb.ReaderApplication;

public class RoundRelativeLayout extends RelativeLayout {
    private int cornerRadius = 4; // 圆角半径（像素）

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void applyRoundOutline() {
        // The radius is read once during construction, so a later config change only reaches
        // layouts created afterwards; the field's initial 4 is always replaced here.
        cornerRadius = DensityUtils.dipToPx(getContext(), ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size);
        setOutlineProvider(new RoundOutlineProvider(cornerRadius));
        setClipToOutline(true);
    }


    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Both public constructors funnel into this four-argument one, which needs the View
        // constructor available from API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        applyRoundOutline();
    }

    // 仅在API 21+生效
    private static class RoundOutlineProvider extends ViewOutlineProvider {
        private final int radius;
        public RoundOutlineProvider(int radius) {
            this.radius = radius;
        }
        @Override
        public void getOutline(View view, Outline outline) {
            // The outline is rebuilt from the current width and height whenever the system
            // requests it, so resizing keeps the rounded clip.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
