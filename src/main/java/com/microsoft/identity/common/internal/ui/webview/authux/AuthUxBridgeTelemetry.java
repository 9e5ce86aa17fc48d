/*
 * Wraps an optional measurements observer so the bridge can record counters, states and callback
 * bookkeeping without null checks. Each method reads the observer, does nothing when it is null,
 * and catches every Throwable the observer throws. NONE has no observer, so every call on it does
 * nothing.
 */
package com.microsoft.identity.common.internal.ui.webview.authux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AuthUxBridgeTelemetry {
    @NonNull
    public static final AuthUxBridgeTelemetry NONE = new AuthUxBridgeTelemetry(null);

    @Nullable
    private final AuthUxBridgeMeasurements observer;

    private AuthUxBridgeTelemetry(@Nullable AuthUxBridgeMeasurements observer) {
        this.observer = observer;
    }

    // The trailing int only distinguishes this accessible constructor from the private one.
    public AuthUxBridgeTelemetry(@Nullable AuthUxBridgeMeasurements observer, int marker) {
        this(observer);
    }

    /**
     * Returns this only when the observer agrees to admit the callback. A missing observer, a
     * refusal or an exception all return NONE. The caller can therefore record through the result
     * without checks, and anything recorded for a refused callback is dropped.
     */
    @NonNull
    public AuthUxBridgeTelemetry admitCallback() {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            return currentObserver != null && currentObserver.admitCallback() ? this : NONE;
        } catch (Throwable ignored) {
            return NONE;
        }
    }

    /**
     * Forwards straight to the observer, so calling it on the NONE returned for a refused callback
     * does nothing.
     */
    public void completeCallback() {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.completeCallback();
            }
        } catch (Throwable ignored) {
            // Telemetry failures are ignored.
        }
    }

    public void count(@NonNull AuthUxMeasurementObserver$BridgeCounter counter) {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.count(counter);
            }
        } catch (Throwable ignored) {
            // Telemetry failures are ignored.
        }
    }

    public void state(
            @NonNull AuthUxMeasurementObserver$BridgeAttribute attribute,
            @NonNull AuthUxMeasurementObserver$Value value
    ) {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.state(attribute, value);
            }
        } catch (Throwable ignored) {
            // Telemetry failures are ignored.
        }
    }

    public void finish() {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.finish();
            }
        } catch (Throwable ignored) {
            // Telemetry failures are ignored.
        }
    }

    /**
     * Forwards whether the legacy interface was installed. An observer failure is ignored here, as
     * in the other methods.
     */
    public void setupFinished(boolean legacyJavaScriptInterfaceInstalled) {
        try {
            AuthUxBridgeMeasurements currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.setupFinished(legacyJavaScriptInterfaceInstalled);
            }
        } catch (Throwable ignored) {
            // Telemetry failures are ignored.
        }
    }
}
