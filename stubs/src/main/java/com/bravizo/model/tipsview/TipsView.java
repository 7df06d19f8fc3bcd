// Stand-in for the Aliyun player view kit's com.bravizo.model.tipsview.TipsView: the overlay that shows the buffering tip.
package com.bravizo.model.tipsview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TipsView extends FrameLayout {
    private final ProgressBar loading;

    public TipsView(Context context) {
        super(context);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the buffering tip. */
    public void l() {
        loading.setVisibility(VISIBLE);
    }
}
