package com.selvitro.BVRUltimate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

import unnamed.BabyMonitorFragment;
import unnamed.NotificationRouteTask;
import unnamed.AdPreloadRunnable;
import unnamed.SettingsDialogHost;
import unnamed.AudioGalleryFragment;
import unnamed.AudioRecordFragment;
import unnamed.CameraMapFragment;
import unnamed.GoogleDriveViewerFragment;
import unnamed.PurchaseResultCallback;
import unnamed.StoryGalleryFragment;
import unnamed.AlarmScheduleFragment;
import unnamed.BaseActivity;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;
import unnamed.BvrMediaBrowserFragment;
import unnamed.CameraPreviewFragment;
import unnamed.CameraFragment;
import unnamed.ConsentUpdateFailureLogger;
import unnamed.DonateState;
import unnamed.FirstTimeCheckTask;
import unnamed.AdInterstitialLoader;
import unnamed.AdRequest2;
import unnamed.AdSizeFactory;
import unnamed.AdSizeLists;
import unnamed.BannerAdListener;
import unnamed.GalleryAdListener;
import unnamed.GalleryFragment;
import unnamed.GalleryFragment2;
import unnamed.GalleryMenuListener2;
import unnamed.GalleryPostRunnable;
import unnamed.NavigateHomeRunnable;
import unnamed.NavigationModeSwitchListener;
import unnamed.PolicyLogger;
import unnamed.PreferencesHelper;
import unnamed.PremiumCallback;
import unnamed.PrivacyFormRunnable;
import unnamed.StateCallback;
import unnamed.WatchUpdateChecker;
import unnamed.ScheduleFragment;
import unnamed.RecordFragment;
import unnamed.SnapshotFragment;
import unnamed.UpdateGate;
import unnamed.ha;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The main screen. A drawer lists the app's screens; the chosen one fills main_container. The
 * drawer shows the basic screens, or all of them when "bvr_navigation_advanced" is set by the
 * switch in its header. Ads are asked for only after the consent flow has finished, and never once
 * a purchase is stored.
 */
public class GalleryActivity extends BaseActivity {

    /**
     * The permissions the recording screens need.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Play product ids of the lifetime purchase and of the monthly subscription.
     */
    public static final String PREMIUM_PRODUCT_ID = "premium_lifetime";
    public static final String SUBSCRIPTION_PRODUCT_ID = "premium_monthly";

    /**
     * Ad unit ids of the banner and of the interstitial.
     */
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public DrawerLayout panel;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ConsentInformation consentInformation;
    /**
     * True once the consent flow allows ad requests.
     */
    public boolean consentGiven;
    public boolean privacyOptionsRequired;
    /**
     * Set while the privacy options form is open; PrivacyFormRunnable clears it.
     */
    public boolean privacyFormShowing;
    public boolean adsInitialized;

    /**
     * The banner under main_container, or null while none is shown.
     */
    public AdView bannerAdView;
    public FrameLayout adContainer;
    /**
     * The interstitial loaded and not yet shown, or null.
     */
    public AdInterstitialLoader interstitialAd;
    public boolean interstitialLoading;
    /**
     * Counts the interstitial requests; a result for an older request is dropped.
     */
    public long interstitialRequestId;

