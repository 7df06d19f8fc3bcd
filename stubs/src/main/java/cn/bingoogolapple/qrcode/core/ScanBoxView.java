// Stand-in for BGA QRCode's cn.bingoogolapple.qrcode.core.ScanBoxView: the scan frame drawn over the camera picture.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint corner = new Paint(), line = new Paint();

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        corner.setColor(Color.WHITE);
        corner.setStrokeWidth(3 * density);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(density);
    }

    public void setScanLineColor(int color) {
        line.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        corner.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3, left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        int arm = size / 8, right = left + size, bottom = top + size;
        canvas.drawLine(left, top, left + arm, top, corner);
        canvas.drawLine(left, top, left, top + arm, corner);
        canvas.drawLine(right, top, right - arm, top, corner);
        canvas.drawLine(right, top, right, top + arm, corner);
        canvas.drawLine(left, bottom, left + arm, bottom, corner);
        canvas.drawLine(left, bottom, left, bottom - arm, corner);
        canvas.drawLine(right, bottom, right - arm, bottom, corner);
        canvas.drawLine(right, bottom, right, bottom - arm, corner);
        // The scan line is drawn once, fixed across the middle of the frame; BGA QRCode's
        // ScanBoxView moves its scan line up and down the frame.
        canvas.drawLine(left, top + size / 2f, right, top + size / 2f, line);
    }
}
