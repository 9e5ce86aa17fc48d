package com.selvitro.BVRUltimate;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESCatFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESContrastFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESExposureFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

import unnamed.FilterListClickListener;

/**
 * The filter row of the filter camera screen: fragment is the screen, adapter the row's adapter.
 */
public final class CameraFilterItemClickListener implements videoeditor_opengl_arrayadapter$OnClickListener {
    public final CameraFilterFragment fragment;
    public final videoeditor_arrayadapter adapter;

    public CameraFilterItemClickListener(CameraFilterFragment fragment, videoeditor_arrayadapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    /**
     * Applies the tapped filter type to the fragment. It shows or hides the strength controls,
     * builds the matching filter, stores the type and asks a bound service to reload its shaders.
     * Any exception is logged and swallowed, so the steps after the failing one are skipped.
     */
    @Override
    public void onItemClick(final videoeditor_opengl_item item, final int position) {
        final CameraFilterFragment cameraFilterFragment = this.fragment;
        try {
            cameraFilterFragment.selectedFilterType = item.mFilter;
            if (cameraFilterFragment.recyclerView2 != null) {
                cameraFilterFragment.recyclerView2.setVisibility(View.GONE);
            }
            final int selectedFilterType = cameraFilterFragment.selectedFilterType;
            // Only the types listed here use the seek bar. Type 7 shows its own option groups
            // instead. Every other type hides the seek bar and its label.
            if (selectedFilterType != 10 && selectedFilterType != 8 && selectedFilterType != 5 && selectedFilterType != 1 && selectedFilterType != 16 && selectedFilterType != 19 && selectedFilterType != 18 && selectedFilterType != 17 && selectedFilterType != 25 && selectedFilterType != 6) {
                if (selectedFilterType == 7) {
                    cameraFilterFragment.radColorGroup.setVisibility(View.VISIBLE);
                    cameraFilterFragment.radSettingsGroup.setVisibility(View.VISIBLE);
                    cameraFilterFragment.radFontSizeGroup.setVisibility(View.VISIBLE);
                    cameraFilterFragment.radRotate.setVisibility(View.GONE);
                    cameraFilterFragment.radFasterGroup.setVisibility(View.GONE);
                }
                else {
                    cameraFilterFragment.mSeekbar.setVisibility(View.GONE);
                    cameraFilterFragment.txtseekGamma.setVisibility(View.GONE);
                }
            }
            else {
                cameraFilterFragment.mSeekbar.setVisibility(View.VISIBLE);
                // The stored strength is a float scaled to a 0 to 100 seek position and truncated.
                // The default 0.35 gives 35; a stored 0.357 also gives 35.
                final int progress = (int)(cameraFilterFragment.mSharedPreferences.getFloat("opengl_progress", 0.35f) * 100.0f);
                cameraFilterFragment.mSeekbar.setProgress(progress);
                cameraFilterFragment.txtseekGamma.setVisibility(View.VISIBLE);
                cameraFilterFragment.txtseekGamma.setText(String.valueOf(progress));
            }
            // The lists some filters open under the row.
            switch (cameraFilterFragment.selectedFilterType) {
                case 15:
                case 27:
                    CameraFilterFragment.showPropList(cameraFilterFragment);
                    break;
                case 19:
                    cameraFilterFragment.SetTransparentSecond();
                    break;
                case 3:
                    CameraFilterFragment.showBlackWhiteList(cameraFilterFragment);
                    break;
                // Type 26 toggles extended mode instead of choosing a filter. Turning it off takes
                // effect at once. Turning it on only opens a confirmation dialog whose buttons are
                // handled elsewhere.
                case 26: {
                    if (cameraFilterFragment.allowExtended) {
                        cameraFilterFragment.mSharedPreferences.edit().putBoolean("AllowExtended", false).commit();
                        cameraFilterFragment.allowExtended = false;
                        Toast.makeText(cameraFilterFragment.mContext, "Extended canceled", Toast.LENGTH_LONG).show();
                        // Each extended item is removed only if it was created, because the fields
                        // stay null until then.
                        if (cameraFilterFragment.itemDual != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDual);
                        }
                        if (cameraFilterFragment.itemDualMagic != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualMagic);
                        }
                        if (cameraFilterFragment.itemDualWide != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualWide);
                        }
                        if (cameraFilterFragment.itemDualRemoveBack != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualRemoveBack);
                        }
                        if (cameraFilterFragment.itemDualDisableExtended != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualDisableExtended);
                        }
                        // After the extended items are removed, a fresh "Allow Extended" entry is
                        // added, so the option stays reachable. The adapter is then set again to
                        // show the changed list.
                        final videoeditor_opengl_item itemDualExtended = cameraFilterFragment.itemDualExtended = new videoeditor_opengl_item("Allow\nExtended", 26);
                        cameraFilterFragment.itemList.add(itemDualExtended);
                        cameraFilterFragment.recyclerView.setAdapter(this.adapter);
                        break;
                    }
                    new MaterialAlertDialogBuilder(new ContextThemeWrapper(cameraFilterFragment.mContext, R.style.dialogExtraTheme3), 0).setIcon(android.R.drawable.ic_menu_camera).setTitle("Allow Extended").setMessage("This will allow dual camera access, this feature is highly experimantal and supported only on high end devices. and not all of those. disable it on errors. please report to us about errors.").setPositiveButton("Proceed", new AllowExtendedDialogListener(new FilterListClickListener(cameraFilterFragment, this.adapter), 1)).setNegativeButton("Cancel", new AllowExtendedDialogListener(new FilterListClickListener(cameraFilterFragment, this.adapter), 0)).show();
                    break;
                }
                default:
                    break;
            }
            // Type 26 is never persisted as the selected filter, so the toggle cannot become the
            // saved filter. commit() writes the preference before returning.
            if (cameraFilterFragment.selectedFilterType != 26) {
                // Brightness, contrast, gamma and exposure read their strength back from the seek
                // bar just set above. A stored 0.357 therefore reaches the filter as 0.35.
                cameraFilterFragment.selectedfilter = createFilter(cameraFilterFragment.selectedFilterType, cameraFilterFragment.mSeekbar.getProgress() / 100.0f);
                cameraFilterFragment.mSharedPreferences.edit().putInt("selectedFilterType", cameraFilterFragment.selectedFilterType).commit();
                // The shader reload is requested only while the service is bound and marked for
                // unbinding. Otherwise the new filter waits until a later reload.
                if (cameraFilterFragment.mBoundService != null && cameraFilterFragment.mShouldUnbind.get()) {
                    cameraFilterFragment.mBoundService.SetShaderAndVertexCode(true);
                }
            }
        }
        catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * The filter of a filter type of the filter camera (the row's numbers, as stored in
     * selectedFilterType), at strength 0 to 1 for the filters that have one. The screen and the
     * service's recording both take their filter from here.
     */
    public static GlFilter createFilter(int filterType, float strength) {
        GlFilter filter;
        switch (filterType) {
            case 25: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nuniform float offsetR;\nvoid main (){\n lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n gl_FragColor = floor((textureColor * offsetR * 2.6) + vec4(0.5)) / offsetR * 2.6;\n}");
                break;
            }
            case 24: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n const vec3 W = vec3(0.2125, 0.7154, 0.0721);void main (){\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\nfloat tempLumi;\nfloat minLumi = -1.0;\nfloat Quantize = 10.;\nvec3 color;\n\n//Go through all the the random selected pixels in a 5x5 patch to find the hightest\n\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample0, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample0;\n}\n\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample1, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample1;\n}\n\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\ntempLumi = dot(sample2, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample2;\n}\n\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample4, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample4;\n}\n\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample6, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample6;\n}\n\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample7, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample7;\n}\n\nvec3 sample9 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample9, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample9;\n}\n\nvec3 sample10 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - 2.* dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample10, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample10;\n}\n\nvec3 sample11 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - 2.* dy)).rgb;\ntempLumi = dot(sample11, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample11;\n}\n\nvec3 sample12 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample12, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample12;\n}\n\nvec3 sample13 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample13, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample13;\n}\n\nvec3 sample14 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample14, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample14;\n}\n\nvec3 sample15 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + 2. *dy)).rgb;\ntempLumi = dot(sample15, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample15;\n}\n\nvec3 sample16 = texture2D(camTexture, vec2(v_CamTexCoordinate.x- 2.*dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample16, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample16;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                break;
            }
            case 23: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n vec2 circular(vec2 position){\nvec2 p = position;\np.x = p.x + sin(p.y*80.)*0.003;\np.y = p.y + sin(p.x*80.)*0.003;\n\nreturn p;\n}\nvoid main (){\nvec3 color;\t\nvec2 p = circular(v_CamTexCoordinate);\n\n//find the edge and draw\nvec3 border;\t\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(p.x - dx, p.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(p.x - dx, p.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(p.x - dx, p.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(p.x, p.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(p.x, p.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(p.x, p.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(p.x + dx, p.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(p.x + dx, p.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(p.x + dx, p.y - dy)).rgb;\n\n//color = (sample0 + sample1 + sample2 + sample3 + sample4 + sample5 + sample6 + sample7 + sample8) / 9.0;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\ncolor = texture2D(camTexture, p).rgb;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                break;
            }
            case 22: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nfloat divation(float a, float b){\nfloat f = floor(a/b);\nfloat c = ceil(a/b);\nreturn min((a - b*f), (c*b - a));\n}\nfloat locate(vec2 pos, float dx, float dy, float radius, float interval){\nfloat x = pos.x/dx;\nfloat y = pos.y/dy;\nfloat mod_x = divation(x, interval);\nfloat mod_y = divation(y, interval);\nfloat mod_r = sqrt(mod_x*mod_x + mod_y*mod_y);\nif(mod_r < radius)\nreturn 0.0;\nelse \nreturn mod_r;\n}\n\nvec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\nvec3 underlay = underlayComponent * alpha;\nreturn underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n}\nvec3 brightness(vec3 color, float brightness) {\nfloat scaled = brightness / 2.0;\nif (scaled < 0.0) {\nreturn color * (1.0 + scaled);\n} else {\nreturn color + ((1.0 - color) * scaled);\n}\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\n\nvec3 saturation(vec3 color, float sat) {\nfloat luminance = dot(color, W);\nvec3 gray = vec3(luminance, luminance, luminance);\n\nvec3 satColor = mix(gray, color, sat+1.0);\nreturn satColor;\n}\nvoid main (){\n   vec3 color;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\ncolor = texture2D(camTexture, v_CamTexCoordinate).rgb;\nfloat gray = dot(color, W);\n\n//if bright, set to white\nif(gray >= 0.9)\ncolor = vec3(1.);\n\n//middle gray, overlay with dot!\nif(gray >=0.4 && gray < 0.6){\nif(locate(v_CamTexCoordinate, dx, dy, 4., 16.) == 0.0)\ncolor = overlay(vec3(0.,0.,0.8), color, 1.0);\n}\n\n//if dark, set to black\nif(gray <= 0.1)\ncolor = vec3(0.);\n\ncolor = brightness(color, 0.1);\ncolor = contrast(color, 0.2);\ncolor = saturation(color, 0.3);   gl_FragColor = vec4(color, 1.0);\n}");
                break;
            }
            case 21: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvec4 RandomGradientWarm() {\n\nvec4 color;\n  vec3 purple = vec3(180./255., 151./255., 202./255.);\n  vec3 pink = vec3(213./255., 66./255., 108./255.);\n\n  color.r = v_CamTexCoordinate.y * (purple.r - pink.r) + pink.r;\n  color.g = v_CamTexCoordinate.y * (purple.g - pink.g) + pink.g;\n  color.b = v_CamTexCoordinate.x * (purple.b - pink.b) + pink.b;\ncolor.a = 1.;\n\nreturn color;\n\n}\n\nvec3 ScreenBlend(vec3 maskPixelComponent, float alpha, vec3 imagePixelComponent) {\nreturn 1.0 - (1.0 - (maskPixelComponent * alpha)) * (1.0 - imagePixelComponent);\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\nconst highp vec3 weight = vec3(0.2125, 0.7154, 0.0721);\nvoid main ()\n{\n   vec3 color = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   vec4 layer_color = RandomGradientWarm();\n   color = ScreenBlend(layer_color.rgb,  .4,  color);\n   color = contrast(color, 0.2);\n   gl_FragColor = vec4(color, 1.0);\n}");
                break;
            }
            case 20: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n \nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\n\nvec3 StripsPattern(vec2 position)\n{\nvec2 p = (position - 0.5) * 500.;\n\nfloat angle = 0.7;\nvec2 direction = vec2(cos(angle), sin(angle));\n\nfloat brightness = cos(dot(p, direction)); \nvec3 color = vec3(1.-brightness);\n\n\nfloat gray = dot(color, W);\nif(gray > 0.5)\nreturn vec3(220./255., 220./255., 220./255.);\nelse\nreturn vec3(120./255., 120./255., 120./255.);\n}void main (){\nvec3 color;\nvec3 border;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y - dy)).rgb;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nfloat gray = dot(sample4, W);\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\nif(gray < 0.25)\ncolor = vec3(20./255., 20./255., 20./255.);\nelse if(gray >= 0.25 && gray < 0.4)\ncolor = StripsPattern(v_CamTexCoordinate);\nelse \ncolor = vec3(1.);\n}\n   gl_FragColor = vec4(color, 1.0);\n}");
                break;
            }
            case 19: {
                filter = new GlOESCatFilter(3);
                break;
            }
            case 18: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n // test\n uniform float offsetR;\nvoid main (){\n     lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n     gl_FragColor =  vec4(0, pow(textureColor.rgb, vec3(offsetR)).g, 0, textureColor.a);\n    }");
                break;
            }
            case 17: {
                filter = new GlSepiaFilter(11);
                break;
            }
            case 16: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvarying vec2 v_TexCoordinate;\n uniform float offsetR;\nvoid main ()\n{\n   vec3 fragment = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   float exposure = 4.0;\n   vec3 toneMapped = vec3(1.0) - exp(-fragment * exposure);\n   gl_FragColor.rgb = pow(toneMapped, vec3(1.0 / offsetR));\n}");
                break;
            }
            case 15: {
                filter = new GlOESCatFilter(0);
                break;
            }
            case 13: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
                        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;uniform samplerExternalOES camTexture;\n varying vec2 v_CamTexCoordinate;\nconst highp vec3 weight = vec3(0.5, 0.5, 0.5);void main() {float luminance = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, weight);gl_FragColor = vec4(vec3(luminance), 1.0);}");
                break;
            }
            case 14: {
                filter = new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
                        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;uniform samplerExternalOES camTexture;\n varying vec2 v_CamTexCoordinate;\nconst highp vec3 weight = vec3(0.2125, 0.7154, 0.0721);void main() {     lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n float average = (textureColor.r + textureColor.g + textureColor.b)/3.0;\n if (average <= 0.2){gl_FragColor =  vec4(1, 1, 1, 1);} else if (average <= 0.8){float luminance = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, weight);gl_FragColor = vec4(vec3(luminance), 1.0);} else {gl_FragColor =  vec4(0, 0, 0, 1);}}");
                break;
            }
            case 11: {
                filter = new GlOESCatFilter(4);
                break;
            }
            case 10: {
                filter = new GlOESBrightnessFilter();
                String.valueOf(strength);
                ((GlOESBrightnessFilter)filter).brightness = strength;
                break;
            }
            case 9: {
                filter = new GlOESCatFilter(2);
                break;
            }
            case 8: {
                filter = new GlOESContrastFilter();
                ((GlOESContrastFilter)filter).contrast = strength;
                break;
            }
            case 7: {
                filter = new GlOESCatFilter(5);
                break;
            }
            case 6: {
                filter = new GlOESSharpenFilter();
                break;
            }
            case 5: {
                filter = new GlOESGammaFilter();
                String.valueOf(strength);
                ((GlOESGammaFilter)filter).gamma = strength;
                break;
            }
            case 4: {
                final GlOESCatFilter selectedfilter = new GlOESCatFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n", 1);
                selectedfilter.contrast = 1.2f;
                filter = selectedfilter;
                break;
            }
            case 3: {
                filter = new GlSepiaFilter(1);
                break;
            }
            case 2: {
                filter = new GlSepiaFilter(9);
                break;
            }
            case 1: {
                filter = new GlOESExposureFilter();
                String.valueOf(strength);
                ((GlOESExposureFilter)filter).exposure = strength;
                break;
            }
            case 27: {
                final GlOESCatFilter selectedfilter2 = new GlOESCatFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n", 6);
                selectedfilter2.contrast = 1.2f;
                filter = selectedfilter2;
                break;
            }
            // Any type without a case of its own, including 0, falls back to a plain GlFilter.
            default: {
                filter = new GlFilter();
                break;
            }
        }
        filter.offsetR = strength;
        return filter;
    }
}
