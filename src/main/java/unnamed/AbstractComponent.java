/*
 * Declares an abstract subtype of BaseParcelable that adds no members of its own.
 */
package unnamed;

public abstract class AbstractComponent extends BaseParcelable {

}
