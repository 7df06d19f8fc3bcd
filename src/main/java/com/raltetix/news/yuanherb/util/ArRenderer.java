/*
 * A GLSurfaceView renderer whose three callbacks run in order on the GL thread. onSurfaceCreated
 * builds the two textures and the shader program and hands the SurfaceTextures out.
 * onSurfaceChanged sets the viewport and forwards the size. onDrawFrame then latches the newest
 * master frame and draws it as a full-view quad. The master SurfaceTexture, its texture id and the
 * program are the state shared between creation and drawing.
 */
package com.raltetix.news.yuanherb.util;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the AR view. On surface creation it makes two external textures: the input (the camera draws
 * into it) and the master (the AR mix output), and hands both to its listener; then it reports the view
 * size, and draws the newest master frame over the whole view each time a render is requested.
 */
public class ArRenderer implements GLSurfaceView.Renderer {

    /** Told of the textures and of the output size. */
    public interface FrameListener {
        void onSurfaceReady(SurfaceTexture inputSurfaceTexture, SurfaceTexture masterSurfaceTexture);

        void onOutputSize(int width, int height);
    }

    /**
     * Positions pass through unchanged, so the quad's coordinates are already in clip space.
     */
    private static final String VERTEX = "attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=aTex;}";
    /**
     * SurfaceTexture images can only be sampled through GL_TEXTURE_EXTERNAL_OES, which is why this
     * shader needs the extension and a samplerExternalOES rather than a plain sampler2D.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";
    /**
     * Four vertices, each interleaved as x, y, u, v. The positions span clip space from -1 to 1,
     * and v runs opposite to y (bottom-left samples v=1), which flips the image so it shows
     * upright.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final FrameListener listener;
    private final FloatBuffer quad;
    private SurfaceTexture master;
    private int masterTexture;
    private int program;

    public ArRenderer(FrameListener listener) {
        this.listener = listener;
        // A direct buffer in native byte order (16 floats × 4 bytes = 64 bytes), because
        // glVertexAttribPointer reads the memory outside the Java heap.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // textures[0] backs the input surface and textures[1] backs the master; only the master is
        // sampled when drawing.
        masterTexture = textures[1];
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        SurfaceTexture input = new SurfaceTexture(textures[0]);
        master = new SurfaceTexture(masterTexture);
        // The listener gets the textures on the GL thread, before any frame has been drawn.
        listener.onSurfaceReady(input, master);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        listener.onOutputSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Until onSurfaceCreated has made the master, each frame is only cleared to black.
        if (master == null) return;
        // updateTexImage has to run on the thread whose GL context owns the texture, which is this
        // one; it makes the latest frame queued to the master current.
        master.updateTexImage();
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        // The stride is 16 bytes (4 floats per vertex). Reading from position 0 gives x,y; after
        // the buffer is moved to position 2, the same data gives u,v.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, masterTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTex"), 0);
        // A strip of four vertices forms two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
