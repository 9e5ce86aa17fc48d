/*
 * Tracks what one bridge installation put into a WebView and undoes it. createWithTelemetry builds
 * a session in one of three modes. DISABLED has nothing installed. WEB_MESSAGE_LISTENER already
 * has a listener and a document-start script in place. In JAVASCRIPT_INTERFACE mode, onPageStarted
 * and onPageFinished add, remove and use the legacy "broker" interface as navigation moves between
 * approved and other URLs. close() closes the processor, removes whatever the flags still mark as
 * installed, and finishes the telemetry, all only on its first call.
 */
package com.microsoft.identity.common.internal.ui.webview.authux;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.identity.common.internal.broker.AuthUxJavaScriptInterface;
import com.microsoft.identity.common.internal.broker.AuthUxJavaScriptInterface$Companion;
import com.microsoft.identity.common.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DocumentStartScript;
import unnamed.WebMessageListenerCompat;

/**
 * Owns the live AuthUx bridge installation for one WebView lifecycle.
 *
 * <p>The session removes only the objects it installed, and exposes the page lifecycle points
 * where the legacy JavaScript interface is added or removed.</p>
 */
public final class AuthUxBridgeSession implements AutoCloseable {
    /**
     * Injected after page load in legacy mode, so page scripts can call
     * window.broker.postMessageToBroker(message). It turns the message object into JSON text and
     * passes that string to the interface's receiveAuthUxMessage.
     */
    private static final String JAVASCRIPT_INTERFACE_FACADE_SCRIPT = "" +
            "window.broker.postMessageToBroker = function(message) { " +
            "window.broker.receiveAuthUxMessage(JSON.stringify(message)); " +
            "};";

    private final AuthUxTransportMode mode;
    private final AuthUxJavaScriptInterface processor;
    private final DefaultAuthUxWebKitAdapter webKitAdapter;
    private final AuthUxBridgeTelemetry bridgeTelemetry;
    /**
     * closed is atomic so only the first close() runs the teardown. The installation fields below
     * are plain fields that close() clears as it goes.
     */
    private final AtomicBoolean closed;
    /**
     * webView, scriptHandler, listenerRegistered and javaScriptInterfaceAdded describe what is
     * currently installed. close() clears each one after trying to remove what it refers to, so
     * nothing is removed twice.
     */
    private WebView webView;
    private DocumentStartScript scriptHandler;
    private boolean listenerRegistered;
    private boolean javaScriptInterfaceAdded;

    private AuthUxBridgeSession(
            @NonNull AuthUxTransportMode mode,
            @Nullable WebView webView,
            @Nullable AuthUxJavaScriptInterface processor,
            @NonNull DefaultAuthUxWebKitAdapter webKitAdapter,
            @Nullable DocumentStartScript scriptHandler,
            boolean listenerRegistered,
            boolean javaScriptInterfaceAdded,
            @NonNull AuthUxBridgeTelemetry bridgeTelemetry
    ) {
        this.mode = mode;
        this.webView = webView;
        this.processor = processor;
        this.webKitAdapter = webKitAdapter;
        this.scriptHandler = scriptHandler;
        this.listenerRegistered = listenerRegistered;
        this.javaScriptInterfaceAdded = javaScriptInterfaceAdded;
        this.bridgeTelemetry = bridgeTelemetry;
        this.closed = new AtomicBoolean(false);
    }

    // The trailing int only distinguishes this accessible constructor from the private one.
    public AuthUxBridgeSession(
            @NonNull AuthUxTransportMode mode,
            @Nullable WebView webView,
            @Nullable AuthUxJavaScriptInterface processor,
            @NonNull DefaultAuthUxWebKitAdapter webKitAdapter,
            @Nullable DocumentStartScript scriptHandler,
            boolean listenerRegistered,
            boolean javaScriptInterfaceAdded,
            @NonNull AuthUxBridgeTelemetry bridgeTelemetry,
            int marker
    ) {
        this(
                mode,
                webView,
                processor,
                webKitAdapter,
                scriptHandler,
                listenerRegistered,
                javaScriptInterfaceAdded,
                bridgeTelemetry
        );
    }

    /**
     * Creates a disabled session that has nothing installed.
     *
     * @param webKitAdapter adapter kept by the session.
     */
    public AuthUxBridgeSession(@NonNull DefaultAuthUxWebKitAdapter webKitAdapter) {
        // A disabled session uses NONE telemetry, so its close() records nothing and its finish()
        // call does nothing.
        this(
                AuthUxTransportMode.DISABLED,
                null,
                null,
                webKitAdapter,
                null,
                false,
                false,
                AuthUxBridgeTelemetry.NONE
        );
    }

    /**
     * A duplicate call returns early without calling telemetry.finish() again. The processor is
     * closed first, then the script, listener and interface are removed in that order. Each
     * removal sits in its own try, so a failure is logged and the rest still run, and each flag is
     * reset in a finally block whether or not removal succeeded. finish() sits in the outer
     * finally, so it runs even if processor.close() throws.
     */
    @Override
    public void close() {
        final AuthUxBridgeTelemetry telemetry = bridgeTelemetry;
        if (!closed.compareAndSet(false, true)) {
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "Ignoring duplicate Auth UX bridge session close."
            );
            return;
        }

