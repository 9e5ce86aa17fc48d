package unnamed;

import java.util.concurrent.CancellationException;

/**
 * CancellationException that carries an int code for callers to inspect.
 */
public final class CancellationWithCode extends CancellationException {
    public final int code;

    public CancellationWithCode(int i) {
        this.code = i;
    }
}
