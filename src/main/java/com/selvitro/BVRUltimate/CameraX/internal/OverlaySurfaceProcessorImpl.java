package com.selvitro.BVRUltimate.CameraX.internal;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Pair;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.selvitro.BVRUltimate.CameraX.HDRSurfaceProcessorSurfaceOutputConsumer;

import java.util.concurrent.Executor;

/**
 * The surface processor of OverlayEffect: it takes the camera frames through one SurfaceTexture
 * and renders each frame onto its single output. Every call runs on the thread of mGlHandler;
 * mShader is the overlay the effect was built for.
 */
public final class OverlaySurfaceProcessorImpl implements SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {
    public final int mShader;
    @NonNull
    public final Handler mGlHandler;
    @NonNull
    public final Executor mGlExecutor;
    @NonNull
    public final OverlayGlRenderer mGlRenderer;
    public final float[] mTextureTransform = new float[16];
    public final float[] mSurfaceTransform = new float[16];
    // The output and the Surface taken from it; null while there is none.
    public Pair<SurfaceOutput, Surface> mOutputSurfacePair;
    public SurfaceTexture mInputSurfaceTexture;
    public Surface mInputSurface;
    public boolean mReleased;

    public OverlaySurfaceProcessorImpl(int shader, @NonNull Handler glHandler) {
        this.mShader = shader;
        this.mGlHandler = glHandler;
        this.mGlExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
        this.mGlRenderer = new OverlayGlRenderer();
        this.mGlExecutor.execute(() -> mGlRenderer.init(DynamicRange.SDR));
    }

    @Override
    public final void onInputSurface(@NonNull SurfaceRequest surfaceRequest) {
        if (mReleased) {
            surfaceRequest.willNotProvideSurface();
            return;
        }
        SurfaceTexture surfaceTexture = new SurfaceTexture(mGlRenderer.getTextureName());
        surfaceTexture.setDefaultBufferSize(surfaceRequest.getResolution().getWidth(),
                surfaceRequest.getResolution().getHeight());
        Surface surface = new Surface(surfaceTexture);
        surfaceRequest.provideSurface(surface, mGlExecutor, result -> {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surface.release();
        });
        surfaceTexture.setOnFrameAvailableListener(this, mGlHandler);
        mInputSurfaceTexture = surfaceTexture;
        mInputSurface = surface;
    }

    @Override
    public final void onOutputSurface(@NonNull SurfaceOutput surfaceOutput) {
        if (mReleased) {
            surfaceOutput.close();
            return;
        }
        Surface surface = surfaceOutput.getSurface(mGlExecutor,
                new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutput, 15));
        mGlRenderer.registerSurface(surface);
        // A new output replaces the previous one.
        Pair<SurfaceOutput, Surface> previous = mOutputSurfacePair;
        mOutputSurfacePair = new Pair<>(surfaceOutput, surface);
        if (previous != null) {
            mGlRenderer.unregisterSurface(previous.second);
            previous.first.close();
        }
    }

    @Override
    public final void onFrameAvailable(@NonNull SurfaceTexture surfaceTexture) {
        if (mReleased) {
            return;
        }
        surfaceTexture.updateTexImage();
        Pair<SurfaceOutput, Surface> output = mOutputSurfacePair;
        if (output == null) {
            return;
        }
        surfaceTexture.getTransformMatrix(mTextureTransform);
        output.first.updateTransformMatrix(mSurfaceTransform, mTextureTransform);
        mGlRenderer.render(surfaceTexture.getTimestamp(), mSurfaceTransform, output.second);
    }

    /** Frees the output and the renderer; runs on the GL thread. */
    public final void releaseInternal() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        Pair<SurfaceOutput, Surface> output = mOutputSurfacePair;
        mOutputSurfacePair = null;
        if (output != null) {
            output.first.close();
        }
        mGlRenderer.release();
    }
}
