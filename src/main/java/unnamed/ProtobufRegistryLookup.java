/*
 * Holds the protobuf ExtensionRegistry class when it can be loaded, or null when it is not on the
 * classpath.
 */
package unnamed;

public abstract class ProtobufRegistryLookup {
    public static final Class extensionRegistryClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
        }
        extensionRegistryClass = cls;
    }
}
