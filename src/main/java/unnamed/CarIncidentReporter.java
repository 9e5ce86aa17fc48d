package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * What the CameraX service does with a Car Mode incident: if the incident's sensor is on in the
 * Car Mode settings, it is written to the incident list; while recording, the clip is marked as an
 * incident clip and the incident is written with it once it is finalized.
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
        if (service.isRecording()) {
            // Written once the clip being recorded is finalized, with that clip's video.
            service.pendingIncidentLabel = type;
            service.incidentValue = value;
            service.startDashcamEvent();
        } else {
            detector.logEvent(type, value, null, null, null);
        }
    }
}
