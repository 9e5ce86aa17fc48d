/*
 * Interface that extends AdBundleProcessor without adding any members.
 */
package unnamed;

public interface DataPlugin extends AdBundleProcessor {
}
