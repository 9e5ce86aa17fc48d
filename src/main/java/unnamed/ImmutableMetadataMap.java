/*
 * Map type that also has ImmutableCollectionMarker as a supertype and adds a snapshot() method
 * returning an Object.
 */
package unnamed;

import java.util.Map;

public interface ImmutableMetadataMap extends Map, ImmutableCollectionMarker {
  Object snapshot();
}
