/*
 * Final subclass of BaseRecord that adds no members.
 */
package unnamed;

public final class FinalRecord extends BaseRecord {
}
