package unnamed;

/**
 * Holds one shared NO_OWNER marker instance.
 */
public abstract class OwnerTokens {

    /**
     * A token representing "no owner".
     */
    public static final DisposedMarker NO_OWNER = new DisposedMarker("NO_OWNER");
}
