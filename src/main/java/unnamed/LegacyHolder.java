/*
 * Final subclass of AbstractHolder that adds no members.
 */
package unnamed;

public final class LegacyHolder extends AbstractHolder {
}
