/*
 * Marker interface that adds no members to the base config marker.
 */
package unnamed;

public interface ConfigMarker extends ConfigMarkerBase {
}
