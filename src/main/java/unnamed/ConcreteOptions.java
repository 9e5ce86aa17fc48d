package unnamed;

/**
 * Adds nothing to BaseOptions; it only makes it a concrete, instantiable type.
 */
public final class ConcreteOptions extends BaseOptions {
}
