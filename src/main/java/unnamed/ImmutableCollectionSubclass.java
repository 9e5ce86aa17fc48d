package unnamed;

/**
 * Abstract subtype of CollectionBase that adds no members of its own.
 */
public abstract class ImmutableCollectionSubclass extends CollectionBase {
}
