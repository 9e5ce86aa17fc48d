/*
 * Abstract base with no members that only declares the OptionsBase interface for its subclasses.
 */
package unnamed;

public abstract class TdDelegateBase implements OptionsBase {
}
