/*
 * Paint subclass whose constructors can set flags and a PorterDuff transfer mode in one call;
 * text-locale changes are swallowed.
 */
package paint.compat;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class CompatPaint extends Paint {
    public CompatPaint() {

    }

    /**
     * Empty override: the locale list is dropped and Paint's own handling never runs.
     */
    @Override
    public void setTextLocales(LocaleList locales) {

    }

    public CompatPaint(int flag) {
        super(flag);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flag, PorterDuff.Mode mode) {
        super(flag);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
