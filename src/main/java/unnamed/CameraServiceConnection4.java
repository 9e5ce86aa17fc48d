/*
 * Connects a SnapshotFragment to the camera service. On connect it takes the service from the
 * binder, marks the fragment bound, notifies the service of the client, sends a start command and
 * restarts the fragment's status task on its handler. On disconnect or a dead binding it clears
 * the service references and the bound flag. Each callback catches and logs every exception, so a
 * failure part-way leaves the fragment's fields only partly updated rather than crashing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;

public final class CameraServiceConnection4 implements ServiceConnection
{
    public final SnapshotFragment owner;
    public CameraServiceConnection4(SnapshotFragment owner)
    {
        this.owner = owner;
    }
    @Override
    public void onBindingDied(ComponentName name) {
        try {
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            owner.service = null;
            owner.cameraXService = null;
            // isBound is null-checked here because the binding can die before the fragment has
            // created it.
            if(owner.isBound !=null){ owner.isBound.set(false); }
        }catch (Exception ex){Log.e("BVRUltimateTAG",ex.toString());}
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The cast only succeeds for a CameraServiceBinder; a ClassCastException falls through
            // to the catch and is logged.
            CameraServiceBinder binder = (CameraServiceBinder) service;
            owner.cameraXService = binder.service;
            owner.isBound.set(true);
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.startSNAPCameraXRedButton");
            owner.cameraXService.onClientBound();
            // The start command goes to the static CameraXService.instance, not to the service
            // reference just taken from the binder.
            CameraXService.instance.handleCommand(intent);

            // Removing the previous status task before posting a new one keeps a single status
            // loop per connection instead of stacking one per reconnect.
            if (owner.handler != null)
            {
                owner.handler.removeCallbacks(owner.statusUpdateTask);
            }
            owner.statusUpdateTask = new StatusUpdateTask(owner);
            owner.handler.post(owner.statusUpdateTask);
        }catch (Exception ex){Log.e("BVRUltimateTAG",ex.toString());}
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        try {
            // The service references and the bound flag are reset here.
            owner.service = null;
            owner.cameraXService = null;
            if(owner.isBound !=null){ owner.isBound.set(false); }
        }catch (Exception ex){Log.e("BVRUltimateTAG",ex.toString());}
    }

}
