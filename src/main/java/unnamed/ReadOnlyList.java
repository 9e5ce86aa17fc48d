/*
 * Marks a List type as also an ImmutableCollectionMarker, adding no methods.
 */
package unnamed;

import java.util.List;

public interface ReadOnlyList extends List, ImmutableCollectionMarker {}
