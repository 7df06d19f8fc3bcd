// Stand-in for Founder's common module com.founder.common.widget.NfProgressBar: an indeterminate loading spinner.
package com.founder.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NfProgressBar extends ProgressBar {
    public NfProgressBar(Context context) {
        this(context, null);
    }

    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
