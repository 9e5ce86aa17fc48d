package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DonateState;
import unnamed.PreferencesHelper;

/**
 * Premium through Play billing, as the main screen runs it: locked while billing is unavailable,
 * unlocked by a purchase the billing client reports, the 24 h grace for a stored purchase that
 * Play no longer reports, and no ads once premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private static final String GRACE_START = "bvr_premium_restore_grace_start_ms_v1";

    private static SharedPreferences prefs() {
        return PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static GalleryActivity start() {
        prefs().edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Purchase purchase(String productId, int rawState, boolean acknowledged, String token)
            throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.0000\",\"packageName\":\"com.selvitro.BVRUltimate\","
                + "\"productId\":\"" + productId + "\",\"purchaseTime\":1,\"purchaseState\":" + rawState + ","
                + "\"purchaseToken\":\"" + token + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /**
     * Puts a connected test client, owning the given purchases, in place of the one Play could not
     * connect, and reports its setup.
     */
    private static FakeBillingClient connect(GalleryActivity activity, Purchase... owned) throws Exception {
        FakeBillingClient client = new FakeBillingClient();
        client.ownedPurchases.addAll(Arrays.asList(owned));
        Field field = PlayDonateClient.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        field.set(activity.mDonateClient, client);
        activity.mDonateClient.onBillingSetupFinished(FakeBillingClient.result(BillingClient.BillingResponseCode.OK));
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    private static boolean storedPremium() {
        return prefs().getBoolean("Is_ExPrime", false) || prefs().getBoolean("Is_ExSUB", false);
    }

    @Test
    public void withoutPlayBillingPremiumStaysLockedAndAdsStayEligible() {
        GalleryActivity activity = start();
        idle(Duration.ofSeconds(13));

        assertEquals(DonateState.PLAY_UNAVAILABLE, activity.donateState);
        assertFalse(activity.mDonateClient.isPremium());
        assertFalse(activity.mDonateClient.isReadyForPurchase());
        assertFalse(storedPremium());
        assertFalse(activity.premiumSnapshot.isPremium());
        assertFalse(activity.premiumSnapshot.isResolved());
        // A purchase can't start while the client is not connected.
        activity.mDonateClient.launchInAppPurchase();
        assertFalse(storedPremium());
        assertFalse(((BVRApplication) activity.getApplication()).isAdFree());
        assertTrue(activity.canShowAds());
    }

    @Test
    public void aPurchaseReportedByPlayUnlocksPremiumAndStopsAds() throws Exception {
        GalleryActivity activity = start();
        FakeBillingClient client = connect(activity);
        assertTrue(activity.canShowAds());

        activity.mDonateClient.onPurchasesUpdated(FakeBillingClient.result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase(GalleryActivity.PREMIUM_PRODUCT_ID, 0, false, "token-1")));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs().getBoolean("Is_ExPrime", false));
        assertFalse(prefs().getBoolean("Is_ExSUB", false));
        assertTrue(activity.mDonateClient.hasLifetimePurchase());
        assertEquals(PremiumSnapshot.Resolution.PREMIUM, activity.premiumSnapshot.resolution);
        assertEquals(Collections.singletonList("token-1"), client.acknowledgedTokens);
        assertTrue(((BVRApplication) activity.getApplication()).isAdFree());
        assertFalse(activity.canShowAds());
        assertFalse(activity.adsAllowed());
    }

    @Test
    public void pendingPurchasesOtherProductsAndFailedUpdatesUnlockNothing() throws Exception {
        GalleryActivity activity = start();
        FakeBillingClient client = connect(activity);

        activity.mDonateClient.onPurchasesUpdated(FakeBillingClient.result(BillingClient.BillingResponseCode.OK),
                Arrays.asList(purchase(GalleryActivity.PREMIUM_PRODUCT_ID, 4, false, "pending"),
                        purchase("some_other_product", 0, false, "other")));
        activity.mDonateClient.onPurchasesUpdated(FakeBillingClient.result(BillingClient.BillingResponseCode.USER_CANCELED),
                Collections.singletonList(purchase(GalleryActivity.PREMIUM_PRODUCT_ID, 0, true, "cancelled")));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(storedPremium());
        assertFalse(activity.mDonateClient.isPremium());
        assertTrue(client.acknowledgedTokens.isEmpty());
        assertTrue(activity.canShowAds());
    }

    @Test
    public void aSubscriptionPlayStillReportsIsRestoredAtStart() throws Exception {
        GalleryActivity activity = start();
        connect(activity, purchase(GalleryActivity.SUBSCRIPTION_PRODUCT_ID, 0, true, "sub"));

        assertTrue(prefs().getBoolean("Is_ExSUB", false));
        assertFalse(prefs().getBoolean("Is_ExPrime", false));
        assertEquals(PremiumSnapshot.Resolution.PREMIUM, activity.premiumSnapshot.resolution);
        assertEquals(PremiumSnapshot.SubState.ACTIVE, activity.premiumSnapshot.subscription);
        assertFalse(activity.canShowAds());
    }

    @Test
    public void aStoredPurchasePlayNoLongerReportsLastsTwentyFourHours() throws Exception {
        prefs().edit().putBoolean("Is_ExPrime", true).commit();
        GalleryActivity activity = start();
        assertTrue(activity.mDonateClient.isPremium());
        assertFalse(activity.canShowAds());

        // Play answers, and owns nothing.
        connect(activity);
        assertTrue(storedPremium());
        assertNotEquals(PremiumSnapshot.Resolution.NOT_PREMIUM, activity.premiumSnapshot.resolution);

        // The grace runs on the wall clock from the first empty answer; Play is asked again every
        // 10 minutes.
        long graceStart = prefs().getLong(GRACE_START, 0L);
        assertTrue(graceStart > 0L);
        prefs().edit().putLong(GRACE_START, graceStart - Duration.ofHours(23).toMillis()).commit();
        idle(Duration.ofMinutes(11));
        assertTrue(storedPremium());
        assertTrue(activity.mDonateClient.isPremium());

        prefs().edit().putLong(GRACE_START, graceStart - Duration.ofHours(25).toMillis()).commit();
        idle(Duration.ofMinutes(11));
        assertFalse(storedPremium());
        assertFalse(activity.mDonateClient.isPremium());
        assertEquals(PremiumSnapshot.Resolution.NOT_PREMIUM, activity.premiumSnapshot.resolution);
        assertTrue(activity.canShowAds());
    }
}
