package unnamed;

/**
 * Adds nothing to ElapsedNanoClock and uses its inherited behaviour unchanged.
 */
public final class DefaultClock extends ElapsedNanoClock {
}
