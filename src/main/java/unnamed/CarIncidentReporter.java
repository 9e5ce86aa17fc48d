package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * What the CameraX service does with a Car Mode incident: if the incident's sensor is on in the
 * Car Mode settings, it is written to the incident list (with the clip being recorded), and the
 * clip is kept as an incident clip.
 */
public final class CarIncidentReporter implements Reporter {
    public final CameraXService service;

    public CarIncidentReporter(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onIncident(String type, float value) {
        CameraXService service = this.service;
        MotionDetector detector = service.motionDetector;
        if (!service.carModeActive || service.prefs == null || detector == null) {
            return;
        }
        String key = "IMPACT".equals(type) ? "car_smart_impact" : "HARD_BRAKE".equals(type) ? "car_smart_braking" : "car_smart_road_jolts";
        if (!service.prefs.getBoolean(key, true)) {
            return;
        }
        boolean recording = service.isRecording();
        detector.logEvent(type, value, null, null, recording && service.recordingUri != null ? service.recordingUri.toString() : null);
        if (recording) {
            service.pendingIncidentLabel = type;
            service.startDashcamEvent();
        }
    }
}
