/*
 * On each get, asks its registry for a transport named FIREBASE_ML_SDK that uses proto encoding
 * and EventTransformer.INSTANCE.
 */
package unnamed;

public final class FirebaseTransportProvider implements ComponentProvider {
    public final ComponentRegistry registry;

    public FirebaseTransportProvider(ComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object get() {
        return this.registry.createTransport("FIREBASE_ML_SDK", new TransportEncoding("proto"), EventTransformer.INSTANCE);
    }
}