        try {
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "Closing Auth UX bridge session for " + mode + " transport."
            );
            if (processor != null) {
                processor.close();
            }
            // The WebView is read once into a local, and the field is cleared only after all
            // removals.
            final WebView activeWebView = webView;
            try {
                if (scriptHandler != null) {
                    scriptHandler.handle.remove();
                    Logger.info(
                            AuthUxBridgeSession.class.getSimpleName(),
                            "Removed Auth UX document-start script."
                    );
                }
            } catch (Throwable throwable) {
                Logger.error(
                        AuthUxBridgeSession.class.getSimpleName(),
                        "Failed to remove Auth UX document-start script.",
                        throwable
                );
            } finally {
                scriptHandler = null;
            }
            // Removing the listener and the interface needs the WebView. The script is removed
            // through its own handle and does not need it.
            if (activeWebView != null && listenerRegistered) {
                try {
                    WebMessageListenerCompat.removeListener(activeWebView, "__authUxNativeBridge");
                    Logger.info(
                            DefaultAuthUxWebKitAdapter.class.getSimpleName(),
                            "Removed Auth UX WebMessageListener."
                    );
                } catch (Throwable throwable) {
                    Logger.error(
                            AuthUxBridgeSession.class.getSimpleName(),
                            "Failed to remove Auth UX WebMessageListener.",
                            throwable
                    );
                } finally {
                    listenerRegistered = false;
                }
            }
            if (activeWebView != null && javaScriptInterfaceAdded) {
                try {
                    activeWebView.removeJavascriptInterface("broker");
                    Logger.info(
                            AuthUxBridgeSession.class.getSimpleName(),
                            "Removed Auth UX JavaScript interface during session close."
                    );
                } catch (Throwable throwable) {
                    Logger.error(
                            AuthUxBridgeSession.class.getSimpleName(),
                            "Failed to remove Auth UX JavaScript interface.",
                            throwable
                    );
                } finally {
                    javaScriptInterfaceAdded = false;
                }
            }
            this.webView = null;
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "Closed Auth UX bridge session."
            );
        } finally {
            telemetry.finish();
        }
    }

    @NonNull
    public AuthUxTransportMode getMode() {
        return mode;
    }

    /**
     * Adds the legacy JavaScript interface for approved navigations and removes it for others.
     *
     * @param view WebView providing the navigation context.
     * @param url Navigation URL.
     */
    public void onPageStarted(@NonNull WebView view, @Nullable String url) {
        // Only legacy-mode sessions react here, and a callback arriving after close() cannot
        // reinstall the interface.
        if (mode != AuthUxTransportMode.JAVASCRIPT_INTERFACE
                || closed.get()) {
            return;
        }

        // For example, navigating from an approved URL to one that fails isValidUriForInterface
        // removes the interface. Returning to an approved URL adds it again and counts another
        // INSTALL_ATTEMPTS.
        if (AuthUxJavaScriptInterface$Companion.isValidUriForInterface(url)) {
            // The flag stops the interface from being added twice on repeated approved
            // navigations.
            if (!javaScriptInterfaceAdded && processor != null) {
                boolean installCompleted = false;
                bridgeTelemetry.count(AuthUxMeasurementObserver$BridgeCounter.INSTALL_ATTEMPTS);
                // If addJavascriptInterface throws, INSTALL_FAILED is counted and the exception
                // leaves this method with the flag still false, so the next approved navigation
                // tries again.
                try {
                    view.addJavascriptInterface(
                            processor,
                            "broker"
                    );
                    installCompleted = true;
                } finally {
                    if (!installCompleted) {
                        bridgeTelemetry.count(
                                AuthUxMeasurementObserver$BridgeCounter.INSTALL_FAILED
                        );
                    }
                }
                javaScriptInterfaceAdded = true;
                bridgeTelemetry.count(AuthUxMeasurementObserver$BridgeCounter.LEGACY_INSTALLED);
                Logger.info(
                        AuthUxBridgeSession.class.getSimpleName(),
                        "Added Auth UX JavaScript interface for an approved navigation."
                );
            }
            return;
        }

        // Unlike in close(), this removal is not wrapped in a try, so an exception here leaves
        // javaScriptInterfaceAdded true.
        if (javaScriptInterfaceAdded) {
            view.removeJavascriptInterface("broker");
            javaScriptInterfaceAdded = false;
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "Removed Auth UX JavaScript interface for an unapproved navigation."
            );
        }
    }

    /**
     * Injects the facade that lets page scripts post to the installed JavaScript interface.
     *
     * @param view WebView that has completed the page load callback.
     */
    public void onPageFinished(@NonNull WebView view) {
        // The facade is injected only while the interface is installed, because its script calls
        // methods on window.broker. Passing a null callback discards the evaluation result.
        if (mode == AuthUxTransportMode.JAVASCRIPT_INTERFACE
                && javaScriptInterfaceAdded
                && !closed.get()) {
            view.evaluateJavascript(JAVASCRIPT_INTERFACE_FACADE_SCRIPT, null);
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "Requested Auth UX JavaScript-interface facade injection."
            );
        }
    }
}
