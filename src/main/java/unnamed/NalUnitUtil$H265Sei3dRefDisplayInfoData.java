package unnamed;

/**
 * A snapshot of the CameraX service's state for the camera screens: the file being written and
 * the service state code (leftViewId), e.g. 20 while recording, 10 or 30 when stopped.
 */
public final class NalUnitUtil$H265Sei3dRefDisplayInfoData {
    public final String fileName;
    public final int leftViewId;

    public NalUnitUtil$H265Sei3dRefDisplayInfoData(String fileName, int leftViewId) {
        this.fileName = fileName;
        this.leftViewId = leftViewId;
    }
}
