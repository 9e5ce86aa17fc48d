/*
 * Holder pairing a CameraMapFragment with a WebcamEntry in two final fields; it has no behavior.
 */
package unnamed;

public final class ResultPair {
    public final CameraMapFragment base;
    public final WebcamEntry webcam;

    public ResultPair(CameraMapFragment cameraMapFragment, WebcamEntry webcamEntry) {
        this.base = cameraMapFragment;
        this.webcam = webcamEntry;
    }
}
