/*
 * An EC private key backed by a slot that exposes its curve parameters through ECKey.
 * invokeAndAwait gives the consumer an EcPointRequest carrying the point and a one-slot queue. It
 * then blocks until a SessionSupplier3 arrives in that queue and returns the bytes from its get.
 */
package unnamed;

import java.security.interfaces.ECKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.concurrent.ArrayBlockingQueue;

public final class EcKeyWrapper extends SlotPrivateKey implements ECKey {
    public final ECParameterSpec params;

    public EcKeyWrapper(SlotInfo slotInfo, KeyType keyType, ECParameterSpec eCParameterSpec, char[] pin) {
        super(slotInfo, keyType, pin);
        params = eCParameterSpec;
    }

    public final byte[] invokeAndAwait(ResultConsumer consumer, ECPoint eCPoint) throws Exception {
        ArrayBlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(1);
        consumer.invoke(new EcPointRequest(this, arrayBlockingQueue, eCPoint));
        return (byte[]) ((SessionSupplier3) arrayBlockingQueue.take()).get();
    }

    @Override // java.security.interfaces.ECKey
    public final ECParameterSpec getParams() {
        return params;
    }
}
