/*
 * Encodes the public key for the given slot parameters and password, using a session taken from
 * the supplier only when the task runs.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class KeyPairCallable implements Callable {
    public final SessionSupplier3 keySource;
    public final SlotInfo keyParams;
    public final char[] password;

    public KeyPairCallable(SessionSupplier3 keySource, SlotInfo keyParams, char[] password) {
        this.keySource = keySource;
        this.keyParams = keyParams;
        this.password = password;
    }

    @Override
    public Object call() throws Exception {
        HsmSession hsmSession = (HsmSession) this.keySource.get();
        // When the session's keyMode matches KEY_MODE_FILTER, the public key comes from the loaded
        // key; otherwise it is read from the loaded certificate. Both paths encode with the same
        // params and password.
        if (HsmSession.KEY_MODE_FILTER.matches(hsmSession.keyMode)) {
            return KeyEncoder.encode(hsmSession.loadKey(this.keyParams).publicKey(), this.keyParams, this.password);
        }
        return KeyEncoder.encode(hsmSession.loadCertificate(this.keyParams).getPublicKey(), this.keyParams, this.password);
    }
}
