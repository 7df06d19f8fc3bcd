/*
 * Returns a fresh, empty PictureInPictureParams.Builder for callers to configure.
 */
package app.pip;

import android.app.PictureInPictureParams;

public abstract class PipBuilderFactory {
    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
