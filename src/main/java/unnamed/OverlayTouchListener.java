/*
 * Lets the user drag the service's overlay. Each touch turns the raw screen position into overlay
 * coordinates, saves them to preferences and copies them into the controller's position. In
 * overlay mode 19 the event goes to handleOverlayTouch instead.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final MainService service;

    public OverlayTouchListener(MainService mainService) {
        this.service = mainService;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.service.overlayController == null) {
            // With no controller, the touch is consumed and nothing changes.
            return true;
        }
        if (this.service.overlayMode != 19) {
            try {
                MainService mainService = this.service;
                // Example: rawX 535 gives 1 - 395/790 = 0.5, rawX 140 gives 1 and rawX 930 gives
                // 0, so the axis is mirrored. Nothing clamps the result, so touches outside that
                // span give values outside 0 to 1.
                mainService.overlayPosX = 1.0f - ((motionEvent.getRawX() - 140.0f) / 790.0f);
                MainService mainService2 = this.service;
                // Example: rawY 450 gives 0, rawY 2099 gives 1 and rawY 1274 gives about 0.5;
                // touches outside that span fall outside 0 to 1.
                mainService2.overlayPosY = (motionEvent.getRawY() - 450.0f) / 1649.0f;
                MainService mainService3 = this.service;
                mainService3.preferences.edit().putFloat("posX", mainService3.overlayPosX).apply();
                MainService mainService4 = this.service;
                mainService4.preferences.edit().putFloat("posY", mainService4.overlayPosY).apply();
                motionEvent.getRawX();
                motionEvent.getRawY();
                MainService mainService5 = this.service;
                float f = mainService5.overlayPosY;
                OverlayController overlayController = mainService5.overlayController;
                float f2 = mainService5.overlayPosX;
                OverlayPosition position = overlayController.position;
                // A controller without a position keeps only the values already saved to
                // preferences.
                if (position != null) {
                    position.positionY = f;
                    position.positionX = f2;
                }
                // X comes from getX, relative to the touched view, while Y comes from getRawY in
                // screen coordinates.
                this.service.overlayPosXNew = (int) motionEvent.getX();
                this.service.overlayPosYNew = (int) motionEvent.getRawY();
                MainService mainService6 = this.service;
                mainService6.preferences.edit().putInt("posXNew", mainService6.overlayPosXNew).apply();
                MainService mainService7 = this.service;
                mainService7.preferences.edit().putInt("posYNew", mainService7.overlayPosYNew).apply();
                this.service.overlayController.getClass();
                return true;
            } catch (Exception e) {
                // Any failure is logged and the touch is reported as not handled.
                Log.e("BVRUltimateTAG", e.toString());
                return false;
            }
        }
        // In mode 19 the event is delegated and left unconsumed by returning false.
        this.service.handleOverlayTouch(motionEvent);
        return false;
    }
}
