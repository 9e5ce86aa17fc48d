/*
 * A concrete OptionsHolderBase that adds no members of its own.
 */
package unnamed;

public final class DefaultOptionsHolder extends OptionsHolderBase {}
