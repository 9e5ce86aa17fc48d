/*
 * Runnable that works on a CameraPtzController's shared fields. "auto" uses the detected protocol,
 * or onvif when none was detected, and then either logs in to reolink or discovers onvif.
 * activeProtocol is set only when the controller is not released and the protocol is one of those
 * two.
 */
package unnamed;

import android.util.Log;

/**
 * Resolves the PTZ protocol to use, prepares its endpoint and reports the result.
 */
public final class PtzSetupTask implements Runnable {
    public final CameraPtzController cameraPtzController;

    public PtzSetupTask(CameraPtzController controller) {
        this.cameraPtzController = controller;
    }

    @Override
    public final void run() {
        try {
            String protocol;
            if ("auto".equals(this.cameraPtzController.configuredProtocol)) {
                protocol = this.cameraPtzController.detectedProtocol;
                if (protocol == null) protocol = "onvif";
            } else {
                protocol = this.cameraPtzController.configuredProtocol;
            }
            if ("reolink".equals(protocol)) this.cameraPtzController.loginReolink();
            else if ("onvif".equals(protocol)) this.cameraPtzController.discoverOnvif();
            // A released controller shows no status at all, and an unrecognised protocol shows a
            // generic ready message without setting activeProtocol.
            if (this.cameraPtzController.released || (!"reolink".equals(protocol) && !"onvif".equals(protocol))) {
                if (!this.cameraPtzController.released) this.cameraPtzController.showStatus("PTZ ready; hold direction");
            } else {
                this.cameraPtzController.activeProtocol = protocol;
                this.cameraPtzController.showStatus("PTZ ready (" + protocol + ")");
            }
        } catch (Exception e) {
            Log.w("", "PTZ endpoint setup failed (" + this.cameraPtzController.configuredProtocol + "): " + CameraPtzController.describeError(e));
            String message = CameraPtzController.describeError(e);
            // Long error text is cut to 90 characters, so a 120-character message shows only its
            // first 90.
            this.cameraPtzController.showStatus("PTZ setup: " + (message.length() > 90 ? message.substring(0, 90) : message));
        } finally {
            // Runs on success and on failure alike, so connecting is always cleared and a later
            // setup can begin.
            this.cameraPtzController.connecting = false;
        }
    }
}
