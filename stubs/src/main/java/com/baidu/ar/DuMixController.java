// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixController. There is no AR engine to draw: setup hands the camera
// texture back so the preview runs and reports success, a case load reports the case created, and recording and
// pictures report (on the main thread) that they failed. Its proxy manager hands recognized keys to the app.
package com.baidu.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.photo.PhotoCallback;
import com.baidu.ar.record.RecordCallback;

import java.util.ArrayList;
import java.util.List;

public class DuMixController {
    private static final String UNAVAILABLE = "AR engine unavailable";
    private static DuMixController instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ARProxyManager proxyManager = new ARProxyManager();
    private final List<LuaMsgListener> luaMsgListeners = new ArrayList<>();
    private DuMixStateListener stateListener;
    private DefinedLuaListener definedLuaListener;
    private DuMixCallback callback;
    private DuMixOutput output;
    private boolean paused;
    private boolean scenePaused;
    private boolean recording;

    private DuMixController() {
    }

    /**
     * Context and params are ignored in this stub, which keeps one shared instance whatever it is
     * given, while the library sets its engine up with them.
     */
    public static synchronized DuMixController getInstance(Context context, DefaultParams params) {
        if (instance == null) instance = new DuMixController();
        return instance;
    }

    public void setStateListener(DuMixStateListener listener) {
        stateListener = listener;
    }

    public void setDefinedLuaListener(DefinedLuaListener listener) {
        definedLuaListener = listener;
    }

    public void addLuaMsgListener(LuaMsgListener listener) {
        luaMsgListeners.add(listener);
    }

    public ARProxyManager getARProxyManager() {
        return proxyManager;
    }

    public void setup(final DuMixInput input, final DuMixOutput output, final DuMixCallback callback) {
        this.callback = callback;
        this.output = output;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) stateListener.onInputSurfaceTextureAttach(input.getInputSurface());
                if (callback != null) callback.onSetup(true, input, output);
            }
        });
    }

    public void changeOutputSize(int width, int height) {
        if (output == null) return;
        output.setOutputWidth(width);
        output.setOutputHeight(height);
    }

    /**
     * The type and key are ignored, and the case is always reported created with an empty ini
     * path, but only once setup has given a callback; the library loads the case from the path
     * first and can report a load error instead.
     */
    public void loadCase(ARType type, final String casePath, final String arKey) {
        final DuMixCallback c = callback;
        if (c == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                c.onCaseCreate(true, casePath, "");
            }
        });
    }

    /** Drops the case loads not yet reported. */
    public void clearCase() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Only a flag is set in this stub, and nothing reads it, while the library pauses its AR
     * engine here.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void pauseScene() {
        scenePaused = true;
    }

    public void resumeScene() {
        scenePaused = false;
    }

    public void startRecord(String path, long maxMillis, final RecordCallback cb) {
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onRecorderStart(false);
                cb.onRecorderComplete(false, UNAVAILABLE);
            }
        });
    }

    public void stopRecord() {
        recording = false;
    }

    public void takePicture(String path, final PhotoCallback cb) {
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onPictureTake(false, UNAVAILABLE);
            }
        });
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        final DuMixCallback c = callback;
        callback = null;
        luaMsgListeners.clear();
        proxyManager.clear();
        if (c != null) c.onRelease();
    }
}
