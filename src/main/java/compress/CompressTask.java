package compress;

import android.graphics.Bitmap;

/** An image to compress with CompressTaskBuilder. */
public class CompressTask {
    final Bitmap bitmap;

    public CompressTask(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
