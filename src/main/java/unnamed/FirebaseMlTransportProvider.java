/*
 * Each get asks the registry for a transport named FIREBASE_ML_SDK, with proto payload encoding
 * and the ProtoTransformer singleton; nothing is cached here.
 */
package unnamed;

public final class FirebaseMlTransportProvider implements ComponentProvider {
    public final ComponentRegistry transportFactory;

    public FirebaseMlTransportProvider(ComponentRegistry transportFactory) {
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        ComponentRegistry transport = this.transportFactory;
        return transport.createTransport("FIREBASE_ML_SDK", new PayloadEncoding("proto"), ProtoTransformer.INSTANCE);
    }
}
