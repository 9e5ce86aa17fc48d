/*
 * Holds an optional CancellationException. Two static shared instances exist, each with a null
 * cause, and both stay null when BuildFlags.noSharedInstances is set.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationHolder {
    public static CancellationHolder cancelledWithoutTrace;
    public static CancellationHolder cancelledWithTrace;
    public final CancellationException cause;

    static {
        if (BuildFlags.noSharedInstances) {
            cancelledWithoutTrace = null;
            cancelledWithTrace = null;
        } else {
            cancelledWithoutTrace = new CancellationHolder(null);
            cancelledWithTrace = new CancellationHolder(null);
        }
    }

    public CancellationHolder(CancellationException cancellationException) {
        this.cause = cancellationException;
    }
}
