/*
 * Marker interface that adds no members to RegistryDependency, only a separate type name.
 */
package unnamed;

public interface ManagedComponent extends RegistryDependency {}
