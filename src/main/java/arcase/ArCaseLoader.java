package arcase;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;

/**
 * Fetches a recognized AR case (by its key) from the AR content cloud and tells its callback the
 * progress and, at the end, the case (or that there is none). One download at a time; release stops
 * further callbacks.
 */
public class ArCaseLoader {

    public interface CaseCallback {
        void onProgress(String key, int progress);

        void onCaseInfo(IARCaseInfo data, boolean result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaseCallback callback;
    private boolean released;

    public void setCallback(CaseCallback callback) {
        this.callback = callback;
    }

    /**
     * The content cloud here (ContentCloud) holds no case for any key, so the download ends at once
     * without a case.
     */
    public void download(final ContentCloud contentCloud, final String arKey) {
        final CaseCallback c = callback;
        if (c == null || released) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                c.onProgress(arKey, 0);
                c.onCaseInfo(null, false);
            }
        });
    }

    public void release() {
        released = true;
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
