/*
 * Declares an interface that adds nothing beyond BaseSpec.
 */
package unnamed;

public interface ExtendedMarker extends BaseSpec {
}
