/*
 * Transforms one page view by its position; DepthPageTransformer reads pageHeight 0 as horizontal.
 */
package app.cardview;

import android.view.View;

public interface PageTransformer {
    void transformPage(View view, float position,int pageHeight);
}
