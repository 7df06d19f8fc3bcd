// Stand-in for PhotoView's com.github.chrisbanes.photoview.OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y run from 0 to 1 across the photo. */
    void onPhotoTap(ImageView view, float x, float y);
}
