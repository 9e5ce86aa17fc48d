package unnamed;

/**
 * Told by the Car Mode motion detector of a driving incident: "IMPACT", "HARD_BRAKE" or
 * "ROAD_JOLT", with its strength (m/s²).
 */
public interface Reporter {
    void onIncident(String type, float value);
}
