/*
 * A marker interface that extends BaseMarker without adding any members.
 */
package unnamed;

public interface SegmentationBundleMarker extends BaseMarker {

}
