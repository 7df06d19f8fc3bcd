/*
 * Keeps progress listeners behind weak references in a synchronized list, with one dispatcher that
 * forwards each progress event to every listener still reachable and drops entries whose referent
 * has been collected. Removal finds the reference by listener identity, so a listener can only be
 * removed while it is still alive.
 */
package progress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ProgressListenerRegistry {

    private static final List listeners;
    private static final ProgressListener dispatcher;

    static {
        listeners = Collections.synchronizedList(new ArrayList());
        dispatcher = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {

                int size = listeners.size();
                // When a cleared entry is removed, i and size both step back so the element that
                // shifted into slot i is visited next; with [A, cleared, B], B is still notified.
                for (int i = 0; i < size; ++i) {
                    ProgressListener listener = (ProgressListener) ((WeakReference) listeners.get(i)).get();
                    if (listener == null) {
                        listeners.remove(i);
                        --i;
                        --size;
                        continue;
                    }
                    listener.onProgress(bytesRead, contentLength, done);
                }

            }
        };
    }

    private static WeakReference findReference(ProgressListener l) {
        List lst = listeners;
        int size = lst.size();
        for (int i = 0; i < size; ++i) {
            WeakReference weakReference = (WeakReference) lst.get(i);
            // Identity comparison; the first match is returned, or null when the listener was
            // never listed or its reference has been cleared.
            if (weakReference.get() == l) {
                return weakReference;
            }
        }
        return null;
    }


    public static void removeListener(ProgressListener progressListener) {
        if (progressListener != null) {
            WeakReference reference = findReference(progressListener);
            if (reference != null) {
                listeners.remove(reference);
            }
        }
    }
}
