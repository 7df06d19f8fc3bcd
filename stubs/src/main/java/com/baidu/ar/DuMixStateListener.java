// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixStateListener.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public interface DuMixStateListener {
    /** The texture the camera preview is to be drawn into. */
    void onInputSurfaceTextureAttach(SurfaceTexture surfaceTexture);
}
