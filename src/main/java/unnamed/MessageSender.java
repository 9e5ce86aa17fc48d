/*
 * Runnable that forwards a request to the camera view's handler thread by posting a message, so
 * the work runs on that thread and not on the caller's.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.testaudiovideosample.CameraGLView;

public final class MessageSender implements Runnable {
    public final CameraGLView cameraView;
    public final int messageWhat;

    public MessageSender(CameraGLView cameraGLView, int i) {
        this.cameraView = cameraGLView;
        this.messageWhat = i;
    }

    @Override
    public final void run() {
        try {
            CameraGLView cameraGLView = this.cameraView;
            Handler cameraHandler = cameraGLView.cameraHandler;
            // If the handler is not set yet, the request is dropped without an error.
            if (cameraHandler != null) {
                int i = this.messageWhat;
                try {
                    // The message code is always 5; the stored value travels as arg1, with arg2
                    // set to 0 and no object attached.
                    cameraHandler.sendMessage(cameraHandler.obtainMessage(5, i, 0, null));
                } catch (Exception e) {
                    Log.e("CameraGLView", e.toString());
                }
            }
        } catch (Exception e2) {
            // Any exception while reading the view or its handler is logged and not rethrown.
            Log.e("CameraGLView", e2.toString());
        }
    }
}
