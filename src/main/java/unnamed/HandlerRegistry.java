package unnamed;

/** Registry of {@link Encoder}s by type. */
public interface HandlerRegistry {

  /** Registers an encoder for the given type. */
  HandlerRegistry register(Class cls, Encoder enc);
}
