/*
 * Final ReferenceBase subclass that passes a class and an object to its parent constructor.
 */
package unnamed;

public final class TypedReference extends ReferenceBase {
    public TypedReference(Class cls, Object obj) {
        super(cls, obj);
    }
}
