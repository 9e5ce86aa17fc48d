/*
 * Chooses the transport that lets Auth UX page scripts reach the broker-side message processor in
 * a WebView, and returns an AuthUxBridgeSession that holds the result. createWithTelemetry first
 * decides whether the bridge is enabled at all. It prefers a WebMessageListener plus a
 * document-start script when the caller asks for it, the initial URL passes the origin
 * registration rules and the WebView supports both features. Otherwise, or after a fully confirmed
 * rollback of a failed listener install, it falls back to javaScriptInterface, which adds the
 * legacy "broker" interface. Every branch records its transport or selection reason through one
 * telemetry object, which the enabled sessions keep.
 */
package com.microsoft.identity.common.internal.ui.webview.authux;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.identity.common.internal.broker.AuthUxJavaScriptInterface;
import com.microsoft.identity.common.internal.broker.AuthUxJavaScriptInterface$Companion;
import com.microsoft.identity.common.internal.broker.AuthUxRequestCapabilities;
import com.microsoft.identity.common.logging.Logger;

import java.util.Set;

import unnamed.DocumentStartScript;
import unnamed.WebMessageListenerCompat;
import unnamed.WebViewFeatureSupport;

public abstract class AuthUxBridgeSession$Companion {
    /**
     * Telemetry is replaced by NONE unless embedded WebView features are enabled, so with that
     * flag off every state and count call below does nothing. The bridge needs both flags. For
     * example, embedded features on and broker bridge off leaves capabilities null and yields a
     * DISABLED session with its reasons recorded, while both flags on select BROKER capabilities
     * and go on to transport selection. Exceptions thrown while adding the legacy interface are
     * not caught here and reach the caller.
     */
    @NonNull
    public static AuthUxBridgeSession createWithTelemetry(
            @NonNull WebView webView,
            @Nullable String initialUrl,
            boolean embeddedWebViewFeaturesEnabled,
            boolean brokerAuthUxBridgeEnabled,
            boolean preferWebMessageListener,
            @NonNull AuthUxBridgeTelemetry bridgeTelemetry
    ) {
        final AuthUxOriginPolicy originPolicy = new AuthUxOriginPolicy();
        final AuthUxBridgeTelemetry telemetry = embeddedWebViewFeaturesEnabled
                ? bridgeTelemetry
                : AuthUxBridgeTelemetry.NONE;
        final AuthUxRequestCapabilities capabilities =
                embeddedWebViewFeaturesEnabled && brokerAuthUxBridgeEnabled
                        ? AuthUxRequestCapabilities.BROKER
                        : null;
        final DefaultAuthUxWebKitAdapter webKitAdapter = DefaultAuthUxWebKitAdapter.INSTANCE;
        // A disabled session holds no WebView, processor or script handle, so its close() has
        // nothing to remove. Its telemetry is NONE, so nothing more is recorded after the states
        // set here.
        if (capabilities == null) {
            telemetry.state(
                    AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT,
                    AuthUxMeasurementObserver$Value.DISABLED
            );
            telemetry.state(
                    AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                    AuthUxMeasurementObserver$Value.BRIDGE_NOT_ENABLED
            );
            if (embeddedWebViewFeaturesEnabled) {
                Logger.info(
                        AuthUxBridgeSession.class.getSimpleName(),
                        "Auth UX bridge disabled for this Broker request because " +
                                "brokerAuthUxBridgeEnabled is false."
                );
            } else {
                Logger.info(
                        AuthUxBridgeSession.class.getSimpleName(),
                        "Auth UX bridge disabled because no onboarding telemetry recorder " +
                                "is available."
                );
            }
            return new AuthUxBridgeSession(webKitAdapter);
        }

        // One processor instance serves whichever transport is chosen, and it is given the same
        // telemetry object as the session.
        final AuthUxJavaScriptInterface processor =
                new AuthUxJavaScriptInterface(capabilities);
        processor.bridgeTelemetry = telemetry;

        // Returning here skips the feature checks, so no WebMessageListener is ever registered for
        // this session.
        if (!preferWebMessageListener) {
            Logger.info(
                    AuthUxBridgeSession.class.getSimpleName(),
                    "WebMessageListener preference disabled; selecting addJavascriptInterface."
            );
            telemetry.state(
                    AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                    AuthUxMeasurementObserver$Value.JAVASCRIPT_INTERFACE_REQUESTED
            );
            return javaScriptInterface(
                    webView,
                    initialUrl,
                    processor,
                    webKitAdapter,
                    telemetry
            );
        }

        // Three prerequisites are checked in order: the initial URL is allowed by the registration
        // rules, WEB_MESSAGE_LISTENER is supported, and DOCUMENT_START_SCRIPT is supported.
        // Failing any of them drops out of the nested blocks to the fallback below, which records
        // WEB_MESSAGE_LISTENER_PREREQUISITES_NOT_MET.
        if (AuthUxOriginPolicy.isInitialUrlSupportedByRegistrationRules(initialUrl)) {
            final boolean webMessageListenerSupported =
                    WebViewFeatureSupport.isSupported("WEB_MESSAGE_LISTENER");
            Logger.info(
                    DefaultAuthUxWebKitAdapter.class.getSimpleName(),
                    "WebMessageListener feature supported: " + webMessageListenerSupported + "."
            );
            if (webMessageListenerSupported) {
                final boolean documentStartScriptSupported =
                        WebViewFeatureSupport.isSupported("DOCUMENT_START_SCRIPT");
                Logger.info(
                        DefaultAuthUxWebKitAdapter.class.getSimpleName(),
                        "Document-start script feature supported: " + documentStartScriptSupported + "."
                );
                if (documentStartScriptSupported) {
                    // The listener and the document-start script are both given this same origin
                    // rule set.
                    final Set<String> originRules = AuthUxOriginPolicy.getAllowedOriginRules();
                    // Set once registration is attempted, so rollback tries to remove the listener.
                    boolean listenerRegistrationAttempted = false;
                    // These locals record how far the install got, so the catch block knows what
                    // to undo. cleanupComplete starts true, and any rollback step that cannot be
                    // confirmed clears it.
                    boolean listenerRegistered = false;
                    DocumentStartScript scriptHandler = null;
                    boolean cleanupComplete = true;
                    try {
                        telemetry.count(AuthUxMeasurementObserver$BridgeCounter.INSTALL_ATTEMPTS);
                        listenerRegistrationAttempted = true;
                        // The attempt flag is already set at this point, so a failure while
                        // building or adding the listener still leads the catch block to call
                        // removeListener.
                        final AuthUxWebMessageListener listener = new AuthUxWebMessageListener(
                                processor,
                                originPolicy,
                                telemetry
                        );
                        WebMessageListenerCompat.addListener(
                                webView,
                                "__authUxNativeBridge",
                                originRules,
                                listener
                        );
                        Logger.info(
                                DefaultAuthUxWebKitAdapter.class.getSimpleName(),
                                "Registered Auth UX WebMessageListener."
                        );
                        // listenerRegistered is set only after addListener returns, and
                        // scriptHandler only after addDocumentStartScript returns. This lets the
                        // catch block tell a failed script step apart from earlier failures.
                        listenerRegistered = true;
                        scriptHandler = DefaultAuthUxWebKitAdapter.addDocumentStartScript(
                                webView,
                                originRules
                        );
                        Logger.info(
                                AuthUxBridgeSession.class.getSimpleName(),
                                "Selected WebMessageListener Auth UX transport."
                        );
                        telemetry.state(
                                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT,
                                AuthUxMeasurementObserver$Value.WEB_MESSAGE_LISTENER
                        );
                        telemetry.state(
                                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                                AuthUxMeasurementObserver$Value.WEB_MESSAGE_LISTENER_INSTALLED
                        );
                        // The session takes over both installed objects. listenerRegistered true
                        // and the script handle let its close() remove them.
                        // javaScriptInterfaceAdded false, together with this mode, keeps the page
                        // callbacks from adding the legacy interface.
                        return new AuthUxBridgeSession(
                                AuthUxTransportMode.WEB_MESSAGE_LISTENER,
                                webView,
                                processor,
                                webKitAdapter,
                                scriptHandler,
                                true,
                                false,
                                telemetry,
                                0
                        );
                    } catch (Throwable throwable) {
                        telemetry.count(AuthUxMeasurementObserver$BridgeCounter.INSTALL_FAILED);
                        Logger.error(
                                AuthUxBridgeSession.class.getSimpleName(),
                                "WebMessageListener Auth UX setup failed; rolling back.",
                                throwable
                        );
                        // When the listener registered but no script handle came back, the
                        // rollback counts as incomplete even if removing the listener below
                        // succeeds. So a failure inside addDocumentStartScript ends in a disabled
                        // session rather than the legacy fallback.
                        if (listenerRegistered && scriptHandler == null) {
                            cleanupComplete = false;
                        }
                        // The script is removed before the listener. Each removal has its own try,
                        // so if one fails the other still runs.
                        if (scriptHandler != null) {
                            try {
                                scriptHandler.handle.remove();
                            } catch (Throwable cleanupThrowable) {
                                cleanupComplete = false;
                                Logger.error(
                                        AuthUxBridgeSession.class.getSimpleName(),
                                        "Failed to roll back Auth UX document-start script.",
                                        cleanupThrowable
                                );
                            }
                        }
                        // Removal is attempted even when addListener itself threw, because the
                        // flag was set before the listener was built.
                        if (listenerRegistrationAttempted) {
                            try {
                                WebMessageListenerCompat.removeListener(webView, "__authUxNativeBridge");
                                Logger.info(
                                        DefaultAuthUxWebKitAdapter.class.getSimpleName(),
                                        "Removed Auth UX WebMessageListener."
                                );
                            } catch (Throwable cleanupThrowable) {
                                cleanupComplete = false;
                                Logger.error(
                                        AuthUxBridgeSession.class.getSimpleName(),
                                        "Failed to roll back Auth UX WebMessageListener.",
                                        cleanupThrowable
                                );
                            }
                        }
                        // Only a fully confirmed rollback falls back to the legacy interface. For
                        // example, if addListener throws and removeListener then succeeds,
                        // cleanupComplete stays true and the legacy transport is chosen with
                        // reason WEB_MESSAGE_LISTENER_ROLLED_BACK.
                        if (cleanupComplete) {
                            telemetry.count(AuthUxMeasurementObserver$BridgeCounter.ROLLBACK_COMPLETE);
                            telemetry.state(
                                    AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                                    AuthUxMeasurementObserver$Value.WEB_MESSAGE_LISTENER_ROLLED_BACK
                            );
                            Logger.info(
                                    AuthUxBridgeSession.class.getSimpleName(),
                                    "WebMessageListener rollback completed; selecting addJavascriptInterface."
                            );
                            return javaScriptInterface(
                                    webView,
                                    initialUrl,
                                    processor,
                                    webKitAdapter,
                                    telemetry
                            );
                        }

                        // When rollback could not be confirmed, the bridge is disabled instead of
                        // adding a second transport. The processor is closed here because the
                        // returned disabled session holds no processor to close later.
                        telemetry.state(
                                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT,
                                AuthUxMeasurementObserver$Value.DISABLED
                        );
                        telemetry.state(
                                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                                AuthUxMeasurementObserver$Value.WEB_MESSAGE_LISTENER_ROLLBACK_INCOMPLETE
                        );
                        Logger.warn(
                                AuthUxBridgeSession.class.getSimpleName(),
                                "Auth UX bridge disabled because WebMessageListener rollback was incomplete."
                        );
                        processor.close();
                        return new AuthUxBridgeSession(webKitAdapter);
                    }
                }
            }
        }

        // Reached only when a prerequisite check failed, because both the successful path and the
        // rollback paths return from inside the try or catch.
        Logger.info(
                AuthUxBridgeSession.class.getSimpleName(),
                "WebMessageListener prerequisites are unavailable; selecting " +
                        "addJavascriptInterface."
        );
        telemetry.state(
                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT_SELECTION_REASON,
                AuthUxMeasurementObserver$Value.WEB_MESSAGE_LISTENER_PREREQUISITES_NOT_MET
        );
        return javaScriptInterface(
                webView,
                initialUrl,
                processor,
                webKitAdapter,
                telemetry
        );
    }

