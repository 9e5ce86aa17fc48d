/*
 * Handles a failed Lottie composition load. Socket, closed-channel, interrupted I/O, protocol,
 * SSL, unknown-host and unknown-service errors are only logged. Any other throwable goes to
 * IllegalStateThrower as a parse failure.
 */
package unnamed;

import android.graphics.Matrix;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieErrorHandler implements ResultCallback {
    @Override
    public final void onResult(Object obj) {
        Throwable th = (Throwable) obj;
        LottieErrorHandler defaultHandler = LottieAnimationView.q;
        Matrix matrix = Preconditions.INSTANCE;
        // SocketException is checked first on its own; the nested checks send the other network
        // types to the same log call at the end.
        if (th instanceof SocketException) {
            Logger.error("Unable to load composition.", th);
            return;
        }
        if (!(th instanceof ClosedChannelException)) {
            if (!(th instanceof InterruptedIOException)) {
                if (!(th instanceof ProtocolException)) {
                    if (!(th instanceof SSLException)) {
                        if (!(th instanceof UnknownHostException)) {
                            if (!(th instanceof UnknownServiceException)) {
                                // Reached only when the throwable is none of the network types
                                // above.
                                IllegalStateThrower.throwIllegalState("Unable to parse composition", th);
                                return;
                            }
                        }
                    }
                }
            }
        }
        Logger.error("Unable to load composition.", th);
    }
}
