/*
 * Declares a final subclass of LinkedNode that adds no members of its own.
 */
package unnamed;

public final class SettingsStateHolder extends LinkedNode {
}
