// Stand-in for RichText's link click callback (com.zzhoujay.richtext.callback.OnUrlClickListener).
package com.zzhoujay.richtext.callback;

/** Returns true when the click is handled. Callers implement either a or onLinkClick; each one calls the other. */
public interface OnUrlClickListener {
    default boolean a(String url) {
        return onLinkClick(url);
    }

    default boolean onLinkClick(String url) {
        return a(url);
    }
}
