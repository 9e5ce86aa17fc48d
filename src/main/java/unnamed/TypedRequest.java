/*
 * Concrete TypedRequestBase that passes its owner, class and name straight to the superclass.
 */
package unnamed;

public final class TypedRequest extends TypedRequestBase {
    public TypedRequest(RequestOwner builder, Class clazz, Object name) {
        super(builder, clazz, name);
    }
}
