/*
 * Turns a keyset into a wrapped primitive. After confirming the keyset has a valid primary, it
 * converts each enabled entry with the supplied factory and files it in a primitive set under its
 * key's output prefix. The primary entry is then converted once more to serve as the direct
 * primitive. BINDING pairs SerializedKey with KeyPrimitive and a creator, INSTANCE is the shared
 * instance, and the input and output classes are both KeyPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimaryKeyFactory implements ClassSource {
    public static final PrimaryKeyFactory INSTANCE = new PrimaryKeyFactory();
    public static final KeyPrimitiveBinding BINDING;

    static {
        Class keyClass = SerializedKey.class;
        Class primitiveClass = KeyPrimitive.class;
        KeyPrimitiveCreator creator = new KeyPrimitiveCreator();
        BINDING = new KeyPrimitiveBinding(keyClass, primitiveClass, creator);
    }

    @Override
    public final Object wrap(Keyset keyset, PrimitiveFactory factory) throws GeneralSecurityException {
        if (KeysetValidator.hasValidPrimary(keyset)) {
            WrappedPrimitive wrapped = null;
            PrimitiveSetBuilder builder = new PrimitiveSetBuilder();
            for (int i = 0; i < keyset.entries.size(); i++) {
                KeysetEntry entry = keyset.getEntry(i);
                // Entries with any other status are left out of the set; the primary is still
                // converted separately below.
                if (entry.status == CameraState.ENABLED) {
                    KeysetKey key = entry.key;
                    OutputPrefix prefix;
                    // Only PrefixedKey and SerializedKey expose an output prefix here. Any other
                    // key class aborts the whole wrap with a GeneralSecurityException naming its
                    // class and parameters.
                    if (key instanceof PrefixedKey) {
                        prefix = ((PrefixedKey) key).getOutputPrefix();
                    } else if (key instanceof SerializedKey) {
                        prefix = ((SerializedKey) key).getOutputPrefix();
                    } else {
                        String className = String.valueOf(key.getClass().getName());
                        String parameters = String.valueOf(key.getParameters());
                        throw new GeneralSecurityException(new StringBuilder(className.length() + 56 + parameters.length()).append("Cannot get output prefix for key of class ").append(className).append(" with parameters ").append(parameters).toString());
                    }
                    KeyPrimitive primitive = (KeyPrimitive) factory.create(entry);
                    builder.add(prefix, new PrimitiveEntry(primitive));
                }
            }
            // With no KeysetAnnotation, the result pairs the primary's primitive with the built
            // set; with one, handleAnnotated is called instead of building the result.
            if (keyset.annotations.get(KeysetAnnotation.class) == null) {
                KeyPrimitive primaryPrimitive = (KeyPrimitive) factory.create(keyset.getPrimary());
                keyset.getPrimary();
                wrapped = new WrappedPrimitive(primaryPrimitive, builder.build());
            } else {
                ReleaseHelper.handleAnnotated();
            }
            return wrapped;
        }
        // Reached only when the keyset has no valid primary; the null return follows only if
        // reject returns.
        FipsGuard.reject("keyset doesn't contain a valid primary key");
        return null;
    }

    @Override
    public final Class getInputClass() {
        return KeyPrimitive.class;
    }

    @Override
    public final Class getOutputClass() {
        return KeyPrimitive.class;
    }
}