    /**
     * Installs the legacy "broker" interface at once only if the initial URL is valid for it.
     * Otherwise the session starts with javaScriptInterfaceAdded false, and onPageStarted adds the
     * interface on the first approved navigation. If addJavascriptInterface throws, the finally
     * block counts INSTALL_FAILED and the exception propagates, so LEGACY_INSTALLED is counted
     * only after a successful add. TRANSPORT is set to JAVASCRIPT_INTERFACE whether or not the
     * interface is installed yet.
     */
    @NonNull
    private static AuthUxBridgeSession javaScriptInterface(
            @NonNull WebView webView,
            @Nullable String initialUrl,
            @NonNull AuthUxJavaScriptInterface processor,
            @NonNull DefaultAuthUxWebKitAdapter webKitAdapter,
            @NonNull AuthUxBridgeTelemetry telemetry
    ) {
        boolean installCompleted = false;
        boolean shouldInstallInitialInterface =
                AuthUxJavaScriptInterface$Companion.isValidUriForInterface(initialUrl);
        if (shouldInstallInitialInterface) {
            telemetry.count(AuthUxMeasurementObserver$BridgeCounter.INSTALL_ATTEMPTS);
            try {
                webView.addJavascriptInterface(
                        processor,
                        "broker"
                );
                installCompleted = true;
            } finally {
                if (!installCompleted) {
                    telemetry.count(AuthUxMeasurementObserver$BridgeCounter.INSTALL_FAILED);
                }
            }
            telemetry.count(AuthUxMeasurementObserver$BridgeCounter.LEGACY_INSTALLED);
        }
        telemetry.state(
                AuthUxMeasurementObserver$BridgeAttribute.TRANSPORT,
                AuthUxMeasurementObserver$Value.JAVASCRIPT_INTERFACE
        );
        Logger.info(
                AuthUxBridgeSession.class.getSimpleName(),
                "Selected addJavascriptInterface Auth UX transport."
        );
        // Passing shouldInstallInitialInterface as javaScriptInterfaceAdded tells the session
        // whether close() must remove the interface and whether onPageFinished may inject the
        // facade.
        return new AuthUxBridgeSession(
                AuthUxTransportMode.JAVASCRIPT_INTERFACE,
                webView,
                processor,
                webKitAdapter,
                null,
                false,
                shouldInstallInitialInterface,
                telemetry,
                0
        );
    }
}
