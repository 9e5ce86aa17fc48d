package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

public final class RawTestStarter implements Runnable {

    public final MainService service;

    public RawTestStarter(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        MainService service = this.service;
        MainService instance = MainService.instance;

        // Starts only when not shutting down, not already recording RAW, and no recorder exists;
        // otherwise only a skip is logged.
        boolean allow = !service.isShuttingDown &&
                !service.isRawRecording &&
                service.rawRecorder == null;

        String message;

        if (allow) {

            // Test ends 8000 ms from now
            service.rawTestEndTime = SystemClock.elapsedRealtime() + 8000L;

            // Request an immediate RAW test
            service.rawTestImmediate = true;
            service.rawTestRequested = true;

            // Start recording
            service.startRawRecording();

            // The log text repeats the 8000 ms and immediate flag set above, so keep them
            // matching.
            message = "RAW TEST RECORDING START 8000 ms immediate=true";

        } else {

            message = "RAW TEST RECORDING START skipped";
        }

        service.log(message);
    }
}
