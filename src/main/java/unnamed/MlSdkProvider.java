/*
 * Each get call creates a new component from the registry under a fixed name, with JSON encoding
 * and a byte array mapper.
 */
package unnamed;

public final class MlSdkProvider implements ComponentProvider {
    public final ComponentRegistry registry;

    public MlSdkProvider(ComponentRegistry registry) {
        this.registry = registry;
    }

    @Override // unnamed.ComponentProvider
    public final Object get() {
        Encoding encoding = new Encoding("json");
        ByteArrayMapper byteArrayMapper = new ByteArrayMapper();
        return registry.create("FIREBASE_ML_SDK", encoding, byteArrayMapper);
    }
}
