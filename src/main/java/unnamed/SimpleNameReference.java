package unnamed;

/**
 * Property-style reference that, when invoked, returns the simple class name of its bound receiver
 * object.
 */
public final class SimpleNameReference extends PropertyReferenceBase implements NoArgFunction {
    public SimpleNameReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }
}
