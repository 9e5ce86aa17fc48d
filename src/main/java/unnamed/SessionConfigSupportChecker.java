/*
 * Asks the camera framework, through a CameraDeviceSetup for one camera id, whether a session
 * configuration is supported, and maps the answer to a SessionSupportResult: 1 when supported, 2
 * when not. The setup object is obtained once in the constructor and reused for every query.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;

public final class SessionConfigSupportChecker implements SessionConfigQuery {
    public final CameraDevice.CameraDeviceSetup deviceSetup;

    public SessionConfigSupportChecker(CameraManager manager, String cameraId) {
        CameraDevice.CameraDeviceSetup cameraDeviceSetup;
        try {
            // getCameraDeviceSetup can throw the checked CameraAccessException, so construction
            // fails with that exception unwrapped instead of yielding an instance without a setup.
            cameraDeviceSetup = manager.getCameraDeviceSetup(cameraId);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        this.deviceSetup = cameraDeviceSetup;
    }

    @Override
    public final SessionSupportResult checkSessionConfiguration(SessionConfiguration configuration) {
        boolean sessionConfigurationSupported;
        try {
            // The support query can also throw checked exceptions; they reach the caller
            // unchanged, with no result produced.
            sessionConfigurationSupported = this.deviceSetup.isSessionConfigurationSupported(configuration);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        int supportResult;

        supportResult = sessionConfigurationSupported ? 1 : 2;
        String buildDate = System.getProperty("ro.build.date.utc");

        if (buildDate != null) {
            try {
                Long.parseLong(buildDate);
            } catch (NumberFormatException ignored) {

            }
        }
        return new SessionSupportResult(supportResult);
    }

    // Rethrows a checked camera exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast is erased at runtime, so the original throwable propagates as
        // itself; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
