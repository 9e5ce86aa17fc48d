/*
 * Wraps Google Play Billing for one one-time product and an optional subscription: it connects,
 * loads product details for pricing, launches purchase flows, and restores and acknowledges
 * ownership. start() builds the client and begins connecting. A successful setup callback triggers
 * fetchProductDetails and restorePurchases, whose asynchronous callbacks are matched to the
 * current request by generation and session counters so stale answers are dropped. Entitlement
 * lives in volatile fields mirrored into SharedPreferences, and changes are published to the UI as
 * PremiumSnapshot values posted to the main looper, next to DonateState changes. isPremium becomes
 * false only after a successful restore that finds nothing owned, and, when a cached premium was
 * held, only once a 24-hour grace window has run out.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import unnamed.PremiumCallback;
import unnamed.PremiumListener;
import unnamed.PreferencesHelper;
import unnamed.SnapshotRunnable;
import unnamed.StateCallback;
import unnamed.DonateState;

public final class PlayDonateClient
        implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG =
        "PlayDonateClient";

    /**
     * How long start() and the reconnect path in refreshPurchases wait for onBillingSetupFinished
     * before their watchdog calls fail().
     */
    private static final long CONNECTION_TIMEOUT_MS =
        12_000L;

    /**
     * After this delay handleProductQueryTimeout checks the round that scheduled it; if that round
     * is still unfinished, it either falls back to in-app only or retries.
     */
    private static final long
        PRODUCT_QUERY_TIMEOUT_MS =
            10_000L;

    /**
     * Watchdog for one restore session: if both purchase queries have not reported by then,
     * restoreInFlight is cleared and a grace recheck is scheduled, with entitlement left
     * unchanged.
     */
    private static final long
        RESTORE_QUERY_TIMEOUT_MS =
            20_000L;

    /**
     * 24 hours of wall-clock time, measured from the start time stored under
     * PREF_RESTORE_GRACE_START_MS, during which successful but empty restores keep the cached
     * premium flags.
     */
    private static final long
        RESTORE_GRACE_MS =
            24L * 60L * 60L * 1000L;

    /**
     * Ten-minute delay before graceRecheckRunnable calls refreshPurchases again after an
     * unresolved restore or one that landed inside the grace window.
     */
    private static final long
        GRACE_RECHECK_MS =
            10L * 60L * 1000L;

    /**
     * The retry delay grows linearly: attempt n waits n times this value, so attempts one to three
     * wait 1200, 2400 and 3600 ms.
     */
    private static final long
        BASE_RETRY_DELAY_MS =
            1_200L;

    /**
     * Once productRetryCount goes above this, retryProductQuery calls fail() instead of scheduling
     * another fetch, so the fourth consecutive failure is the one that gives up.
     */
    private static final int
        MAX_PRODUCT_RETRIES = 3;

    /**
     * Minimum gap refreshPurchases keeps between reconnect attempts and between restores. A call
     * 60 s after the last attempt returns; one at 180 s or later goes ahead.
     */
    private static final long
        RESUME_REFRESH_COOLDOWN_MS =
            3L * 60L * 1000L;

    /**
     * Key for the wall-clock millisecond time at which the current grace window began. Absent or
     * zero means no window is open. It is removed whenever Play confirms ownership or entitlement
     * is cleared.
     */
    private static final String
        PREF_RESTORE_GRACE_START_MS =
            "bvr_premium_restore_grace_start_ms_v1";

    private final Activity activity;

    private final String inAppId;

    private final String subId;

    private final StateListener uiListener;

    private final PremiumListener premiumListener;

    private final SharedPreferences prefs;

    /**
     * All timeouts, retries, rechecks and listener deliveries are posted here. They therefore run
     * on the main thread, and destroy() can drop them all at once.
     */
    private final Handler mainHandler =
        new Handler(Looper.getMainLooper());

    /**
     * Set once by destroy(). Entry points and callbacks check it first and return, so no work or
     * emission follows teardown.
     */
    private final AtomicBoolean destroyed =
        new AtomicBoolean(false);

    /**
     * Bumped by each fetchProductDetails, each retryProductQuery and destroy(). Product callbacks
     * and timeouts carry the value they started with and are ignored once it no longer matches.
     */
    private final AtomicInteger productQueryGeneration =
        new AtomicInteger(0);

    /**
     * Same scheme for restores: restorePurchases and destroy() increment it, and
     * handleRestoreResult and the restore watchdog drop work from an older session.
     */
    private final AtomicInteger restoreSession =
        new AtomicInteger(0);

    /**
     * Purchase tokens whose acknowledge call is under way or has succeeded. A token is removed
     * again when the call fails or throws, which allows a later retry.
     */
    private final Set<String> ackTokens =
        Collections.synchronizedSet(new HashSet<>());

    private BillingClient billingClient;

    private volatile ProductDetails inAppDetails;

    private volatile ProductDetails subDetails;

    /**
     * The entitlement fields start from the stored booleans in the constructor. They are changed
     * by publishConfirmedOwnership and by the final step of handleRestoreResult, each time with a
     * matching write to prefs.
     */
    private volatile boolean hasLifetimePurchase;

    private volatile boolean hasActiveSubscription;

    private volatile boolean isPremium;

    /**
     * True only when the current flags come from a successful Play query. It decides whether
     * fail() reports the cached state as verified or as UNKNOWN.
     */
    private volatile boolean entitlementVerifiedByPlay;

    /**
     * Completion flags for the two product queries of the current round.
     * checkProductQueriesFinished waits for both, and the sub flag starts true when there is no
     * subscription.
     */
    private volatile boolean inAppDetailsDone =
        false;

    private volatile boolean subDetailsDone =
        false;

    /**
     * Consecutive failed product rounds. It is reset to zero on the first successful setup and
     * when prices become ready.
     */
    private int productRetryCount = 0;

    /**
     * billingSetupFinished tells the connection watchdogs that a setup result arrived.
     * billingSetupSucceeded stays true after the first OK and gates restores and the reconnect
     * path.
     */
    private volatile boolean billingSetupFinished =
        false;

    private volatile boolean billingSetupSucceeded =
        false;

    /**
     * Set while a startConnection call waits for its result. refreshPurchases does not start
     * another connection while it is true.
     */
    private volatile boolean connectionInProgress =
        false;

    /**
     * Keeps restorePurchases from overlapping sessions. It is cleared when both product types have
     * answered, or by the restore watchdog.
     */
    private volatile boolean restoreInFlight =
        false;

    /**
     * Last state passed to setState, returned by getCurrentState without locking.
     */
    private DonateState currentState =
        DonateState.IDLE;

    /**
     * elapsedRealtime of the last connection attempt and of the last restore start, or -1 before
     * the first one. Used by the refreshPurchases cooldown.
     */
    private volatile long lastReconnectAttemptElapsedMs = -1L;

    private volatile long lastRestoreAttemptElapsedMs = -1L;

    /**
     * Most recent snapshot emitted; a new snapshot equal to it is dropped, so listeners see each
     * distinct state once.
     */
    private PremiumSnapshot lastSnapshot;

    /**
     * Runs refreshPurchases, so a grace recheck obeys the same connection and cooldown checks as
     * any other refresh.
     */
    private final Runnable graceRecheckRunnable =
        this::refreshPurchases;

    /**
     * Working results of the current restore session: what each product type showed as owned and
     * which queries have answered. restorePurchases resets them for each session.
     */
    private boolean restoreLifetime;

    private boolean restoreSubscription;

    private boolean restoreInAppDone;

    private boolean restoreSubsDone;

    /**
     * Makes sure PRICES_READY is set once per product round; fetchProductDetails resets it.
     */
    private volatile boolean pricesReadyEmitted =
        false;

    public PlayDonateClient(
            Activity activity,
            String inAppProductId,
            String subProductId,
            StateListener uiListener,
            PremiumListener premiumListener
    ) {

        this.activity = activity;

        // Trimmed without a null check, so a null in-app id throws here.
        this.inAppId =
            inAppProductId.trim();

        // A null or blank id becomes null. Every later subscription path checks subId == null to
        // skip the subs query and count that half as done.
        this.subId =
            (subProductId == null
                || subProductId.trim().isEmpty())
                ? null
                : subProductId.trim();

        this.uiListener =
            uiListener;

        this.premiumListener =
            premiumListener;

        this.prefs =
            PreferencesHelper.a(activity);

        // The cached entitlement is loaded before any Play contact, so isPremium answers at once.
        // entitlementVerifiedByPlay stays false until a restore succeeds.
        this.hasLifetimePurchase =
            prefs.getBoolean(
                "Is_ExPrime",
                false);

        this.hasActiveSubscription =
            prefs.getBoolean(
                "Is_ExSUB",
                false);

        this.isPremium =
            hasLifetimePurchase
                || hasActiveSubscription;

        Log.e(
            TAG,
            "BILLING ctor: package="
                + activity.getPackageName()
                + " inAppId="
                + inAppId
                + " subId="
                + subId
                + " cachedLifetime="
                + hasLifetimePurchase
                + " cachedSub="
                + hasActiveSubscription
                + " cachedPremium="
                + isPremium
        );
    }

    // =========================================================
    // Public API
    // =========================================================

    public void start() {

        // Callers begin here after construction. It emits the cached entitlement as UNKNOWN,
        // creates the BillingClient with this object as purchase and setup listener, and starts
        // connecting under a watchdog.
        Log.e(
            TAG,
            "========== RELEASE BILLING MARKER V3 =========="
        );

        try {

            if (destroyed.get()) {

                Log.e(
                    TAG,
                    "BILLING START aborted: destroyed"
                );

                return;
            }

            // Publishes the cached flags as an unverified snapshot, so the UI has a state before
            // Play answers.
            emitSnapshotFromStoredState(
                "startup-cache",
                false
            );

            Log.e(
                TAG,
                "BILLING START: package="
                    + activity.getPackageName()
                    + " inAppId="
                    + inAppId
                    + " subId="
                    + subId
            );

            Log.e(
                TAG,
                "BILLING before CONNECTING"
            );

            setState(
                DonateState.CONNECTING);

            Log.e(
                TAG,
                "BILLING after CONNECTING"
            );

            // The flags are reset before startConnection, so a setup callback arriving during or
            // after the call is counted against this attempt.
            billingSetupFinished = false;

            billingSetupSucceeded = false;

            connectionInProgress = true;

            Log.e(
                TAG,
                "BILLING creating BillingClient"
            );

            BillingClient.Builder builder =
                BillingClient.newBuilder(activity);

            builder.setListener(this);

            // Pending one-time purchases are allowed. They arrive with state PENDING and are
            // skipped by both purchase paths until they complete.
            builder.enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());

            // The library reconnects by itself, which is why onBillingServiceDisconnected only
            // logs.
            builder.enableAutoServiceReconnection();

            billingClient =
                builder.build();

            Log.e(
                TAG,
                "BILLING BillingClient created="
                    + (billingClient != null)
            );

            Log.e(
                TAG,
                "BILLING startConnection CALL"
            );

            // Recorded so the refreshPurchases cooldown also counts from this first attempt.
            lastReconnectAttemptElapsedMs =
                SystemClock.elapsedRealtime();

            billingClient.startConnection(this);

            Log.e(
                TAG,
                "BILLING startConnection RETURNED"
            );

            // Watchdog: if no setup result has arrived within 12 s, fail() reports
            // PLAY_UNAVAILABLE and re-emits the cached entitlement.
            mainHandler.postDelayed(() -> {

                try {

                    if (destroyed.get()) {
                        return;
                    }

                    if (!billingSetupFinished) {

                        connectionInProgress = false;
                        Log.e(
                            TAG,
                            "BILLING CONNECTION TIMEOUT after "
                                + CONNECTION_TIMEOUT_MS
                                + " ms"
                        );

                        fail(
                            "Google Play Billing connection timeout"
                        );
                    }

                } catch (Throwable t) {

                    Log.e(
                        TAG,
                        "BILLING watchdog failed",
                        t
                    );
                }

            }, CONNECTION_TIMEOUT_MS);

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING START FATAL",
                t
            );

            // Any exception while building or connecting leaves the state at PLAY_UNAVAILABLE.
            // That call is wrapped too, so start() does not throw.
            try {
                setState(DonateState.PLAY_UNAVAILABLE);
            } catch (Throwable ignored) {}
        }
    }

    public void destroy() {

        // compareAndSet makes destroy idempotent: only the first call tears down.
        if (!destroyed.compareAndSet(false, true)) {
            return;
        }

        Log.e(
            TAG,
            "BILLING destroy()"
        );

        // Advancing both counters makes every outstanding restore and product callback stale.
        // removeCallbacksAndMessages(null) drops all posted timeouts, retries, rechecks and
        // pending listener deliveries.
        restoreSession.incrementAndGet();
        restoreInFlight = false;
        connectionInProgress = false;
        productQueryGeneration.incrementAndGet();
        mainHandler.removeCallbacksAndMessages(null);

        BillingClient clientToClose =
            billingClient;

        // Cleared before endConnection so later readers see no client and return. Entitlement
        // fields and prefs are left as they are.
        billingClient = null;

        if (clientToClose != null) {
            try {
                clientToClose.endConnection();
            } catch (Throwable t) {
                Log.w(
                    TAG,
                    "BILLING endConnection failed",
                    t
                );
            }
        }

        inAppDetails = null;
        subDetails = null;
    }

    /**
     * Entry point for resume-style refreshes and grace rechecks. It reconnects if setup never
     * succeeded and otherwise starts a restore. Both paths are rate limited by
     * RESUME_REFRESH_COOLDOWN_MS.
     */
    public synchronized void refreshPurchases() {

        if (destroyed.get()) {
            return;
        }

        BillingClient clientSnapshot = billingClient;
        long now = SystemClock.elapsedRealtime();
        // Before start() has built a client there is nothing to refresh.
        if (clientSnapshot == null) {
            return;
        }

        if (!billingSetupSucceeded) {
            // An attempt still waiting for its setup result is left alone.
            if (connectionInProgress) {
                return;
            }
            // Cooldown check; a negative difference does not block. Example: last attempt at 100
            // 000 ms elapsed, now 200 000 ms, difference 100 000 < 180 000, so no reconnect.
            if (lastReconnectAttemptElapsedMs >= 0L
                    && now - lastReconnectAttemptElapsedMs >= 0L
                    && now - lastReconnectAttemptElapsedMs < RESUME_REFRESH_COOLDOWN_MS) {
                return;
            }

            // Reconnects through the existing client with the same watchdog as start(). An OK
            // setup result then fetches prices and restores as on first connect.
            lastReconnectAttemptElapsedMs = now;
            connectionInProgress = true;
            billingSetupFinished = false;

            try {
                clientSnapshot.startConnection(this);

                mainHandler.postDelayed(() -> {
                    if (destroyed.get() || billingSetupFinished) {
                        return;
                    }
                    connectionInProgress = false;
                    fail("Google Play Billing reconnect timeout");
                }, CONNECTION_TIMEOUT_MS);

            } catch (Throwable t) {
                connectionInProgress = false;
                Log.e(
                    TAG,
                    "BILLING RECHECK: reconnect exception",
                    t
                );
            }

            return;
        }

        if (restoreInFlight) {
            return;
        }

        // This cooldown counts from the last restorePurchases start, including restores started by
        // setup or by purchase updates.
        if (lastRestoreAttemptElapsedMs >= 0L
                && now - lastRestoreAttemptElapsedMs >= 0L
                && now - lastRestoreAttemptElapsedMs < RESUME_REFRESH_COOLDOWN_MS) {
            return;
        }

        restorePurchases();
    }

    public DonateState getCurrentState() {

        return currentState;
    }

    public ProductDetails getInAppProductDetails() {

        return inAppDetails;
    }

    public ProductDetails getSubProductDetails() {

        return subDetails;
    }

    /**
     * Readiness means the client is connected to Play, and the in-app details must also be
     * loaded.
     */
    public boolean isReadyForPurchase() {

        // billingClient is read once, so the null check and isReady use the same instance.
        BillingClient client =
            billingClient;

        return !destroyed.get()
            && client != null
            && client.isReady()
            && inAppDetails != null;
    }

    public boolean isInAppReady() {

        return inAppDetails != null;
    }

    /**
     * Reports ready when no subscription is configured, since there is nothing to load.
     */
    public boolean isSubReady() {

        return subId == null
            || subDetails != null;
    }


    public boolean isPremium() {

        return isPremium;
    }

    public boolean hasLifetimePurchase() {

        return hasLifetimePurchase;
    }

    public boolean hasActiveSubscription() {

        return hasActiveSubscription;
    }

    public void launchInAppPurchase() {

        // Opens Play's purchase screen for the loaded in-app product, or returns silently if the
        // client or details are missing. The purchase outcome arrives later in onPurchasesUpdated,
        // not here.
        if (destroyed.get()) {
            return;
        }

        BillingClient client =
            billingClient;

        ProductDetails details =
            inAppDetails;

        if (client == null
            || !client.isReady()) {

            Log.e(
                TAG,
                "BILLING launchInAppPurchase: client not ready"
            );

            return;
        }

        if (details == null) {

            Log.e(
                TAG,
                "BILLING launchInAppPurchase: ProductDetails null"
            );

            return;
        }

        try {

            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder();

            paramsBuilder.setProductDetails(details);

            // The one-time offer token is attached only when the details carry one.
            if (details.getOneTimePurchaseOfferDetails() != null) {

                String oneTimeOfferToken =
                    details.getOneTimePurchaseOfferDetails().getOfferToken();

                if (oneTimeOfferToken != null) {
                    paramsBuilder.setOfferToken(oneTimeOfferToken);
                }
            }

            BillingFlowParams.ProductDetailsParams params =
                paramsBuilder.build();

            BillingFlowParams.Builder flowBuilder =
                BillingFlowParams.newBuilder();

            flowBuilder.setProductDetailsParamsList(
                new ArrayList<>(
                    Collections.singletonList(params)));

            BillingFlowParams flowParams =
                flowBuilder.build();

            // The returned result only says whether the flow launched; it is logged and not acted
            // on.
            BillingResult result =
                client.launchBillingFlow(
                    activity,
                    flowParams
                );

            Log.e(
                TAG,
                "BILLING LAUNCH INAPP: id="
                    + details.getProductId()
                    + " code="
                    + result.getResponseCode()
                    + " message="
                    + result.getDebugMessage()
            );

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING launchInAppPurchase exception",
                t
            );
        }
    }

    public void launchSubPurchase() {

        // Same flow for the subscription, which also needs a subscription offer token taken from
        // the product details.
        if (destroyed.get()) {
            return;
        }

        BillingClient client =
            billingClient;

        ProductDetails details =
            subDetails;

        if (client == null
            || !client.isReady()) {

            Log.e(
                TAG,
                "BILLING launchSubPurchase: client not ready"
            );

            return;
        }

        if (details == null) {

            Log.e(
                TAG,
                "BILLING launchSubPurchase: ProductDetails null"
            );

            return;
        }

        List<ProductDetails.SubscriptionOfferDetails> offers =
            details.getSubscriptionOfferDetails();

        if (offers == null
            || offers.isEmpty()) {

            Log.e(
                TAG,
                "BILLING launchSubPurchase: no eligible offers"
            );

            return;
        }

        // No choice is made among offers; the entry at index 0 of the returned list is used.
        ProductDetails.SubscriptionOfferDetails offer =
            offers.get(0);

        String offerToken =
            offer.getOfferToken();

        if (offerToken == null
            || offerToken.trim().isEmpty()) {

            Log.e(
                TAG,
                "BILLING launchSubPurchase: offer token empty"
            );

            return;
        }

        try {

            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder();

            paramsBuilder.setProductDetails(details);

            if (details.getOneTimePurchaseOfferDetails() != null) {

                String oneTimeOfferToken =
                    details.getOneTimePurchaseOfferDetails().getOfferToken();

                if (oneTimeOfferToken != null) {
                    paramsBuilder.setOfferToken(oneTimeOfferToken);
                }
            }

            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException(
                    "offerToken can not be empty");
            }

            paramsBuilder.setOfferToken(offerToken);

            BillingFlowParams.ProductDetailsParams params =
                paramsBuilder.build();

            BillingFlowParams.Builder flowBuilder =
                BillingFlowParams.newBuilder();

            flowBuilder.setProductDetailsParamsList(
                new ArrayList<>(
                    Collections.singletonList(params)));

            BillingFlowParams flowParams =
                flowBuilder.build();

            BillingResult result =
                client.launchBillingFlow(
                    activity,
                    flowParams
                );

            Log.e(
                TAG,
                "BILLING LAUNCH SUBS: productId="
                    + details.getProductId()
                    + " basePlanId="
                    + offer.getBasePlanId()
                    + " offerId="
                    + offer.getOfferId()
                    + " code="
                    + result.getResponseCode()
                    + " message="
                    + result.getDebugMessage()
            );

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING launchSubPurchase exception",
                t
            );
        }
    }

    /**
     * The one-time purchase under the name the purchase picker's answer calls it by.
     */
    public void launchPurchaseFlow() {
        launchInAppPurchase();
    }

    /**
     * The subscription purchase under the name the purchase picker's answer calls it by.
     */
    public void launchPurchaseSUBFlow() {
        launchSubPurchase();
    }

    // =========================================================
    // BillingListeners
    // =========================================================

    @Override
    public synchronized void onBillingSetupFinished(
            BillingResult result
    ) {

        // Synchronized so setup handling, product retries and restores do not interleave. Only the
        // first OK result fetches prices and restores.
        if (destroyed.get()) {
            return;
        }

        int code =
            result.getResponseCode();

        String message =
            result.getDebugMessage();

        Log.e(
            TAG,
            "BILLING SETUP: code="
                + code
                + " message="
                + message
        );

        // A DEVELOPER_ERROR whose message says a connection is already in progress is ignored
        // without touching the flags. The in-flight attempt and its watchdog stay in charge.
        if (code
            == BillingResponseCode.DEVELOPER_ERROR
            && message != null
            && message.contains(
            "already in the process of connecting")) {
            Log.w(
                TAG,
                "BILLING SETUP: duplicate/in-flight connection; ignore DEVELOPER_ERROR 5"
            );
            return;
        }

        if (code
            != BillingResponseCode.OK) {

            // Once a connection has succeeded, a later failed setup result does not downgrade the
            // state.
            if (billingSetupSucceeded) {
                Log.w(
                    TAG,
                    "BILLING SETUP: late failure ignored; connection already established, code="
                        + code
                );
                return;
            }

            // Setup is marked finished before fail() so the pending watchdog does not report a
            // second failure.
            connectionInProgress = false;
            billingSetupFinished = true;
            fail(
                "Billing setup failed: code="
                    + code
                    + " message="
                    + message
            );

            return;
        }

        connectionInProgress = false;
        billingSetupFinished = true;

        // A repeated OK after the first success only clears the connection flags; prices and
        // purchases are not reloaded.
        if (billingSetupSucceeded) {
            return;
        }

        billingSetupSucceeded = true;
        productRetryCount = 0;
        setState(DonateState.FETCHING_PRICES);

        // Prices and purchases are requested side by side, each with its own asynchronous queries
        // and timeout.
        fetchProductDetails();

        restorePurchases();
    }

    /**
     * Only logged. billingSetupSucceeded stays true, so refreshPurchases goes straight to restores
     * while the library reconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {

        if (destroyed.get()) {
            return;
        }

        Log.e(
            TAG,
            "BILLING DISCONNECTED - automatic reconnection enabled"
        );
    }

    /**
     * Results of launched purchase flows arrive here. Only OK and ITEM_ALREADY_OWNED lead to
     * entitlement changes; other codes are logged.
     */
    @Override
    public void onPurchasesUpdated(
            BillingResult result,
            List<Purchase> purchases
    ) {

        if (destroyed.get()) {
            return;
        }

        int code =
            result.getResponseCode();

        Log.e(
            TAG,
            "BILLING PURCHASE UPDATE: code="
                + code
                + " message="
                + result.getDebugMessage()
                + " purchases="
                + (purchases != null
                ? purchases.size()
                : 0)
        );

        switch (code) {

            case BillingResponseCode.OK:

                // A full restore starts alongside, while processPurchaseUpdate publishes the new
                // purchase at once rather than waiting for the restore's answers.
                restorePurchases();
                processPurchaseUpdate(purchases);
                break;

            case BillingResponseCode.USER_CANCELED:

                Log.e(
                    TAG,
                    "BILLING purchase cancelled"
                );

                break;

            // Play reports the item as already owned, so a restore is started to pick up that
            // ownership.
            case BillingResponseCode.ITEM_ALREADY_OWNED:

                Log.e(
                    TAG,
                    "BILLING ITEM_ALREADY_OWNED -> restore"
                );

                restorePurchases();
                break;

            case BillingResponseCode.ITEM_UNAVAILABLE:

                Log.e(
                    TAG,
                    "BILLING purchase unavailable"
                );

                break;

            case BillingResponseCode.SERVICE_DISCONNECTED:

                Log.e(
                    TAG,
                    "BILLING purchase service disconnected"
                );

                break;

            default:

                Log.e(
                    TAG,
                    "BILLING purchase failure: code="
                        + code
                        + " message="
                        + result.getDebugMessage()
                );
                break;
        }
    }

    // =========================================================
    // ProductDetails query
    // =========================================================

    private void fetchProductDetails() {

        // Starts one product-details round: a new generation, cleared details and done flags, the
        // in-app query, the optional subs query and a 10 s timeout, all reporting to
        // checkProductQueriesFinished for that generation. A missing or not-ready client counts as
        // a failed round.
        if (destroyed.get()) {
            return;
        }

        BillingClient client =
            billingClient;

        if (client == null) {

            retryProductQuery(
                "BillingClient == null"
            );

            return;
        }

        if (!client.isReady()) {

            retryProductQuery(
                "BillingClient not ready"
            );

            return;
        }

        // The new generation is taken first, so results from any earlier round are ignored from
        // here on.
        int generation =
            productQueryGeneration
                .incrementAndGet();

        pricesReadyEmitted = false;

        inAppDetailsDone = false;

        // With no subscription configured, the subs half counts as already done.
        subDetailsDone =
            subId == null;

        inAppDetails = null;

        subDetails = null;

        Log.e(
            TAG,
            "BILLING PRODUCT QUERY START: generation="
                + generation
                + " retry="
                + productRetryCount
                + " INAPP="
                + inAppId
                + " SUBS="
                + subId
        );

        queryInAppProduct(
            generation);

        if (subId != null) {

            querySubProduct(
                generation);
        }

        mainHandler.postDelayed(() ->
            handleProductQueryTimeout(
                generation),
            PRODUCT_QUERY_TIMEOUT_MS);
    }

    /**
     * Runs 10 s after a round started. If that round is still current and unfinished, loaded
     * in-app details are enough: the subscription is dropped and the round finishes. Without
     * in-app details the round is retried.
     */
    private synchronized void handleProductQueryTimeout(
            int generation
    ) {

        if (destroyed.get()) {
            return;
        }

        if (generation
            != productQueryGeneration.get()) {
            return;
        }

        if (inAppDetailsDone
            && subDetailsDone) {
            return;
        }

        Log.e(
            TAG,
            "BILLING PRODUCT QUERY TIMEOUT: generation="
                + generation
                + " inAppDone="
                + inAppDetailsDone
                + " subDone="
                + subDetailsDone
                + " inAppLoaded="
                + (inAppDetails != null)
                + " subLoaded="
                + (subDetails != null)
        );

        if (inAppDetails != null) {

            if (!subDetailsDone) {

                Log.w(
                    TAG,
                    "BILLING SUBS timed out - continuing with INAPP only"
                );

                subDetailsDone = true;
                subDetails = null;
            }

            inAppDetailsDone = true;

            checkProductQueriesFinished(
                generation);

            return;
        }

        retryProductQuery(
            "ProductDetails timeout: inAppDone="
                + inAppDetailsDone
                + " subDone="
                + subDetailsDone
        );
    }

    // =========================================================
    // INAPP query
    // =========================================================

    private void queryInAppProduct(int generation) {

        // Queries details for the single in-app id. The callback checks destroyed and the
        // generation, stores the first returned details or null, marks the in-app half done and
        // calls checkProductQueriesFinished. With a null client nothing is marked done, and only
        // the round's timeout moves it on.
        BillingClient client =
            billingClient;

        if (client == null) {

            Log.e(
                TAG,
                "BILLING INAPP aborted: client null"
            );

            return;
        }

        try {

            QueryProductDetailsParams.Product.Builder productBuilder =
                QueryProductDetailsParams.Product.newBuilder();

            productBuilder.setProductId(inAppId);

            productBuilder.setProductType("inapp");

            QueryProductDetailsParams.Product product =
                productBuilder.build();

            QueryProductDetailsParams.Builder listBuilder =
                QueryProductDetailsParams.newBuilder();

            listBuilder.setProductList(
                Collections.singletonList(product));

            QueryProductDetailsParams params =
                listBuilder.build();

            Log.e(
                TAG,
                "BILLING INAPP queryProductDetailsAsync: generation="
                    + generation
                    + " product="
                    + inAppId
            );

            client.queryProductDetailsAsync(
                params,
                (r, detailsResult) -> {

                    if (destroyed.get()) {
                        return;
                    }

                    if (generation
                        != productQueryGeneration
                        .get()) {

                        Log.e(
                            TAG,
                            "BILLING INAPP stale callback ignored: generation="
                                + generation
                                + " current="
                                + productQueryGeneration
                                .get()
                        );

                        return;
                    }

                    int code =
                        r.getResponseCode();

                    Log.e(
                        TAG,
                        "BILLING INAPP RESULT: generation="
                            + generation
                            + " code="
                            + code
                            + " message="
                            + r.getDebugMessage()
                            + " count="
                            + (
                            detailsResult != null
                                && detailsResult.getProductDetailsList() != null
                                ? detailsResult.getProductDetailsList().size()
                                : -1
                        )
                    );

                    try {

                        if (code == BillingResponseCode.OK
                            && detailsResult != null
                            && detailsResult.getProductDetailsList() != null
                            && !detailsResult.getProductDetailsList().isEmpty()) {

                            // Only the first entry is used; the query asks for a single product
                            // id.
                            inAppDetails =
                                (ProductDetails) detailsResult.getProductDetailsList().get(0);

                            Log.e(
                                TAG,
                                "BILLING INAPP LOADED: id="
                                    + inAppDetails.getProductId()
                                    + " title="
                                    + inAppDetails.getTitle()
                            );

                        } else {

                            inAppDetails = null;

                            Log.e(
                                TAG,
                                "BILLING INAPP NOT AVAILABLE: id="
                                    + inAppId
                                    + " code="
                                    + code
                                    + " message="
                                    + r.getDebugMessage()
                            );
                        }

                    } catch (Throwable t) {

                        inAppDetails = null;

                        Log.e(
                            TAG,
                            "BILLING INAPP callback exception",
                            t
                        );
                    }

                    // Done is set on success and on failure alike; checkProductQueriesFinished
                    // turns a null result into a retry.
                    inAppDetailsDone = true;

                    checkProductQueriesFinished(
                        generation);
                }
            );

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING INAPP query exception",
                t
            );

            // A synchronous exception finishes this half only while its round is still current.
            if (generation
                == productQueryGeneration.get()) {

                inAppDetails = null;

                inAppDetailsDone = true;

                checkProductQueriesFinished(
                    generation);
            }
        }
    }

    // =========================================================
    // SUBS query
    // =========================================================

    private void querySubProduct(int generation) {

        // Mirror of the in-app query for the subscription id with type subs. A null subId marks
        // the subs half done at once. Unlike the in-app half, missing subscription details do not
        // cause a retry.
        if (subId == null) {

            subDetailsDone = true;

            checkProductQueriesFinished(
                generation);

            return;
        }

        BillingClient client =
            billingClient;

        if (client == null) {

            Log.e(
                TAG,
                "BILLING SUBS aborted: client null"
            );

            return;
        }

        try {

            QueryProductDetailsParams.Product.Builder productBuilder =
                QueryProductDetailsParams.Product.newBuilder();

            productBuilder.setProductId(subId);

            productBuilder.setProductType("subs");

            QueryProductDetailsParams.Product product =
                productBuilder.build();

            QueryProductDetailsParams.Builder listBuilder =
                QueryProductDetailsParams.newBuilder();

            listBuilder.setProductList(
                Collections.singletonList(product));

            QueryProductDetailsParams params =
                listBuilder.build();

            Log.e(
                TAG,
                "BILLING SUBS queryProductDetailsAsync: generation="
                    + generation
                    + " product="
                    + subId
            );

            client.queryProductDetailsAsync(
                params,
                (r, detailsResult) -> {

                    if (destroyed.get()) {
                        return;
                    }

                    if (generation
                        != productQueryGeneration
                        .get()) {

                        Log.e(
                            TAG,
                            "BILLING SUBS stale callback ignored: generation="
                                + generation
                                + " current="
                                + productQueryGeneration
                                .get()
                        );

                        return;
                    }

                    int code =
                        r.getResponseCode();

                    Log.e(
                        TAG,
                        "BILLING SUBS RESULT: generation="
                            + generation
                            + " code="
                            + code
                            + " message="
                            + r.getDebugMessage()
                            + " count="
                            + (
                            detailsResult != null
                                && detailsResult.getProductDetailsList() != null
                                ? detailsResult.getProductDetailsList().size()
                                : -1
                        )
                    );

                    try {

                        if (code == BillingResponseCode.OK
                            && detailsResult != null
                            && detailsResult.getProductDetailsList() != null
                            && !detailsResult.getProductDetailsList().isEmpty()) {

                            subDetails =
                                (ProductDetails) detailsResult.getProductDetailsList().get(0);

                            Log.e(
                                TAG,
                                "BILLING SUBS LOADED: id="
                                    + subDetails.getProductId()
                                    + " title="
                                    + subDetails.getTitle()
                                    + " offers="
                                    + (
                                    subDetails.getSubscriptionOfferDetails() != null
                                        ? subDetails.getSubscriptionOfferDetails().size()
                                        : 0
                                )
                            );

                        } else {

                            subDetails = null;

                            Log.e(
                                TAG,
                                "BILLING SUBS NOT AVAILABLE: id="
                                    + subId
                                    + " code="
                                    + code
                                    + " message="
                                    + r.getDebugMessage()
                            );
                        }

                    } catch (Throwable t) {

                        subDetails = null;

                        Log.e(
                            TAG,
                            "BILLING SUBS callback exception",
                            t
                        );
                    }

                    subDetailsDone = true;

                    checkProductQueriesFinished(
                        generation);
                }
            );

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING SUBS query exception",
                t
            );

            if (generation
                == productQueryGeneration.get()) {

                subDetails = null;

                subDetailsDone = true;

                checkProductQueriesFinished(
                    generation);
            }
        }
    }

    /**
     * Counts a failed round and schedules another fetchProductDetails. Example: the first failure
     * sets the count to 1 and waits 1200 ms. The fourth sets it to 4, above MAX_PRODUCT_RETRIES,
     * so fail() runs and no further fetch is scheduled.
     */
    private synchronized void retryProductQuery(String reason) {

        if (destroyed.get()) {
            return;
        }

        productRetryCount++;
        // The generation is bumped here so the abandoned round's callbacks and timeout are stale
        // before the delayed fetch begins.
        productQueryGeneration.incrementAndGet();

        if (productRetryCount
            > MAX_PRODUCT_RETRIES) {

            Log.e(
                TAG,
                "BILLING PRODUCT RETRIES EXHAUSTED: reason="
                    + reason
            );

            fail(reason);

            return;
        }

        long delay =
            BASE_RETRY_DELAY_MS
                * productRetryCount;

        Log.e(
            TAG,
            "BILLING PRODUCT RETRY: attempt="
                + productRetryCount
                + "/"
                + MAX_PRODUCT_RETRIES
                + " delay="
                + delay
                + " ms reason="
                + reason
        );

        mainHandler.postDelayed(
            () -> {

                if (!destroyed.get()) {

                    fetchProductDetails();
                }
            },
            delay
        );
    }

    /**
     * Completion gate for a round, called from each query callback and from the timeout. It waits
     * for both halves and retries when the in-app details are missing. Otherwise it sets
     * PRICES_READY once and resets the retry count, even if the subscription details are still
     * null.
     */
    private synchronized void checkProductQueriesFinished(
            int generation
    ) {

        if (destroyed.get()) {
            return;
        }

        if (generation
            != productQueryGeneration.get()) {
            return;
        }

        Log.e(
            TAG,
            "BILLING PRODUCT STATUS: generation="
                + generation
                + " inAppDone="
                + inAppDetailsDone
                + " subDone="
                + subDetailsDone
                + " inAppLoaded="
                + (inAppDetails != null)
                + " subLoaded="
                + (subDetails != null)
        );

        if (!inAppDetailsDone
            || !subDetailsDone) {
            return;
        }

        if (inAppDetails == null) {

            retryProductQuery(
                "INAPP ProductDetails unavailable"
            );

            return;
        }

        if (pricesReadyEmitted) {
            return;
        }

        pricesReadyEmitted = true;
        productRetryCount = 0;

        Log.e(
            TAG,
            "BILLING PRICES READY: INAPP="
                + inAppDetails.getProductId()
                + " SUBS="
                + (
                subDetails != null
                    ? subDetails.getProductId()
                    : "unavailable"
            )
        );

        setState(
            DonateState.PRICES_READY);
    }

    // =========================================================
    // Restore
    // =========================================================

    private synchronized void restorePurchases() {

        // Starts a restore session. It resets the per-session results, marks entitlement
        // unverified and emits the cached flags as UNKNOWN, arms a 20 s watchdog, then queries
        // owned purchases for inapp and, when configured, subs. Both answers go to
        // handleRestoreResult tagged with this session.
        if (destroyed.get()) {
            return;
        }

        BillingClient client =
            billingClient;

        // Nothing is queried before setup has succeeded; the setup callback starts the first
        // restore itself.
        if (client == null
            || !billingSetupSucceeded) {
            return;
        }

        if (restoreInFlight) {
            return;
        }

        restoreInFlight = true;
        lastRestoreAttemptElapsedMs =
            SystemClock.elapsedRealtime();
        // A pending grace recheck is cancelled because this restore replaces it. The outcome
        // schedules a new one when needed.
        mainHandler.removeCallbacks(graceRecheckRunnable);
        final int session =
            restoreSession.incrementAndGet();

        restoreLifetime = false;

        restoreSubscription = false;

        restoreInAppDone = false;

        restoreSubsDone =
            subId == null;

        entitlementVerifiedByPlay = false;
        emitSnapshotFromStoredState(
            "restore-pending",
            false
        );

        Log.e(
            TAG,
            "BILLING RESTORE START: session="
                + session
        );

        mainHandler.postDelayed(() -> {

            // The watchdog acts only for its own session and only while an answer is still
            // missing. It changes neither entitlement nor the snapshot.
            if (!destroyed.get()
                && session == restoreSession.get()
                && (!restoreInAppDone
                || !restoreSubsDone)) {

                restoreInFlight = false;

                Log.e(
                    TAG,
                    "BILLING RESTORE TIMEOUT: session="
                        + session
                        + " inAppDone="
                        + restoreInAppDone
                        + " subsDone="
                        + restoreSubsDone
                );

                scheduleGraceRecheck();
            }

        }, RESTORE_QUERY_TIMEOUT_MS);

        try {

            PurchasesResponseListener inAppListener =
                (r, list) ->
                    handleRestoreResult(
                        "RESTORE-INAPP",
                        "inapp",
                        session,
                        r,
                        list
                    );

            // When no query can be scheduled, the client reports its error with an empty list.
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType("inapp")
                    .build(),
                inAppListener);

        } catch (Throwable t) {

            Log.e(
                TAG,
                "BILLING RESTORE INAPP exception",
                t
            );
        }

        if (subId != null) {

            try {

                PurchasesResponseListener subsListener =
                    (r, list) ->
                        handleRestoreResult(
                            "RESTORE-SUBS",
                            "subs",
                            session,
                            r,
                            list
                        );

                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType("subs")
                        .build(),
                    subsListener);

            } catch (Throwable t) {

                Log.e(
                    TAG,
                    "BILLING RESTORE SUBS exception",
                    t
                );
            }
        }
    }

    /**
     * Handles one product type's purchase list for a restore session. Owned, non-pending purchases
     * set the session flags, unacknowledged ones are acknowledged, and any positive result is
     * published at once. Once both types have answered, Play's combined answer is weighed against
     * the cached entitlement and the grace window to set the final state.
     */
    private synchronized void handleRestoreResult(
            String label,
            String productType,
            int session,
            BillingResult result,
            List<Purchase> purchases
    ) {

        if (destroyed.get()) {
            return;
        }

        if (session != restoreSession.get()) {

            Log.e(
                TAG,
                "BILLING "
                    + label
                    + " stale response ignored"
            );

            return;
        }

        int code =
            result.getResponseCode();

        Log.e(
            TAG,
            "BILLING "
                + label
                + ": code="
                + code
                + " message="
                + result.getDebugMessage()
                + " purchases="
                + (
                purchases != null
                    ? purchases.size()
                    : 0
            )
        );

        // Never publish or clear entitlement from a failed Play query.
        // Any error keeps entitlement UNKNOWN and leaves the local cache untouched.
        if (code != BillingResponseCode.OK
            || purchases == null) {

            Log.w(
                TAG,
                "BILLING " + label + " unresolved (code="
                    + code
                    + "); keeping entitlement UNKNOWN"
            );

            // A failed query does not set its done flag. restoreInFlight therefore stays true
            // until the session watchdog clears it, and the recheck in ten minutes asks again.
            scheduleGraceRecheck();

            return;
        }

        for (Purchase purchase : purchases) {

            if (purchase == null) {
                continue;
            }

            Log.e(
                TAG,
                "BILLING "
                    + label
                    + " PURCHASE: state="
                    + purchase.getPurchaseState()
                    + " acknowledged="
                    + purchase.isAcknowledged()
                    + " products="
                    + purchase.getProducts()
            );

            // A pending purchase does not count as owned yet.
            boolean active =
                purchase.getPurchaseState()
                    != Purchase.PurchaseState.PENDING;

            if (!active) {
                continue;
            }

            List<String> products =
                purchase.getProducts();

            if (products.isEmpty()) {
                continue;
            }

            // Only the configured ids count; purchases of other products of the same type are
            // ignored and not acknowledged.
            if ("inapp".equals(productType)
                && products.contains(inAppId)) {

                restoreLifetime = true;

                Log.e(
                    TAG,
                    "BILLING LIFETIME OWNED"
                );
            }

            if ("subs".equals(productType)
                && subId != null
                && products.contains(subId)) {

                restoreSubscription = true;

                Log.e(
                    TAG,
                    "BILLING SUBSCRIPTION OWNED"
                );
            }

            // An acknowledged purchase needs nothing more.
            boolean acknowledged =
                purchase.isAcknowledged();

            if (!acknowledged) {

                if ("inapp".equals(productType)
                    && products.contains(inAppId)) {

                    acknowledge(purchase);
                } else if (
                    "subs".equals(productType)
                        && subId != null
                        && products.contains(subId)) {

                    acknowledge(purchase);
                }
            }
        }

        // Called after every successful answer with the session's running flags, so ownership
        // found by the first query is published without waiting for the second. With nothing found
        // it has no effect.
        publishConfirmedOwnership(
            restoreLifetime,
            restoreSubscription,
            label);

        if ("inapp".equals(productType)) {
            restoreInAppDone = true;
        }

        if ("subs".equals(productType)) {
            restoreSubsDone = true;
        }

        if (!restoreInAppDone
            || !restoreSubsDone) {

            Log.e(
                TAG,
                "BILLING RESTORE WAIT: inAppDone="
                    + restoreInAppDone
                    + " subsDone="
                    + restoreSubsDone
            );

            return;
        }

        restoreInFlight = false;
        long nowMs =
            System.currentTimeMillis();

        // Final decision once both types have answered. There are three outcomes: Play shows
        // ownership, a cached premium inside the grace window, or free.
        boolean playHasPremium =
            restoreLifetime
                || restoreSubscription;
        boolean storedPremium =
            hasLifetimePurchase
                || hasActiveSubscription;
        long graceStartMs =
            prefs.getLong(
                PREF_RESTORE_GRACE_START_MS,
                0L);
        SharedPreferences.Editor editor =
            prefs.edit();

        // Play's answer replaces both flags. A cached subscription flag is cleared here when only
        // the lifetime purchase is found, and the other way round.
        if (playHasPremium) {

            hasLifetimePurchase =
                restoreLifetime;
            hasActiveSubscription =
                restoreSubscription;
            isPremium = true;
            entitlementVerifiedByPlay = true;

            editor.putBoolean(
                "Is_ExPrime",
                hasLifetimePurchase)
                .putBoolean(
                    "Is_ExSUB",
                    hasActiveSubscription)
                .remove(PREF_RESTORE_GRACE_START_MS)
                .apply();

            mainHandler.removeCallbacks(graceRecheckRunnable);

            Log.e(
                TAG,
                "BILLING RESTORE FINAL: PREMIUM verified"
                    + " lifetime="
                    + restoreLifetime
                    + " subscription="
                    + restoreSubscription);

            emitSnapshotFromStoredState(
                "play-restore-owned",
                true
            );

            return;
        }

        // Play answered successfully but found nothing, while the cache says premium or a grace
        // window is already open.
        if (storedPremium
            || graceStartMs > 0L) {

            if (graceStartMs <= 0L) {

                graceStartMs = nowMs;

                // The start time is written with commit so it is persisted before the grace
                // decision. A failed write is only logged, and the in-memory start time is still
                // used.
                if (!editor.putLong(
                    PREF_RESTORE_GRACE_START_MS,
                    graceStartMs)
                    .commit()) {

                    Log.e(
                        TAG,
                        "BILLING GRACE: could not persist start time"
                    );
                }
            }

            // Wall-clock time since the window opened. Example: opened 3 600 000 ms ago gives (86
            // 400 000 − 3 600 000) / 60 000 = 1380 minutes remaining. A negative value, from a
            // clock moved backwards, fails the check and is treated as expired.
            long elapsedMs =
                nowMs - graceStartMs;

            if (elapsedMs >= 0L
                && elapsedMs < RESTORE_GRACE_MS) {

                // The cached flags are kept but reported as UNKNOWN, and the recheck in ten
                // minutes asks Play again.
                entitlementVerifiedByPlay = false;

                Log.e(
                    TAG,
                    "BILLING GRACE ACTIVE: minutesRemaining="
                        + ((RESTORE_GRACE_MS - elapsedMs)
                        / 60_000L)
                        + " cachedLifetime="
                        + hasLifetimePurchase
                        + " cachedSub="
                        + hasActiveSubscription
                );

                emitSnapshotFromStoredState(
                    "empty-restore-grace",
                    false
                );
                scheduleGraceRecheck();
                return;
            }

            Log.e(
                TAG,
                "BILLING GRACE EXPIRED: "
                    + "successful empty Play query");
        }

        // Reached when nothing was cached and no window was open, or when the window has run out.
        // Both flags are cleared, stored as false, and published as a verified NOT_PREMIUM.
        hasLifetimePurchase = false;
        hasActiveSubscription = false;
        isPremium = false;
        entitlementVerifiedByPlay = true;

        editor.putBoolean(
            "Is_ExPrime",
            false)
            .putBoolean(
                "Is_ExSUB",
                false)
            .remove(PREF_RESTORE_GRACE_START_MS)
            .apply();

        mainHandler.removeCallbacks(graceRecheckRunnable);

        Log.e(
            TAG,
            "BILLING RESTORE FINAL:"
                + " lifetime=false"
                + " subscription=false"
                + " premium=false"
        );

        emitSnapshotFromStoredState(
            "play-restore-free",
            true
        );
    }

    /**
     * Merges positive ownership into the entitlement. Flags are only OR-ed in and never cleared,
     * the grace window is closed, and a verified snapshot is emitted. A call with neither flag set
     * does nothing.
     */
    private synchronized void publishConfirmedOwnership(
            boolean lifetime,
            boolean subscription,
            String source
    ) {
        if (destroyed.get()
                || (!lifetime && !subscription)) {
            return;
        }
        hasLifetimePurchase = hasLifetimePurchase || lifetime;
        hasActiveSubscription = hasActiveSubscription || subscription;
        isPremium = true;
        entitlementVerifiedByPlay = true;

        prefs.edit()
            .putBoolean("Is_ExPrime",
                hasLifetimePurchase)
            .putBoolean("Is_ExSUB",
                hasActiveSubscription)
            .remove(PREF_RESTORE_GRACE_START_MS)
            .apply();

        emitSnapshotFromStoredState(
            "confirmed:" + source,
            true
        );
    }

    /**
     * Builds a PremiumSnapshot from the current fields. Unverified gives UNKNOWN; verified gives
     * PREMIUM or NOT_PREMIUM from isPremium; the subscription flag maps to ACTIVE or NONE. A
     * snapshot equal to the last one is dropped, and a new one is delivered through the main
     * handler to the gallery activity held by the premium listener, if that activity is still
     * alive.
     */
    private void emitSnapshotFromStoredState(
            String reason,
            boolean verified
    ) {
        if (destroyed.get()) {
            return;
        }
        PremiumSnapshot.Resolution resolution;
        if (!verified) {
            resolution = PremiumSnapshot.Resolution.UNKNOWN;
        } else {
            resolution = isPremium
                ? PremiumSnapshot.Resolution.PREMIUM
                : PremiumSnapshot.Resolution.NOT_PREMIUM;
        }
        PremiumSnapshot snapshot = new PremiumSnapshot(
            resolution,
            hasLifetimePurchase,
            hasActiveSubscription
                ? PremiumSnapshot.SubState.ACTIVE
                : PremiumSnapshot.SubState.NONE
        );
        if (snapshot.equals(lastSnapshot)) {
            Log.e(TAG,
                "BILLING SNAPSHOT duplicate ignored: reason="
                    + reason);
            return;
        }
        lastSnapshot = snapshot;
        Log.e(TAG,
            "BILLING SNAPSHOT: reason=" + reason
                + " resolution=" + resolution
                + " premium=" + isPremium
                + " lifetime=" + hasLifetimePurchase
                + " subscription=" + hasActiveSubscription);

        // Delivery is posted and checks destroyed again, so a snapshot queued before destroy() is
        // not delivered. Any listener exception is logged and swallowed.
        mainHandler.post(() -> {
            if (destroyed.get()) {
                return;
            }
            try {
                GalleryActivity galleryActivity =
                    ((PremiumCallback) premiumListener).galleryActivity;
                if (!galleryActivity.isFinishing()
                        && !galleryActivity.isDestroyed()) {
                    galleryActivity.runOnUiThread(
                        new SnapshotRunnable(galleryActivity, snapshot));
                }
            } catch (Throwable t) {
                Log.e(TAG,
                    "BILLING premiumListener exception",
                    t);
            }
        });
    }

    /**
     * Keeps at most one recheck pending: any earlier one is removed before the ten-minute delay is
     * posted.
     */
    private void scheduleGraceRecheck() {
        if (destroyed.get()) {
            return;
        }
        mainHandler.removeCallbacks(graceRecheckRunnable);
        mainHandler.postDelayed(
            graceRecheckRunnable,
            GRACE_RECHECK_MS
        );
    }


    // =========================================================
    // Purchase processing
    // =========================================================

    private void processPurchaseUpdate(List<Purchase> purchases) {
        // Handles purchases from onPurchasesUpdated. Any state other than PENDING with a
        // configured product id counts as owned, unacknowledged ones are acknowledged, and the
        // combined result is published as confirmed ownership. A null list does nothing.
        if (purchases == null) {
            return;
        }
        boolean lifetime = false;
        boolean subscription = false;
        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }
            int purchaseState = purchase.getPurchaseState();
            // A pending purchase is skipped until it completes.
            if (purchaseState == Purchase.PurchaseState.PENDING) {
                continue;
            }
            List<String> products = purchase.getProducts();
            boolean purchaseHasLifetime = products.contains(inAppId);
            boolean purchaseHasSubscription = subId != null && products.contains(subId);
            lifetime |= purchaseHasLifetime;
            subscription |= purchaseHasSubscription;

            if (purchaseHasLifetime || purchaseHasSubscription) {
                if (!purchase.isAcknowledged()) {
                    acknowledge(purchase);
                }
            }
        }
        publishConfirmedOwnership(lifetime, subscription, "purchase-update");
    }

    /**
     * Acknowledges each purchase token at most once at a time. Example: when a restore and a
     * purchase update both see the same new token, only one request is sent, because the second
     * add to ackTokens fails and returns. After a failed or throwing call the token is freed for
     * the next attempt.
     */
    private void acknowledge(Purchase purchase) {
        if (destroyed.get()) {
            return;
        }
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        // A purchase without a token cannot be acknowledged and is only logged.
        String token =
            purchase.getPurchaseToken();

        if (token == null
            || token.trim().isEmpty()) {

            Log.e(
                TAG,
                "BILLING acknowledge: empty token"
            );

            return;
        }

        if (!ackTokens.add(token)) {

            Log.e(
                TAG,
                "BILLING acknowledge already running"
            );

            return;
        }

        try {

            AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();

            client.acknowledgePurchase(
                params,
                r -> {

                    if (destroyed.get()) {
                        return;
                    }

                    Log.e(
                        TAG,
                        "BILLING ACKNOWLEDGE: code="
                            + r.getResponseCode()
                            + " message="
                            + r.getDebugMessage()
                    );

                    if (r.getResponseCode()
                        != BillingResponseCode
                        .OK) {

                        ackTokens.remove(
                            token);
                    }
                }
            );

        } catch (Throwable t) {

            ackTokens.remove(
                token);

            Log.e(
                TAG,
                "BILLING acknowledge exception",
                t
            );
        }
    }

    // =========================================================
    // State / failure
    // =========================================================

    private void setState(DonateState state) {
        // Records the state and posts it to the UI listener on the main thread. The destroyed flag
        // is checked both before posting and when the post runs.
        if (destroyed.get()) {

            return;
        }
        currentState = state;
        Log.e(
            TAG,
            "BILLING STATE -> " +
                state
        );
        mainHandler.post(() -> {
            if (destroyed.get()) {
                return;
            }
            try {
                ((StateCallback) uiListener).onStateChanged(
                    state);

            } catch (Throwable t) {
                Log.e(
                    TAG,
                    "BILLING uiListener exception",
                    t
                );
            }
        });
    }

    /**
     * Reports PLAY_UNAVAILABLE and re-emits the cached flags, marked verified only if the last
     * restore was confirmed by Play.
     */
    private void fail(String message) {
        if (destroyed.get()) {return;}
        Log.e(
            TAG,
            "BILLING FAILURE: "
                + message
        );
        setState(
            DonateState.PLAY_UNAVAILABLE);

        // A failure does not change the stored entitlement; re-emit it from the cache.
        String storedReason =
            message;
        emitSnapshotFromStoredState(
            "failure:" + storedReason,
            entitlementVerifiedByPlay
        );
    }

    /**
     * Local copies of the response codes that this class compares with
     * BillingResult.getResponseCode().
     */
    private static final class BillingResponseCode {

        static final int OK = 0;

        static final int USER_CANCELED = 1;

        static final int SERVICE_DISCONNECTED = -1;

        static final int ITEM_UNAVAILABLE = 3;

        static final int DEVELOPER_ERROR = 5;

        static final int ITEM_ALREADY_OWNED = 7;
    }

    /**
     * Hears each state change, on the main looper.
     */
    public interface StateListener {

        /**
         * States passed here by this class are CONNECTING, FETCHING_PRICES, PRICES_READY and
         * PLAY_UNAVAILABLE.
         */
        void onStateChanged(DonateState state);
    }
}