    /**
     * Billing for the lifetime purchase and the subscription; it stores Is_ExPrime and Is_ExSUB.
     */
    public PlayDonateClient mDonateClient;
    /**
     * Opens the purchase picker; its answer starts the lifetime purchase or the subscription.
     */
    public final ActivityResultLauncher<Intent> purchaseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new PurchaseResultCallback(this));
    public DonateState donateState = DonateState.IDLE;
    /**
     * The last premium state the billing client reported; null until the first one.
     */
    public PremiumSnapshot premiumSnapshot;
    /**
     * Checks the connected watches against the watch app version policy while this screen is in
     * front, and prompts for an update.
     */
    public WatchUpdateChecker watchUpdateChecker;

    /**
     * The context the camera settings are read with, and the camera lists and profiles that
     * loadGallery makes once the screen has started.
     */
    public Context settingsContext;
    public CameraSettingsManager cameraSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyLogger.refresh(this, false);
        // While an update is required this screen gives way to the update screen, unless a
        // capture service runs: its controls stay reachable then.
        if (UpdateGate.isUpdateRequired(this) && !UpdateGate.isCaptureServiceRunning()) {
            startActivity(new Intent(this, PhoneUpdateActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_gallery);
        prefs = PreferencesHelper.getDefaultSharedPreferences(this);

        panel = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        drawerToggle = new ActionBarDrawerToggle(this, panel, R.string.drawer_open, R.string.drawer_close);
        panel.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        navigationView.setNavigationItemSelectedListener(new GalleryMenuListener2(this));

        View header = navigationView.getHeaderView(0);
        TextView modeLabel = header.findViewById(R.id.nav_mode_label);
        SwitchCompat modeSwitch = header.findViewById(R.id.nav_mode_switch);
        boolean advanced = prefs.getBoolean("bvr_navigation_advanced", false);
        modeSwitch.setChecked(advanced);
        modeLabel.setText(advanced ? R.string.navigation_advanced : R.string.navigation_simple);
        modeSwitch.setOnCheckedChangeListener(new NavigationModeSwitchListener(this, modeLabel, navigationView));
        applyNavigationMode(navigationView);

        gatherConsent();
        mDonateClient = new PlayDonateClient(this, PREMIUM_PRODUCT_ID, SUBSCRIPTION_PRODUCT_ID,
                new StateCallback(this), new PremiumCallback(this));
        mDonateClient.start();
        startWizardOnFirstRun();
        settingsContext = this;
        handler.post(new FirstTimeCheckTask(this));
        // On the first start the home screen, RecordFragment, fills main_container.
        if (savedInstanceState == null) {
            handler.post(new NavigateHomeRunnable(this));
        }
        // An alert notification opens the baby monitor of its room instead.
        if (getIntent().getBooleanExtra("bvr_fcm_reconnect", false)) {
            handler.post(new NotificationRouteTask(this));
        }
        watchUpdateChecker = new WatchUpdateChecker(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("bvr_fcm_reconnect", false)) {
            handler.post(new NotificationRouteTask(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client throttles these checks itself.
        if (mDonateClient != null) {
            mDonateClient.refreshPurchases();
        }
        watchUpdateChecker.active = true;
        watchUpdateChecker.paused = false;
        watchUpdateChecker.rescheduleCheck(3000L);
    }

    @Override
    protected void onPause() {
        watchUpdateChecker.paused = true;
        watchUpdateChecker.handler.removeCallbacks(watchUpdateChecker.checkTask);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mDonateClient != null) {
            mDonateClient.destroy();
        }
        if (watchUpdateChecker != null) {
            watchUpdateChecker.reset();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

    /**
     * The setup wizard opens by itself once, on the first run; later it opens from Settings.
     */
    public final void startWizardOnFirstRun() {
        if (!prefs.getBoolean("IsWizardCalledEver", false)) {
            prefs.edit().putBoolean("IsWizardCalledEver", true).apply();
            startActivity(new Intent(this, ScreenSlidePagerActivity.class));
        }
    }

    /**
     * Makes the camera settings manager on the first call: Camera2 only when "chkcamera2" is set
     * and "IsLegacy" is not.
     */
    public final void loadGallery() {
        if (cameraSettingsManager == null) {
            if (prefs.getBoolean("chkcamera2", false) && !prefs.getBoolean("IsLegacy", false)) {
                cameraSettingsManager = new Camera2ApiManager(settingsContext);
            } else {
                cameraSettingsManager = new Camera1ApiManager(settingsContext);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A screen in main_container may replace the menu with its own.
        MenuItem privacyOptions = menu.findItem(R.id.action_privacy_options);
        if (privacyOptions != null) privacyOptions.setVisible(privacyOptionsRequired);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_privacy_options) {
            privacyFormShowing = true;
            UserMessagingPlatform.showPrivacyOptionsForm(this, this::onConsentFormDismissed);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen of a drawer item. Settings is a screen of its own; the other items fill
     * main_container with their fragment.
     */
    public final void selectItem(int itemId) {
        if (itemId == R.id.nav_camerax) {
            applyFragmentManager(new CameraFragment());
            return;
        }
        if (itemId == R.id.nav_camera_preview) {
            // The same choice the preview makes for its camera manager: Camera2 unless turned off.
            if (prefs.getBoolean("chkcamera2", true)) {
                applyFragmentManager(new PreviewCamera2Fragment());
            } else {
                applyFragmentManager(new PreviewFragment());
            }
            return;
        }
        if (itemId == R.id.nav_camera_controls) {
            applyFragmentManager(new CameraPreviewFragment());
            return;
        }
        if (itemId == R.id.nav_settings) {
            startActivity(new Intent(this, PrefMainActivity.class));
            return;
        }
        if (itemId == R.id.nav_gallery) {
            // Arguments, even empty, make the browser open the SAF folder chosen last time.
            Fragment browser = new BvrMediaBrowserFragment();
            browser.setArguments(new Bundle());
            applyFragmentManager(browser);
            return;
        }
        if (itemId == R.id.nav_audio_gallery) {
            applyFragmentManager(new AudioGalleryFragment());
            return;
        }
        if (itemId == R.id.nav_schedule) {
            applyFragmentManager(new AlarmScheduleFragment());
            return;
        }
        if (itemId == R.id.nav_schedule_list) {
            applyFragmentManager(new ScheduleFragment());
            return;
        }
        if (itemId == R.id.nav_photo_gallery) {
            applyFragmentManager(new GalleryFragment2());
            return;
        }
        if (itemId == R.id.nav_video_gallery) {
            applyFragmentManager(new GalleryFragment());
            return;
        }
        if (itemId == R.id.nav_audio_record) {
            applyFragmentManager(new AudioRecordFragment());
            return;
        }
        if (itemId == R.id.nav_stories) {
            applyFragmentManager(new StoryGalleryFragment());
            return;
        }
        if (itemId == R.id.nav_drive_viewer) {
            applyFragmentManager(new GoogleDriveViewerFragment());
            return;
        }
        if (itemId == R.id.nav_camera_map) {
            applyFragmentManager(new CameraMapFragment());
            return;
        }
        Fragment fragment = null;
        if (itemId == R.id.nav_record) {
            fragment = new RecordFragment();
        } else if (itemId == R.id.nav_snapshot) {
            fragment = new SnapshotFragment();
        } else if (itemId == R.id.nav_camera_snapshot) {
            fragment = new CameraSnapshotFragment();
        } else if (itemId == R.id.nav_motion_detection) {
            fragment = new CameraMotionDetectionFragment();
        } else if (itemId == R.id.nav_camera2_modes) {
            fragment = new SettingsDialogHost();
        } else if (itemId == R.id.nav_filter_camera) {
            fragment = new CameraFilterFragment();
        } else if (itemId == R.id.nav_baby_monitor) {
            fragment = new BabyMonitorFragment();
        }
        if (fragment == null) {
            // Any other item opens no screen; it is only logged.
            Log.w("BVRUltimateTAG", "selectItem: no screen for " + getResources().getResourceEntryName(itemId));
            return;
        }
        handler.post(new GalleryPostRunnable(this, fragment));
    }

    /**
     * Shows the advanced drawer items only in advanced mode.
     */
    public final void applyNavigationMode(NavigationView navigationView) {
        boolean advanced = prefs.getBoolean("bvr_navigation_advanced", false);
        navigationView.getMenu().setGroupVisible(R.id.nav_group_advanced, advanced);
    }

    /**
     * Puts fragment into main_container, replacing the screen shown there.
     */
    public final void applyFragmentManager(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved() || isFinishing()) return;
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.main_container, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * Starts the screen of main_container over: it lets go of its camera session (a recording
     * the screen asked to stop ends there) and binds to the service again.
     */
    public final void restartService() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.main_container);
        if (fragment == null || fm.isStateSaved() || isFinishing()) return;
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
    }

    /**
     * Makes a fragment of main_container visible again if it was hidden.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved() || isFinishing()) return;
        fm.beginTransaction().show(fragment).commit();
    }

    /**
     * A baby monitor notification opens this screen with the room it came from. The route is
     * followed only on the parent device and only for the room stored with it.
     */
    public final boolean isNotificationRouteValid(Intent intent) {
        if (intent == null || !intent.getBooleanExtra("bvr_fcm_reconnect", false)) return false;
        String room = intent.getStringExtra("bvr_fcm_room");
        return prefs.getBoolean("IsFCMBabyParent", false) && room != null && room.equals(prefs.getString("QRCode", ""));
    }

    // ===== Premium =====

    public final void onDonateStateChanged(DonateState state) {
        donateState = state;
    }

    /**
     * The client has stored the purchase flags before it reports a snapshot, so the ad checks
     * below already follow them.
     */
    public final void applyPremiumSnapshot(PremiumSnapshot snapshot) {
        premiumSnapshot = snapshot;
    }

    // ===== Consent and ads =====

    /**
     * Asks for the consent state, shows the consent form where it is required, and then goes on
     * as after the privacy options form.
     */
    public final void gatherConsent() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentFormDismissed),
                new ConsentUpdateFailureLogger());
    }

    public final void onConsentFormDismissed(FormError error) {
        runOnUiThread(new PrivacyFormRunnable(this, error));
    }

    public final void applyConsentStatus() {
        consentGiven = consentInformation.canRequestAds();
        privacyOptionsRequired = consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public final void updatePrivacyOptionsButton() {
        invalidateOptionsMenu();
    }

    public final void initializeAds() {
        if (consentGiven) {
            adsInitialized = true;
        }
    }

    public final boolean canShowAds() {
        return adsInitialized && consentGiven && !((BVRApplication) getApplication()).isAdFree();
    }

    public final boolean adsAllowed() {
        return canShowAds();
    }

    public final boolean shouldShowAds() {
        return canShowAds();
    }

    public final void loadAds() {
        handler.post(new AdPreloadRunnable(this));
    }

    /**
     * Puts a fresh banner into ad_view_container and asks for an ad for it; BannerAdListener takes
     * the answer.
     */
    public final void loadBanner() {
        if (adContainer == null) {
            adContainer = findViewById(R.id.ad_view_container);
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        adContainer.removeAllViews();
        bannerAdView = new AdView(this);
        adContainer.addView(bannerAdView);
        adContainer.setVisibility(View.VISIBLE);
        bannerAdView.loadAd(bannerRequest(this), new BannerAdListener(this, bannerAdView));
    }

    /**
     * The banner request for the screen's width and orientation, for this screen and the media
     * viewer.
     */
    public static AdRequest2 bannerRequest(Context context) {
        int widthDp = (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        ha bannerSize = AdSizeFactory.forWidth(context, widthDp, context.getResources().getConfiguration().orientation);
        return new AdRequest2(BANNER_AD_UNIT_ID, new LinkedHashSet(), null, new LinkedHashMap(),
                new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null, bannerSize,
                AdSizeLists.of(bannerSize), null, false);
    }

    /**
     * Removes the banner and its space.
     */
    public final void hideBanner() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for an interstitial unless one is loaded or on its way; GalleryAdListener keeps it.
     */
    public final void preloadInterstitial() {
        if (!canShowAds() || interstitialLoading || interstitialAd != null) {
            return;
        }
        interstitialLoading = true;
        interstitialRequestId++;
        AdRequest2 request = new AdRequest2(INTERSTITIAL_AD_UNIT_ID, new LinkedHashSet(), null, new LinkedHashMap(),
                new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null);
        AdInterstitialLoader.loadInterstitial(request, new GalleryAdListener(this, interstitialRequestId));
    }

    /**
     * Called when a recording or capture stops. Shows a loaded interstitial once; with none loaded
     * it asks for the next one.
     */
    public final void ShowInterstitialAds() {
        if (!canShowAds()) {
            return;
        }
        AdInterstitialLoader ad = interstitialAd;
        if (ad == null) {
            preloadInterstitial();
            return;
        }
        interstitialAd = null;
        ad.show(this);
    }

    public final void onRecordingStopped() {
        ShowInterstitialAds();
    }

    public final void onCaptureStopped() {
        ShowInterstitialAds();
    }

    /**
     * Called when a snapshot session stops. The gallery screen reads the storage folder whenever
     * it opens, so only the interstitial rule applies here.
     */
    public final void refreshGallery() {
        onCaptureStopped();
    }
}
