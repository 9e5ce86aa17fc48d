package com.selvitro.BVRUltimate.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.view.View;

import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.EglCore;
import unnamed.PreferencesHelper;
import unnamed.RendererCore;
import unnamed.SurfaceZoomListener;

/**
 * The GL camera surface up to its EGL setup, which Robolectric cannot run: what the view, its
 * renderer and its controller compute from the settings and the calls of the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1920, 1080, 3, 128000, 44100, 2));
        PreferencesHelper.getPreferences(app).edit().putInt("selectedFilterType", 5).putFloat("opengl_progress", 0.5f).commit();
    }

    // The renderer starts with the stored filter and the front camera's mirror; a new shader
    // reaches both the renderer and its GL core, and a front camera is mirrored.
    @Test
    public void settingsAndShaderChangesReachTheRenderer() {
        CameraSurfaceView view = new CameraSurfaceView(app);
        assertNotNull(view.renderer);
        assertNotNull(view.cameraController);
        assertEquals(5, view.renderer.shaderType);
        assertEquals(5, view.renderer.core.pendingShaderType);
        assertTrue(view.renderer.mirrored);
        assertEquals(0.5f, view.renderer.offset, 0f);
        assertEquals(view.qualityItem.Width, view.renderer.cameraWidth);

        view.changeShader(1, 2);
        assertEquals(1, view.renderer.shaderType);
        assertEquals(1, view.renderer.core.pendingShaderType);
        assertEquals(2, view.cameraController.subShaderMode);

        view.setPreviewOffset(0.5f, -0.25f);
        view.setDetailEnhancement(true);
        assertEquals(0.5f, view.renderer.core.offsetX, 0f);
        assertEquals(-0.25f, view.renderer.core.offsetY, 0f);
        assertTrue(view.renderer.core.detailEnhancement);

        // The camera is not ready before both its session and a drawn frame are reported.
        assertFalse(view.isCameraReady());
        view.releaseRenderer("test");
        assertEquals(null, view.renderer);
    }

    // The view keeps the picture's aspect ratio: portrait picture of a 1920x1080 profile in a
    // 1080x2400 space is 1080x1920.
    @Test
    public void measureKeepsThePictureAspect() {
        CameraSurfaceView view = new CameraSurfaceView(app);
        view.qualityItem.Width = 1920;
        view.qualityItem.Height = 1080;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
    }

    // Each filter type draws through its filter; Detail+ sharpens; strength moves the setting.
    @Test
    public void filterTypesPickTheirFilters() {
        assertTrue(RendererCore.createFilter(1) instanceof GlSepiaFilter);
        assertTrue(RendererCore.createFilter(RendererCore.DETAIL_SHADER_TYPE) instanceof GlOESSharpenFilter);
        assertEquals(GlFilter.class, RendererCore.createFilter(0).getClass());
        assertEquals(GlFilter.class, RendererCore.createFilter(4).getClass());
        GlOESGammaFilter gamma = (GlOESGammaFilter) RendererCore.createFilter(5);
        RendererCore.applyStrength(gamma, 0.35f);
        assertEquals(0.75f, gamma.gamma, 0.0001f);

        assertFalse(EglCore.isHdr(0L));
        assertFalse(EglCore.isHdr(1L));
        assertTrue(EglCore.isHdr(2L));

        assertEquals(new Rect(1000, 750, 3000, 2250), SurfaceZoomListener.cropForZoom(new Rect(0, 0, 4000, 3000), 2f));
    }
}
