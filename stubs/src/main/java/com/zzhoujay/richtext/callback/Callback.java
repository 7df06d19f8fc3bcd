// Stand-in for RichText's done callback (com.zzhoujay.richtext.callback.Callback).
package com.zzhoujay.richtext.callback;

public interface Callback {
    /** Called once the text is shown; flag is true when it was shown in full. */
    void a(boolean flag);
}
