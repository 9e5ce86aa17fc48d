/*
 * An OptionsBase implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyOptions implements OptionsBase {
}
