/*
 * Marker interface that adds no members of its own to BaseSpec.
 */
package unnamed;

public interface ProviderContract extends BaseSpec {
}
