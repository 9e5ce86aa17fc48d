/*
 * A marker interface that extends BaseSpec without adding any members.
 */
package unnamed;

public interface MarkerBundleSource extends BaseSpec {

}
