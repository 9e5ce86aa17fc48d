/*
 * Abstract subclass of BaseParcelable that declares no members and adds no behavior.
 */
package unnamed;

public abstract class AbstractSavedState extends BaseParcelable {
}
