package unnamed;

/**
 * A place found by the place search: its label and position.
 */
public final class PlaceResult {
    public final String name;
    public final double lat;
    public final double lon;

    public PlaceResult(String name, double lat, double lon) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }
}
