/*
 * Callable that consumes one purchase token through the billing service and reports a single
 * BillingOutcome to the listener. Checks run in order: connection readiness, a non-empty token,
 * the featureEnabled flag and a bound service, and the first one that fails ends the call. Early
 * exits log an outcome with a code before notifying. Remote failures are routed through
 * failRequest, and call returns null on every path.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import java.util.concurrent.Callable;

public final class PurchaseTokenCall implements Callable {
    public final BillingConnection billingClient;
    public final ResultListener listener;
    public final NameHolder tokenRequest;

    public PurchaseTokenCall(BillingConnection connection, ResultListener resultListener, NameHolder nameHolder) {
        this.billingClient = connection;
        this.listener = resultListener;
        this.tokenRequest = nameHolder;
    }

    @Override
    public final Object call() {
        BillingConnection connection = this.billingClient;
        ResultListener resultListener = this.listener;
        NameHolder nameHolder = this.tokenRequest;
        Bundle bundle;

        try {
            // The connection is checked first, so a disconnected client reports DISCONNECTED even
            // when the token is also empty.
            if (!connection.isFeatureSupported(NetworkDefaults.maxTimeoutMillis)) {
                BillingOutcome disconnected = BillingOutcomes.DISCONNECTED;
                connection.logResult(2, 3, disconnected);
                resultListener.onResult(disconnected);
                return null;
            } else if (TextUtils.isEmpty(nameHolder.text)) {
                // A null or empty token is rejected locally, without a remote call.
                BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
                BillingOutcome invalidToken = BillingOutcomes.INVALID_TOKEN;
                connection.logResult(26, 3, invalidToken);
                resultListener.onResult(invalidToken);
                return null;
            } else if (!connection.featureEnabled) {
                // Reached only with a valid token on a connected client that has featureEnabled
                // false.
                BillingOutcome notSupported = BillingOutcomes.NOT_SUPPORTED;
                connection.logResult(27, 3, notSupported);
                resultListener.onResult(notSupported);
                return null;
            } else {
                BillingService service;
                // The service reference is read once under connection.lock, and the local copy is
                // used afterwards, so a later change to the field does not affect this call.
                synchronized (connection.lock) {
                    service = connection.service;
                }

                if (service == null) {
                    // A missing service is reported as DISCONNECTED with code 107, separately from
                    // the readiness check above.
                    connection.failRequest(resultListener, BillingOutcomes.DISCONNECTED, 107, null);
                    return null;
                } else {
                    String packageName = connection.context.getPackageName();
                    String text = nameHolder.text;
                    String version = connection.version;
                    long trackingId = connection.trackingId;
                    int level = BillingLogger.LEVEL;
                    Bundle bundle2 = new Bundle();
                    // The request bundle carries the connection's version and tracking id to the
                    // service.
                    BillingLogger.putClientInfo(version, trackingId, bundle2);
                    bundle = ((BillingServiceStub) service).consumePurchase(packageName, text, bundle2);
                }
            }
        } catch (DeadObjectException e) {
            // DeadObjectException means the remote process went away, so it maps to DISCONNECTED;
            // any other exception maps to INTERNAL_ERROR, and both use code 28.
            connection.failRequest(resultListener, BillingOutcomes.DISCONNECTED, 28, e);
            return null;
        } catch (Exception e2) {
            connection.failRequest(resultListener, BillingOutcomes.INTERNAL_ERROR, 28, e2);
            return null;
        }

        // On success the outcome comes from the response code and debug message in the returned
        // bundle, so an error the service reports still reaches the listener as a normal outcome.
        BillingOutcome result = BillingOutcomes.create(BillingLogger.getResponseCode(bundle, "BillingClient"), BillingLogger.getDebugMessage(bundle, "BillingClient"));
        resultListener.onResult(result);
        return null;
    }
}
