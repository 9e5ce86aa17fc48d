/*
 * Handles a double tap by moving ScreenRecordService's shared outlineShape field to the next of
 * four values and reapplying the outline to the camera view. In display mode 20 it also applies
 * the outline to the projector view. Any exception is logged through the service and swallowed,
 * and the tap is still reported as handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvitro.recorderengine.AutoFitTextureProjectorView;
import com.selvitro.recorderengine.ScreenRecordService;

public final class DoubleTapListener2 extends GestureDetector.SimpleOnGestureListener
{
    public final ScreenRecordService service;

    public DoubleTapListener2(ScreenRecordService service)
    {
        this.service = service;
    }
    
    public final boolean onDoubleTap(MotionEvent event)
    {
        ScreenRecordService recorder = this.service;

        try
        {
            // Cycle through the four outline shapes
            ++recorder.outlineShape;
            // Wraps after the last shape: 3 increments to 4, which resets to 0.
            if (recorder.outlineShape >= 4)
            {
                recorder.outlineShape = 0;
            }

            recorder.applyOutline(recorder.cameraView, true);
            recorder.cameraView.invalidateOutline();

            // The projector view is updated only in mode 20 and only when it exists, and it gets
            // false where the camera view got true.
            if (recorder.displayMode == 20)
            {
                AutoFitTextureProjectorView projectorView = recorder.projectorView;
                if (projectorView != null)
                {
                    recorder.applyOutline(projectorView, false);
                }
            }
        }
        catch (Exception e)
        {
            ScreenRecordService.logError(e.toString());
        }

        return true;
    }
}
