package unnamed;

/**
 * Abstract base with no members.
 */
public abstract class AbstractOptions2 {
}
