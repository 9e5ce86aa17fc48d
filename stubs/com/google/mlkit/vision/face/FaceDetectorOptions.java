// Stand-in for ML Kit face detection's FaceDetectorOptions (com.google.mlkit:face-detection, not served).
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int CONTOUR_MODE_ALL = 2;

    public final int contourMode;

    private FaceDetectorOptions(int contourMode) {
        this.contourMode = contourMode;
    }

    public static final class Builder {
        private int contourMode;

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(contourMode);
        }
    }
}
