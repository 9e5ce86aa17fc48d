/*
 * Holds a composite type resolver built from the default resolver followed by a shared no-op
 * checker, in that array order.
 */
package unnamed;

public final class RegistryHolder2 {
    public static final NoOpTypeChecker DEFAULT = new NoOpTypeChecker();
    public final CompositeTypeResolver registry;

    public RegistryHolder2() {
        int flags = ReflectionConstants.value;
        CompositeTypeResolver resolver = new CompositeTypeResolver(new TypeResolver[] {DefaultTypeResolver.INSTANCE, DEFAULT});
        this.registry = resolver;
    }
}
