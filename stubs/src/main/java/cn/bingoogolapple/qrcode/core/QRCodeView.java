// Stand-in for BGA QRCode's cn.bingoogolapple.qrcode.core.QRCodeView. The camera is the device's: this view shows the scan frame and
// keeps the camera state; with no camera it reports the open error, and it decodes nothing itself.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    public interface Delegate {
        /** onScanQRCodeSuccess */
        void r(String result);

        /** onScanQRCodeOpenCameraError */
        void l();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** startCamera: with no camera on the device the delegate hears of the error. */
    public void g() {
        cameraOpen = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!cameraOpen && delegate != null) delegate.l();
    }

    /** showScanRect */
    public void f() {
        scanBoxView.setVisibility(VISIBLE);
    }

    /** startSpot: the scan frame shows while the camera is open. */
    public void j() {
        scanBoxView.setVisibility(cameraOpen ? VISIBLE : GONE);
    }

    /** stopSpot */
    public void l() {
        scanBoxView.setVisibility(GONE);
    }

    /** stopCamera */
    public void m() {
        cameraOpen = false;
        l();
    }

    /** onDestroy */
    public void e() {
        m();
        delegate = null;
    }
}
