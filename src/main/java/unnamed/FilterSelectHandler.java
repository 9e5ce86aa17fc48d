/*
 * Applies the filter a user picks from the filter list to a shared FilterController.
 * onFilterSelected first records the item's type and shows or hides the seek bar, progress text
 * and frame panels for that type. It then builds the matching filter object into
 * controller.charger, taking its strength from the seek bar that the first step has just set. Most
 * types finish by saving the type to preferences and refreshing the preview renderer. Type 0x1A
 * instead toggles the extended mode: it either turns it off and rebuilds the list items, or asks
 * for confirmation in a dialog.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

public final class FilterSelectHandler implements FilterSelectListener {
    /**
     * Shared state that every selection reads and writes: type, views, preferences, filter list
     * and the current filter object in charger.
     */
    public final FilterController controller;
    /**
     * Handed back to controller.filterList when the extended items are removed, so the list
     * redraws without them.
     */
    public final FilterListenerHolder adapter;

    /**
     * Both references are stored as given; the dialog listeners built in onFilterSelected receive
     * this handler and can reach them through these public fields.
     */
    public FilterSelectHandler(FilterController controller, FilterListenerHolder adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    /**
     * The result depends only on filterItem.type; position is not read. Any exception thrown along
     * the way is caught and logged, so a failure partway leaves the controller with whatever was
     * already changed, such as a new filterType or altered view visibility.
     */
    @Override
    public final void onFilterSelected(FilterItem filterItem, int position) {

        FilterController controller = this.controller;
        try {
            // Set first because both switches and the final save read controller.filterType rather
            // than filterItem.type.
            controller.filterType = filterItem.type;
            View hintView = controller.hintView;
            if(hintView != null) {
                // 8 is View.GONE; the hint is hidden on every selection and nothing here shows it
                // again.
                hintView.setVisibility(8);
            }
            // Only handles visibility. For the listed types the seek bar is shown and primed from
            // preferences. Type 7 shows the frame panels and leaves the seek bar and text as they
            // were. All other types hide the seek bar.
            switch(controller.filterType) {
                case 1: 
                case 5: 
                case 6: 
                case 8: 
                case 10: 
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 25: {
                    controller.filterSeekBar.setVisibility(0);
                    // Reads the stored fraction, scales it by 100 and truncates to an int. For
                    // example, a stored 0.5 gives progress 50, and the 0.35 default gives 35. The
                    // second switch reads the bar back, so this step must run before it.
                    int progress = (int)(100.0f * controller.preferences.getFloat("opengl_progress", 0.35f));
                    controller.filterSeekBar.setProgress(progress);
                    controller.progressText.setVisibility(0);
                    // Shows the same integer that was written to the bar, so text and bar agree,
                    // e.g. "50".
                    controller.progressText.setText(String.valueOf(progress));
                    break;
                }
                case 7: {
                    // 0 is View.VISIBLE. The three frame views are shown while the level and
                    // accessory panels are hidden, so only one option panel is visible for this
                    // type.
                    controller.frameModeLinearLayout.setVisibility(0);
                    controller.frameOptionsView.setVisibility(0);
                    controller.frameValueView.setVisibility(0);
                    controller.levelOptionsView.setVisibility(8);
                    controller.accessoryOptionsView.setVisibility(8);
                    break;
                }
                default: {
                    // Types without an adjustable strength get no slider; both views are removed
                    // from layout with View.GONE.
                    controller.filterSeekBar.setVisibility(8);
                    controller.progressText.setVisibility(8);
                }
            }
            // Builds the filter object into controller.charger. Types 1, 5, 8 and 10 take their
            // strength from the bar's progress divided by 100, so the 50 set above becomes 0.5.
            // Types 12 to 14, 0, and any value outside the listed ones fall through to
            // DefaultFilter.
            switch(controller.filterType) {
                case 1: {
                    controller.charger = new IntensityFilter();
                    // Relies on the progress set in the first switch; with the 0.35 default the
                    // strength is 35 / 100 = 0.35.
                    float f = ((float)controller.filterSeekBar.getProgress()) / 100.0f;
                    Float.toString(f);
                    ((IntensityFilter)controller.charger).strength = f;
                    break;
                }
                case 2: {
                    controller.charger = new PassthroughFilter();
                    break;
                }
                case 3: {
                    controller.charger = new NoneFilter();
                    // The level list is shown after the filter is assigned, so the list opens with
                    // the new filter already current.
                    controller.showFilterLevelList();
                    break;
                }
                case 4: {
                    // The vertex shader passes position and texture coordinates through unchanged,
                    // and the fragment shader copies sTexture as is. The fixed strength of 1.2 is
                    // set on the object, not read from the seek bar, even though the bar is hidden
                    // for this type.
                    SharpenFilter sharpenFilter = new SharpenFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
                    sharpenFilter.strength = 1.2f;
                    controller.charger = sharpenFilter;
                    break;
                }
                case 5: {
                    controller.charger = new ContrastFilter();
                    // Same scaling as type 1: progress 35 becomes strength 0.35.
                    float f1 = ((float)controller.filterSeekBar.getProgress()) / 100.0f;
                    Float.toString(f1);
                    ((ContrastFilter)controller.charger).strength = f1;
                    break;
                }
                case 6: {
                    controller.charger = new GrayscaleFilter();
                    break;
                }
                case 7: {
                    controller.charger = new SepiaFilter();
                    break;
                }
                case 8: {
                    controller.charger = new BrightnessFilter();
                    // Unlike the neighbouring cases, the strength is assigned without the
                    // Float.toString call; the value is the same progress / 100.
                    float f2 = ((float)controller.filterSeekBar.getProgress()) / 100.0f;
                    ((BrightnessFilter)controller.charger).strength = f2;
                    break;
                }
                case 9: {
                    controller.charger = new ColorInvertFilter();
                    break;
                }
                case 10: {
                    controller.charger = new SaturationFilter();
                    // Progress 50 gives a strength of 0.5 on the SaturationFilter.
                    float f3 = ((float)controller.filterSeekBar.getProgress()) / 100.0f;
                    Float.toString(f3);
                    ((SaturationFilter)controller.charger).strength = f3;
                    break;
                }
                case 11: {
                    controller.charger = new VignetteFilter();
                    break;
                }
                default: {
                    // The nested switch takes the types past 11. Types 12 to 14 have no case at
                    // either level and end in DefaultFilter.
                    switch(controller.filterType) {
                        case 15: {
                            // The accessory list is opened before the HueFilter is assigned; type
                            // 0x1B follows the same order.
                            controller.showAccessoryList();
                            controller.charger = new HueFilter();
                            break;
                        }
                        case 16: {
                            // The fragment shader maps each channel c to 1 - exp(-4c) and then
                            // raises it to 1/offsetR. For c = 0.25 and offsetR = 1, that is 1 -
                            // e^-1, about 0.632.
                            controller.charger = new ToneMapFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvarying vec2 v_TexCoordinate;\n uniform float offsetR;\nvoid main ()\n{\n   vec3 fragment = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   float exposure = 4.0;\n   vec3 toneMapped = vec3(1.0) - exp(-fragment * exposure);\n   gl_FragColor.rgb = pow(toneMapped, vec3(1.0 / offsetR));\n}");
                            break;
                        }
                        case 17: {
                            controller.charger = new MirrorFilter();
                            break;
                        }
                        case 18: {
                            // The output keeps only the green channel of pow(rgb, offsetR), with
                            // red and blue forced to 0 and the source alpha kept. With offsetR =
                            // 2, a green of 0.5 becomes 0.25.
                            controller.charger = new GreenChannelFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n // test\n uniform float offsetR;\nvoid main (){\n     lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n     gl_FragColor =  vec4(0, pow(textureColor.rgb, vec3(offsetR)).g, 0, textureColor.a);\n    }");
                            break;
                        }
                        case 19: {
                            controller.charger = new PixelateFilter();
                            // The filter is assigned before the shape list is shown, the opposite
                            // order to the accessory cases.
                            controller.showShapeList();
                            break;
                        }
                        case 20: {
                            // Runs a 3x3 neighbour difference with a step of 1/720 in texture
                            // space. A pixel whose gradient magnitude exceeds 0.5 in any channel
                            // turns black. Otherwise its luminance picks a colour: below 0.25
                            // gives dark gray 20/255, 0.25 up to 0.4 gives the diagonal stripe
                            // pattern, and anything brighter gives white.
                            controller.charger = new ComicEdgeFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n \nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\n\nvec3 StripsPattern(vec2 position)\n{\nvec2 p = (position - 0.5) * 500.;\n\nfloat angle = 0.7;\nvec2 direction = vec2(cos(angle), sin(angle));\n\nfloat brightness = cos(dot(p, direction)); \nvec3 color = vec3(1.-brightness);\n\n\nfloat gray = dot(color, W);\nif(gray > 0.5)\nreturn vec3(220./255., 220./255., 220./255.);\nelse\nreturn vec3(120./255., 120./255., 120./255.);\n}void main (){\nvec3 color;\nvec3 border;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y - dy)).rgb;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nfloat gray = dot(sample4, W);\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\nif(gray < 0.25)\ncolor = vec3(20./255., 20./255., 20./255.);\nelse if(gray >= 0.25 && gray < 0.4)\ncolor = StripsPattern(v_CamTexCoordinate);\nelse \ncolor = vec3(1.);\n}\n   gl_FragColor = vec4(color, 1.0);\n}");
                            break;
                        }
                        case 21: {
                            // Screen-blends a pink-to-purple gradient, set by the texture
                            // coordinates, at alpha 0.4, then applies contrast 0.2. The contrast
                            // slope is tan(1.2 * PI / 4), about 1.376, so a channel of 0.7 becomes
                            // 0.2 * 1.376 + 0.5, about 0.775, capped at 1.
                            controller.charger = new WarmGradientFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvec4 RandomGradientWarm() {\n\nvec4 color;\n  vec3 purple = vec3(180./255., 151./255., 202./255.);\n  vec3 pink = vec3(213./255., 66./255., 108./255.);\n\n  color.r = v_CamTexCoordinate.y * (purple.r - pink.r) + pink.r;\n  color.g = v_CamTexCoordinate.y * (purple.g - pink.g) + pink.g;\n  color.b = v_CamTexCoordinate.x * (purple.b - pink.b) + pink.b;\ncolor.a = 1.;\n\nreturn color;\n\n}\n\nvec3 ScreenBlend(vec3 maskPixelComponent, float alpha, vec3 imagePixelComponent) {\nreturn 1.0 - (1.0 - (maskPixelComponent * alpha)) * (1.0 - imagePixelComponent);\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\nconst highp vec3 weight = vec3(0.2125, 0.7154, 0.0721);\nvoid main ()\n{\n   vec3 color = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   vec4 layer_color = RandomGradientWarm();\n   color = ScreenBlend(layer_color.rgb,  .4,  color);\n   color = contrast(color, 0.2);\n   gl_FragColor = vec4(color, 1.0);\n}");
                            break;
                        }
                        case 22: {
                            // Luminance of 0.9 or more turns white and 0.1 or less turns black.
                            // Mid-tones from 0.4 to 0.6 get a blue overlay where locate returns 0,
                            // that is within 4 units of a multiple of 16 on a 1/720 grid. Every
                            // pixel then goes through brightness 0.1, contrast 0.2 and saturation
                            // 0.3, in that order.
                            controller.charger = new CartoonDotFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nfloat divation(float a, float b){\nfloat f = floor(a/b);\nfloat c = ceil(a/b);\nreturn min((a - b*f), (c*b - a));\n}\nfloat locate(vec2 pos, float dx, float dy, float radius, float interval){\nfloat x = pos.x/dx;\nfloat y = pos.y/dy;\nfloat mod_x = divation(x, interval);\nfloat mod_y = divation(y, interval);\nfloat mod_r = sqrt(mod_x*mod_x + mod_y*mod_y);\nif(mod_r < radius)\nreturn 0.0;\nelse \nreturn mod_r;\n}\n\nvec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\nvec3 underlay = underlayComponent * alpha;\nreturn underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n}\nvec3 brightness(vec3 color, float brightness) {\nfloat scaled = brightness / 2.0;\nif (scaled < 0.0) {\nreturn color * (1.0 + scaled);\n} else {\nreturn color + ((1.0 - color) * scaled);\n}\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\n\nvec3 saturation(vec3 color, float sat) {\nfloat luminance = dot(color, W);\nvec3 gray = vec3(luminance, luminance, luminance);\n\nvec3 satColor = mix(gray, color, sat+1.0);\nreturn satColor;\n}\nvoid main (){\n   vec3 color;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\ncolor = texture2D(camTexture, v_CamTexCoordinate).rgb;\nfloat gray = dot(color, W);\n\n//if bright, set to white\nif(gray >= 0.9)\ncolor = vec3(1.);\n\n//middle gray, overlay with dot!\nif(gray >=0.4 && gray < 0.6){\nif(locate(v_CamTexCoordinate, dx, dy, 4., 16.) == 0.0)\ncolor = overlay(vec3(0.,0.,0.8), color, 1.0);\n}\n\n//if dark, set to black\nif(gray <= 0.1)\ncolor = vec3(0.);\n\ncolor = brightness(color, 0.1);\ncolor = contrast(color, 0.2);\ncolor = saturation(color, 0.3);   gl_FragColor = vec4(color, 1.0);\n}");
                            break;
                        }
                        case 23: {
                            // Offsets the sample point by sin(80 * coordinate) * 0.003 on each
                            // axis, then runs the same edge test as type 20 on the moved point.
                            // Edge pixels turn black and the rest keep the moved sample. The
                            // result is finally quantized with floor(c * 10) * 0.1, so 0.47
                            // becomes 0.4.
                            controller.charger = new CircularWarpEdgeFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n vec2 circular(vec2 position){\nvec2 p = position;\np.x = p.x + sin(p.y*80.)*0.003;\np.y = p.y + sin(p.x*80.)*0.003;\n\nreturn p;\n}\nvoid main (){\nvec3 color;\t\nvec2 p = circular(v_CamTexCoordinate);\n\n//find the edge and draw\nvec3 border;\t\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(p.x - dx, p.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(p.x - dx, p.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(p.x - dx, p.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(p.x, p.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(p.x, p.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(p.x, p.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(p.x + dx, p.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(p.x + dx, p.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(p.x + dx, p.y - dy)).rgb;\n\n//color = (sample0 + sample1 + sample2 + sample3 + sample4 + sample5 + sample6 + sample7 + sample8) / 9.0;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\ncolor = texture2D(camTexture, p).rgb;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                            break;
                        }
                        case 24: {
                            // Compares the luminance of 14 samples, at offsets of up to two 1/720
                            // steps around the pixel, and keeps the brightest. The start value of
                            // -1 ensures the first sample is always taken, since luminance is
                            // never negative. The winner is then quantized to tenths as in type
                            // 23.
                            controller.charger = new MaxLuminancePixelFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n const vec3 W = vec3(0.2125, 0.7154, 0.0721);void main (){\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\nfloat tempLumi;\nfloat minLumi = -1.0;\nfloat Quantize = 10.;\nvec3 color;\n\n//Go through all the the random selected pixels in a 5x5 patch to find the hightest\n\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample0, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample0;\n}\n\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample1, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample1;\n}\n\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\ntempLumi = dot(sample2, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample2;\n}\n\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample4, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample4;\n}\n\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample6, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample6;\n}\n\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample7, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample7;\n}\n\nvec3 sample9 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample9, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample9;\n}\n\nvec3 sample10 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - 2.* dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample10, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample10;\n}\n\nvec3 sample11 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - 2.* dy)).rgb;\ntempLumi = dot(sample11, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample11;\n}\n\nvec3 sample12 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample12, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample12;\n}\n\nvec3 sample13 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample13, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample13;\n}\n\nvec3 sample14 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample14, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample14;\n}\n\nvec3 sample15 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + 2. *dy)).rgb;\ntempLumi = dot(sample15, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample15;\n}\n\nvec3 sample16 = texture2D(camTexture, vec2(v_CamTexCoordinate.x- 2.*dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample16, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample16;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                            break;
                        }
                        case 25: {
                            // Rounds every channel, alpha included, to steps of 1 / k, where k =
                            // offsetR * 2.6. With offsetR = 1, k is 2.6, and a channel of 0.5
                            // gives floor(1.8) / 2.6, about 0.385.
                            controller.charger = new QuantizeFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nuniform float offsetR;\nvoid main (){\n lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n gl_FragColor = floor((textureColor * offsetR * 2.6) + vec4(0.5)) / (offsetR * 2.6);\n}");
                            break;
                        }
                        case 0x1A: {
                            // Toggles extended (dual camera) mode: turning it off removes the extended items from the list
                            if(controller.allowExtended) {
                                // commit() writes the preference synchronously, so the stored
                                // value is already off before the list is rebuilt.
                                controller.preferences.edit().putBoolean("AllowExtended", false).commit();
                                controller.allowExtended = false;
                                // Duration 1 is Toast.LENGTH_LONG.
                                Toast.makeText(controller.context, "Extended canceled", 1).show();
                                // Each of the five extended items is removed only if it has been
                                // created; a null field means that item was never added and is
                                // skipped.
                                FilterItem filterItem1 = controller.dualFilter;
                                if(filterItem1 != null) {
                                    controller.filterItems.remove(filterItem1);
                                }
                                FilterItem filterItem2 = controller.dualMagicFilter;
                                if(filterItem2 != null) {
                                    controller.filterItems.remove(filterItem2);
                                }
                                FilterItem filterItem3 = controller.dualWideFilter;
                                if(filterItem3 != null) {
                                    controller.filterItems.remove(filterItem3);
                                }
                                FilterItem filterItem4 = controller.dualMagic2Filter;
                                if(filterItem4 != null) {
                                    controller.filterItems.remove(filterItem4);
                                }
                                FilterItem filterItem5 = controller.disableExtendedFilter;
                                if(filterItem5 != null) {
                                    controller.filterItems.remove(filterItem5);
                                }
                                // A fresh item with type 0x1A replaces the removed ones. Picking
                                // it again routes back to this case, where allowExtended is now
                                // false and the confirmation dialog opens.
                                controller.allowExtendedFilter = new FilterItem("Allow\nExtended", 0x1A);
                                controller.filterItems.add(controller.allowExtendedFilter);
                                // Setting the adapter again makes the list show the removed and
                                // added items.
                                controller.filterList.setAdapter(this.adapter);
                                break;
                            }
                            // Reached only when allowExtended is false. The dialog is only shown
                            // here; the preference and the flag are not touched in this branch,
                            // and the outcome is left to the Proceed and Cancel listeners, which
                            // receive this handler.
                            AlertDialogBuilder builder = new AlertDialogBuilder(new ThemedDialogContext(controller.context, 2132018882), 0);
                            // Uses the platform's camera menu icon for the dialog.
                            builder.params.iconId = android.R.drawable.ic_menu_camera;
                            AlertDialogBuilder dialogBuilder = builder.setTitle("Allow Extended");
                            dialogBuilder.params.message = "This will allow dual camera access, this feature is highly experimantal and supported only on high end devices. and not all of those. disable it on errors. please report to us about errors.";
                            dialogBuilder.setPositiveButton("Proceed", new ProceedClickListener(this));
                            dialogBuilder.setNegativeButton("Cancel", new CancelClickListener(this));
                            // show() returns at once, before the user chooses, so execution
                            // continues to the final check while the dialog is still open.
                            dialogBuilder.show();
                            break;
                        }
                        case 0x1B: {
                            controller.showAccessoryList();
                            // Uses the same pass-through shader pair and the fixed 1.2 strength as
                            // type 4, with the accessory list opened first.
                            AccessoryFilter accessoryFilter = new AccessoryFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
                            accessoryFilter.strength = 1.2f;
                            controller.charger = accessoryFilter;
                            break;
                        }
                        default: {
                            // The fallback for type 0, types 12 to 14 and any unlisted value, so
                            // charger is always replaced for every type except 0x1A.
                            controller.charger = new DefaultFilter();
                        }
                    }
                }
            }
            // Type 0x1A is only a toggle. It is never saved as the selected filter and never
            // pushes a renderer update, so the previous filter stays both in preferences and in
            // charger.
            if(controller.filterType != 0x1A) {
                // commit() persists the type synchronously, so the value is stored before the
                // renderer is told to update.
                controller.preferences.edit().putInt("selectedFilterType", controller.filterType).commit();
                // The renderer is refreshed only while it exists and preview is active. Otherwise
                // the new charger waits until whatever later reads it.
                if(controller.previewRenderer != null && controller.previewActive.get()) {
                    controller.previewRenderer.updateFilter(true);
                }
            }
        }
        catch(Exception exception0) {
            // Only the exception's toString is logged, with no stack trace, and nothing is shown
            // to the user.
            Log.e("BVRUltimateTAG", exception0.toString());
        }
    }
}
