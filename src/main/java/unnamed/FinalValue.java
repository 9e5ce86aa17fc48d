/*
 * Final subclass of BaseValue that adds no members.
 */
package unnamed;

public final class FinalValue extends BaseValue {
}
