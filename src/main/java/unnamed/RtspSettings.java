package unnamed;

/**
 * Detection and recording settings of one network camera watched by RtspHeadlessRenderer. mode is
 * "detect" (clips start on detections) or "continuous".
 */
public final class RtspSettings {
    public String mode;
    public boolean detectPersons;
    public boolean detectVehicles;
    public boolean detectAnimals;
    public boolean recordEnabled;
    public boolean continuousEnabled;
    public boolean recordOnDetect;
    public boolean recordOnEvent;
}
