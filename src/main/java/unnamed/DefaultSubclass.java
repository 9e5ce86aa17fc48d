package unnamed;

/**
 * Adds nothing, giving AbstractBase a concrete type to instantiate.
 */
public final class DefaultSubclass extends AbstractBase {
}
