/*
 * Renderer that picks a child renderer by an integer mode. Mode 0 uses a VRFrameRenderer fed YUV
 * planes, mode 1 uses a SurfaceTextureRenderer fed from a SurfaceTexture, and any other value
 * falls back to BaseRenderer. Both children are created in onSurfaceCreated, so earlier frame and
 * texture calls are dropped. Rotation and drawing go to the child that matches the current mode,
 * and size changes go to both children.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VrRender extends BaseRenderer {
    private static final String tag = VrRender.class.getSimpleName();
    private VRFrameRenderer normalRenderer;
    private SurfaceTextureRenderer vrRenderer;
    /**
     * Stays -1 until setRenderMode is called, so drawing and rotation go to BaseRenderer.
     */
    private int renderMode = -1;
    private SurfaceTextureRenderer.FrameListener listener;

    public VrRender(SurfaceTextureRenderer.FrameListener listener) {
        Logger.debug(tag, "VRRender construct, listener " + listener);
        // BaseRenderer's constructor already ran this override; both children are still null, so
        // here it only logs.
        reset();
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        Logger.info(tag, "setRenderMode, " + mode);
        renderMode = mode;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Logger.info(tag, "setSurfaceTexture, " + surfaceTexture);
        // A texture set before onSurfaceCreated is not stored anywhere.
        if (vrRenderer != null) {
            Logger.warn(tag, "setSurfaceTexture, set it");
            vrRenderer.setSurfaceTexture(surfaceTexture);
        }
    }

    public void updateFrame(byte[] srcY, byte[] srcU, byte[] srcV, int frameWidth, int frameHeight, int lineWidth,
                            int lineHeight) {
        // Frames are forwarded only in mode 0 and discarded in any other mode.
        if (normalRenderer != null && renderMode == 0) {
            normalRenderer.updateFrame(srcY, srcU, srcV, frameWidth, frameHeight, lineWidth, lineHeight);
        }
    }

    public void requestRender() {
        // Marks a frame available only in mode 1.
        if (vrRenderer != null && renderMode == 1) {
            vrRenderer.markFrameAvailable();
        }
    }

    @Override
    public void applyRotation(float x, float y, float z) {
        switch (renderMode) {
            case 0: {
                if (normalRenderer != null) {
                    normalRenderer.applyRotation(x, y, z);
                }
            }
            break;
            case 1: {
                if (vrRenderer != null) {
                    // Mode 1 negates the x rotation before passing it on.
                    vrRenderer.applyRotation(-x, y, z);
                }
            }
            break;
            default:
                // Without a valid mode, the base angles change as BaseRenderer defines.
                super.applyRotation(x, y, z);
        }
    }

    @Override
    public void reset() {
        // Only the children are reset; super.reset is not called, so BaseRenderer's angles and fov
        // keep their values.
        Logger.info(tag, "reset");
        if (normalRenderer != null) {
            normalRenderer.reset();
        }
        if (vrRenderer != null) {
            vrRenderer.reset();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info(tag, "onSurfaceCreated");
        super.onSurfaceCreated(gl, config);
        // Children are rebuilt for each new GL context and replace earlier instances along with
        // their state.
        normalRenderer = new VRFrameRenderer();
        vrRenderer = new SurfaceTextureRenderer(listener);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(tag, "onSurfaceChanged, size " + width + "x" + height);
        // The base call sets the viewport and shared matrices and ends with reset(), which here
        // resets the children. Both children then get the new size whatever the mode.
        super.onSurfaceChanged(gl, width, height);
        if (vrRenderer != null) {
            vrRenderer.onSurfaceChanged(gl, width, height);
        }
        if (normalRenderer != null) {
            normalRenderer.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Drawing follows the same mode split as applyRotation, with the base draw only updating
        // the shared rotation matrix.
        switch (renderMode) {
            case 0: {
                if (normalRenderer != null) {
                    normalRenderer.onDrawFrame(gl);
                }
            }
            break;
            case 1: {
                if (vrRenderer != null) {
                    vrRenderer.onDrawFrame(gl);
                }
            }
            break;
            default:
                super.onDrawFrame(gl);
        }
    }
}
