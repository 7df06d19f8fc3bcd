// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixOutput: the texture the AR engine draws to, and its size.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public class DuMixOutput {
    private final SurfaceTexture outputSurface;
    private int outputWidth;
    private int outputHeight;

    public DuMixOutput(SurfaceTexture outputSurface, int outputWidth, int outputHeight) {
        this.outputSurface = outputSurface;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
