package logging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.view.View;

/**
 * Turns views grey for the theme's grey mode (themeGray == 1): an ImageView gets a saturation-0
 * colour filter, any other view is drawn through a grey layer paint. A null view is ignored.
 */
public class GrayscaleUtils {

    private static ColorMatrixColorFilter grayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** A grey copy of bitmap drawn through the saturation-0 filter; null for a null bitmap. */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(grayFilter());
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    public static void setGray(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(grayFilter());
        } else {
            Paint paint = new Paint();
            paint.setColorFilter(grayFilter());
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public static void applyGray(View view) {
        setGray(view);
    }

    public static void applyGrayscale(View view) {
        setGray(view);
    }

    public static void toGrayscale(View view) {
        setGray(view);
    }

    public static void setGrayscale(View view) {
        setGray(view);
    }

    public static void makeGrayscale(View view) {
        setGray(view);
    }

    public static void toGray(View view) {
        setGray(view);
    }

    public static void apply(View view) {
        setGray(view);
    }

    public static void setGrayFilter(View view) {
        setGray(view);
    }

    public static void grayImageView(View view) {
        setGray(view);
    }

    /** Night-mode mask: darkens the image instead of greying it. */
    public static void applyDarkFilter(ImageView view) {
        if (view != null) {
            view.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
