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

    /** Asks the content cloud for the key's case: progress 0, then (with a case) 100, then the case or none. */
    public void download(final ContentCloud contentCloud, final String arKey) {
        final CaseCallback c = callback;
        if (c == null || released) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                c.onProgress(arKey, 0);
                contentCloud.queryCase(arKey, new ContentCloud.CaseCallback() {
                    @Override
                    public void onCase(String key, IARCaseInfo caseInfo) {
                        if (released) return;
                        if (caseInfo != null) c.onProgress(key, 100);
                        c.onCaseInfo(caseInfo, caseInfo != null);
                    }
                });
            }
        });
    }

    public void release() {
        released = true;
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
