/*
 * Abstract class with no members of its own; subclasses inherit only the OptionsBase contract.
 */
package unnamed;

public abstract class AbstractTdHandler implements OptionsBase {
}
