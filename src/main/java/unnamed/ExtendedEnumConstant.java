/*
 * Final EnumConstant subclass that only forwards its constructor arguments upward.
 */
package unnamed;

public final class ExtendedEnumConstant extends EnumConstant {
    public ExtendedEnumConstant(String descriptor, int ordinal, int initialCapacity) {
        super(descriptor, ordinal, initialCapacity);
    }
}
