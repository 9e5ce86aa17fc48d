/*
 * Handles the confirm button of the car-overlay dialog by pushing the dialog's chosen values into
 * a running CameraXService. The nine show flags are copied onto the service, and the font taken
 * from the spinner is resolved to a name. Flags, transparency, font and colour are saved to the
 * service's preferences, and overlayAlpha is updated. When overlays are enabled and the overlay
 * mode is not fixed, three overlays are rescaled and repositioned and then persisted. Last, the
 * service is refreshed, its two timestamps are cleared, and a refresh runnable is posted. The
 * arrays are held by reference, so they hold the dialog's values as of the click.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Spinner;

import com.selvitro.BVRUltimate.CameraXService;

public final class CarOverlayClickListener implements DialogInterface.OnClickListener {
        public final CameraXService cameraService;
        /**
         * Nine entries in this order: map, speed, telemetry, compass, altitude, trip, recording,
         * time, date.
         */
        public final boolean[] showFlags;
        public final boolean[] enabled;
        /**
         * Only index 0 is read; it is a percentage that is divided by 100 to give overlayAlpha.
         */
        public final int[] transparencies;
        public final int[] colors;
        public final String[] fontNames;
        /**
         * Only the first three entries are read, each paired with the same index of
         * baseWidthPctArr, xPctArr and yPctArr.
         */
        public final int[] overlayIndices;
        public final float[] baseWidthPctArr;
        public final float[] xPctArr;
        public final float[] yPctArr;
        public final Spinner fontSpinner;

        public CarOverlayClickListener(CameraXService cameraService, boolean[] showFlags, Spinner fontSpinner,
                                String[] fontNames, int[] transparencies, int[] colors, boolean[] enabled,
                                int[] overlayIndices, float[] baseWidthPctArr, float[] xPctArr, float[] yPctArr) {
            this.cameraService = cameraService;
            this.showFlags = showFlags;
            this.fontSpinner = fontSpinner;
            this.fontNames = fontNames;
            this.transparencies = transparencies;
            this.colors = colors;
            this.enabled = enabled;
            this.overlayIndices = overlayIndices;
            this.baseWidthPctArr = baseWidthPctArr;
            this.xPctArr = xPctArr;
            this.yPctArr = yPctArr;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            CameraXService current = CameraXService.instance;
            // Nothing is applied or saved unless the service is running and not shutting down.
            if (cameraService.serviceRunning && !cameraService.isShuttingDown()) {
                cameraService.showCarMap = showFlags[0];
                cameraService.showCarSpeed = showFlags[1];
                cameraService.showCarTelemetry = showFlags[2];
                cameraService.showCarCompass = showFlags[3];
                cameraService.showCarAltitude = showFlags[4];
                cameraService.showCarTrip = showFlags[5];
                cameraService.showCarRecording = showFlags[6];
                cameraService.showCarTime = showFlags[7];
                cameraService.showCarDate = showFlags[8];
                int selectedItemPosition = fontSpinner.getSelectedItemPosition();
                // A position outside fontNames, such as -1 when the spinner has no selection,
                // falls back to "default".
                String fontName = selectedItemPosition >= 0 && selectedItemPosition < fontNames.length
                        ? fontNames[selectedItemPosition]
                        : "default";
                SharedPreferences prefs = cameraService.prefs;
                // Without prefs the values still apply to the live service but are not stored;
                // apply() writes them asynchronously.
                if (prefs != null) {
                    prefs.edit().putBoolean("car_overlay_show_map", showFlags[0])
                            .putBoolean("car_overlay_show_speed", showFlags[1])
                            .putBoolean("car_overlay_show_telemetry", showFlags[2])
                            .putBoolean("car_overlay_show_compass", showFlags[3])
                            .putBoolean("car_overlay_show_altitude", showFlags[4])
                            .putBoolean("car_overlay_show_trip", showFlags[5])
                            .putBoolean("car_overlay_show_recording", showFlags[6])
                            .putBoolean("car_overlay_show_time", showFlags[7])
                            .putBoolean("car_overlay_show_date", showFlags[8])
                            .putInt("settings_transparent", transparencies[0])
                            .putString("overlay_text_font", fontName)
                            .putInt("FrameTextSelectedColor", colors[0]).apply();
                }
                // Example: transparencies[0] of 75 gives overlayAlpha 0.75.
                cameraService.overlayAlpha = transparencies[0] / 100.0F;
                if (enabled[0] && !CameraXService.isFixedMode(cameraService.overlayMode)) {
                    // Resize the overlays keeping their aspect ratio and keep them inside the frame.
                    for (int index = 0; index < 3; index++) {
                        OverlayElement overlay = cameraService.getOverlay(overlayIndices[index]);
                        if (overlay != null) {
                            // The old width is floored at 0.001 so a zero-width overlay cannot
                            // cause a division by zero.
                            float oldWidth = Math.max(0.001F, Math.abs(overlay.getWidth()));
                            float width = baseWidthPctArr[index];
                            // Height scales by the same factor as width to keep the aspect ratio,
                            // then is clamped to 0.025..1.5; for example, an old size of 0.4 by
                            // 0.2 with a new width of 0.3 gives a height of 0.2 * 0.3 / 0.4 =
                            // 0.15.
                            float height = CameraXService.clamp(Math.abs(overlay.getHeight()) * width / oldWidth,
                                    0.025F, 1.5F);
                            float xPct = xPctArr[index];
                            float halfWidth = width / 2.0F;
                            // The centre is kept half a width from each edge, so with width 0.3 x
                            // is clamped to 0.15..0.85.
                            float x = CameraXService.clamp(xPct, halfWidth, 1.0F - halfWidth);
                            float yPct = yPctArr[index];
                            float halfHeight = height / 2.0F;
                            // The bounds never narrow past 0.49..0.51, so a tall overlay still
                            // gets an ordered range; for example, height 1.2 would give 0.6..0.4,
                            // which becomes 0.49..0.51.
                            overlay.setPosition(x, CameraXService.clamp(yPct, Math.min(0.49F, halfHeight),
                                    Math.max(0.51F, 1.0F - halfHeight)));
                            overlay.setSize(width, height);
                            overlay.update();
                        }
                    }
                    // Saved once, after all three overlays have been adjusted.
                    cameraService.persistOverlays();
                }
                cameraService.refreshOverlay();
                cameraService.lastOverlayDrawMs = 0L;
                cameraService.lastOverlayUpdateMs = 0L;
                Handler handler = cameraService.handler;
                // serviceRunning is checked again before the post; a null handler skips only the
                // post, not the earlier steps.
                if (handler != null && cameraService.serviceRunning) {
                    handler.post(new OverlayRefreshRunnable(cameraService));
                }
            }
        }
    }
