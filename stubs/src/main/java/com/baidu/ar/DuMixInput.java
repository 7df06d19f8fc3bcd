// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixInput: the camera texture fed to the AR engine.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public class DuMixInput {
    private final SurfaceTexture inputSurface;
    private final int inputWidth;
    private final int inputHeight;
    private boolean frontCamera;

    public DuMixInput(SurfaceTexture inputSurface, int inputWidth, int inputHeight) {
        this.inputSurface = inputSurface;
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
    }

    public SurfaceTexture getInputSurface() {
        return inputSurface;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
