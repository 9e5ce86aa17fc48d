/*
 * Click handler that asks MainService to zoom out, sending the ZoomOut command only while the
 * service is running and the fragment holds a binding; otherwise the click is ignored.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class ZoomOutClickListener2 implements View.OnClickListener
{
    public final CameraFragment2 fragment;
    public ZoomOutClickListener2(CameraFragment2 cameraFragment2)
    {
        this.fragment = cameraFragment2;
    }
    @Override
    public final void onClick(View view)
    {
        if (MainService.isRunning && this.fragment.serviceBound.get())
        {
            this.fragment.service.sendCommand("ZoomOut");
        }
    }
}
