/*
 * Hosts a video screen: it loads the entry at currentPosition through LoadVideoTask, offers a Cast
 * button whose session state drives the toolbar subtitle and the cast action, and shows a banner
 * ad unless the ads status from the intent is 3. onCreate reads the storage preferences and the
 * position and ads status from the intent, wires up the Cast button, then either hides the ad
 * container or starts ad initialisation. onResume registers the Cast listener and reloads the
 * video, and onPause unregisters it. Results for request codes 3001, 3002, 3003 and 9900 restore
 * the position and reload the video, and Back returns the position to the caller.
 */
package com.selvitro.BVRUltimate.SpaceProj;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.internal.Preconditions;
import com.selvitro.BVRUltimate.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.UnderAgeOfConsent;
import unnamed.AdLoadCallback;
import unnamed.BannerLoadTask;
import unnamed.CastButtonHelper;
import unnamed.MediaEntry;
import unnamed.AdSizeFactory;
import unnamed.ha;
import unnamed.ErrorLog;
import unnamed.PreferencesHelper;
import unnamed.BaseActivity;
import unnamed.AccountTypeUtils;
import unnamed.InitializeAdsTask;
import unnamed.CastSessionListener;
import unnamed.MaxAdContentRating;
import unnamed.AdRequestDefault;
import unnamed.LoadVideoTask;
import unnamed.ChildDirectedTreatment;

public class SpaceVideoActivity extends BaseActivity {



    public final String logTag = "BVRUltimateTAG";
    /**
     * The four checkbox flags are read from the default preferences in onCreate and only feed the
     * storageMode choice there.
     */
    public boolean checkBoxSaveOnExternal;
    public boolean checkBoxSaveOnHiddenInternal;
    public boolean checkBoxSaveOnExternalMediaStore;
    public boolean checkBoxHideFromGallery;
    /**
     * Starts at 1 and is recomputed in onCreate from the checkbox flags and the API level.
     */
    public int storageMode = 1;
    public FrameLayout adContainer;
    /**
     * Self-reference, set in onCreate only when still null, and used as the Context for the
     * preferences lookup.
     */
    public SpaceVideoActivity activity;
    public SharedPreferences prefs;
    public AdView bannerAd;
    /**
     * Chosen in onCreate from the array returned by AccountTypeUtils.enumValues(4), using the
     * AdsStatus extra as the index; the value 3 makes onCreate hide the banner instead of loading
     * ads.
     */
    public int adsStatus;
    /**
     * Flipped from false to true by the first loadAds call, so only that call starts the init
     * thread while the flag stays true.
     */
    public final AtomicBoolean adsInitRequested = new AtomicBoolean(false);
    /**
     * Read by loadAds on repeat calls; when it is true, showBannerAds is called again to attach
     * the banner.
     */
    public volatile boolean bannerPending = false;
    /**
     * Default for every int extra read here, so a missing POSITION or AdsStatus extra becomes 0.
     */
    public final static int NO_VALUE = 0;
    public MediaRouteButton castButton;
    public CastContext castContext;
    /**
     * The same instance is added in onResume and removed in onPause, because the session manager
     * removes listeners by identity.
     */
    public final CastSessionListener castListener =
            new CastSessionListener(this);


    /**
     * AsyncTask.execute(Runnable) queues the LoadVideoTask on AsyncTask's shared serial executor;
     * a failure while scheduling is only logged, and the video is not loaded.
     */
    public final void startVideoTask( final int selectedVideoId  ) {
        try {
            AsyncTask.execute(new LoadVideoTask(this,selectedVideoId));

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        }
    }
    /**
     * Skipped while the activity is finishing; the application context keeps the long toast off
     * this activity's window, and any exception is swallowed so the callers' error paths cannot
     * throw again.
     */
    public final void showToast(String msg) {
        try {
            if (!isFinishing()) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                Log.e(logTag, msg);
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Raw list whose elements castCurrentVideo casts to MediaEntry.
     */
    public ArrayList videoList;
    /**
     * Index into videoList, taken from the intent or from child activity results, and handed back
     * to the caller on Back.
     */
    public int currentPosition;


    /**
     * Guards run in order (non-empty list, position in range, connected session, remote media
     * client present), and each failed guard shows a toast and returns early.
     */
    public final void castCurrentVideo() {
        try {



            if (videoList == null || videoList.isEmpty()) {
                showToast("No video to cast");
                return;
            }
            // The upper bound is exclusive; with three entries, position 3 is rejected and only 0
            // to 2 pass.
            if (currentPosition < 0 || currentPosition >= videoList.size()) {
                showToast("Invalid video position");
                return;
            }

            final CastSession castSession = getCastSession();

            if (castSession == null || !castSession.isConnected()) {
                showToast("Please connect to a Cast device first");
                return;
            }



            // checkMainThread throws off the main thread, and that exception lands in the outer
            // catch, which shows the generic casting failure toast.
            Preconditions.checkMainThread();
            if (castSession.getRemoteMediaClient() == null) {
                showToast("Cast player is not ready");
                return;
            }

            final MediaEntry mediaEntry = (MediaEntry) videoList.get(currentPosition);


            final String castUrl = "";

            if (castUrl == null || castUrl.isEmpty()) {
                showToast("This video does not have a castable URL yet");
                Log.e(logTag, "castCurrentVideo: castUrl is null/empty for " + mediaEntry.name);

                return;
            }



        } catch (Exception e) {
            Log.e(logTag, "castCurrentVideo error: " + e);
            showToast("Failed to start casting");
        }
    }


    /**
     * Returns null when castContext was never set, when there is no current session, or when the
     * current session is not a CastSession; any exception is logged and also gives null.
     */
    public final CastSession getCastSession() {
        try {
            if (castContext == null) return null;
            Preconditions.checkMainThread();
            SessionManager sessionManager = castContext.getSessionManager();
            Preconditions.checkMainThread();
            Session session = sessionManager.getCurrentSession();
            if (session instanceof CastSession) {
                return (CastSession) session;
            }
        } catch (Exception e) {
            ErrorLog.logError(e, "getCurrentCastSession error: ", logTag);
        }
        return null;
    }
    /**
     * Takes the window width in pixels from window metrics on API 30 and above and from the
     * default display's metrics below that, then divides by density to get dp; for example, 1080
     * px at density 2.625 gives 411.43, truncated to 411 dp.
     */
    public final ha getAdaptiveBannerSize() {
        try {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();

            final int screenWidth;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
            } else {
                @SuppressWarnings("deprecation")
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
            float dpWidth = screenWidth / outMetrics.density;

            // Fall back to 320dp when the computed width is not positive.
            int adWidth = (int) dpWidth;
            // A zero or negative dp width falls back to 320, which is also the width used in the
            // catch branch.
            if (adWidth <= 0) {
                adWidth = 320;
            }

            return AdSizeFactory.forWidth(this, adWidth, 0);
        } catch (Exception e) {
            Log.e(logTag, "getFullWidthAdaptiveSize", e);
            return AdSizeFactory.forWidth(this, 320, 0);
        }
    }

    /**
     * The field is cleared before destroy is called, so a later call or onDestroy finds null and
     * does not destroy the same AdView twice; a destroy failure is logged, and the layout steps
     * still run.
     */
    public final void hideBannerContainer() {
        try {
            AdView ad = bannerAd;
            bannerAd = null;
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Exception e) {
                    Log.e(logTag, "hideBannerContainer destroy", e);
                }
            }
            RelativeLayout layout = findViewById(R.id.player_view_lyt);
            View adContainerView = findViewById(R.id.ad_view_container);

            // 1. Hide the ad container
            if (adContainerView != null) {
                adContainerView.setVisibility(View.GONE);
            }

            // 2. Remove it from the layout tree so it doesn't take space
            if (layout != null && adContainerView != null) {
                layout.removeView(adContainerView);
            }

            // 3. Move playerview up
            FrameLayout adView = findViewById(R.id.playerview);
            if (adView != null) {
                // The cast assumes the playerview's parent supplies margin layout params; a
                // ClassCastException ends in the outer catch and leaves the margin unchanged.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();

                // Reduce top margin now that ads are gone
                params.setMargins(0, 5, 0, 0);

                adView.setLayoutParams(params);
            }

        } catch (Exception e) {
            Log.e(logTag, "hideBannerContainer", e);
        }
    }// ========== LIFECYCLE ==========

    /**
     * For request codes 3001 to 3003, every result code takes the position from the POSITION extra
     * (0 if absent), and only a result that is neither OK nor canceled shows an error toast. When
     * data is null, currentPosition keeps its old value. The video is reloaded in every case.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            if (data != null) {
                try {
                    if (resultCode == RESULT_OK) {
                        Uri trimmedMediaUri = data.getData();
                        String name = trimmedMediaUri != null ? trimmedMediaUri.toString() : null;
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else if (resultCode == RESULT_CANCELED) {
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else {
                        showToast(getResources().getString(R.string.error_occurred_while_saving_trimmed_media));
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    }
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }
            }
            startVideoTask(currentPosition);
        }

        if (requestCode == 3002) {
            if (data != null) {
                try {
                    if (resultCode == RESULT_OK) {
                        Uri trimmedMediaUri = data.getData();
                        String name = trimmedMediaUri != null ? trimmedMediaUri.toString() : null;
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else if (resultCode == RESULT_CANCELED) {
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else {
                        showToast(getResources().getString(R.string.error_occurred_while_saving_trimmed_media));
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    }
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }
            }
            startVideoTask(currentPosition);
        }
        if (requestCode == 3003) {
            if (data != null) {
                try {
                    if (resultCode == RESULT_OK) {
                        Uri trimmedMediaUri = data.getData();
                        String name = trimmedMediaUri != null ? trimmedMediaUri.toString() : null;
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else if (resultCode == RESULT_CANCELED) {
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    } else {
                        // Request code 3003 uses the editing error message, while 3001 and 3002
                        // use the trimmed-media saving message.
                        showToast(getResources().getString(R.string.error_occurred_while_editing_media));
                        int selectedVideoId = data.getIntExtra("POSITION", NO_VALUE);
                        currentPosition = selectedVideoId;
                    }
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }
            }
            startVideoTask(currentPosition);
        }
        // No result data is read for 9900; the current position is reloaded as it stands.
        if (requestCode == 9900) {
            startVideoTask(currentPosition);
        }

    }

    /**
     * Hands the current position back with RESULT_OK so the launching screen can restore its
     * selection.
     */
    @Override
    public final void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("POSITION", currentPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stays true if the GL check in onCreate throws.
     */
    public boolean supportsGlEs2 = true;
    public boolean inPipMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        adContainer = findViewById(R.id.ad_view_container);
        if (activity == null) {
            activity = SpaceVideoActivity.this;
        }

        prefs = PreferencesHelper.getDefaultPreferences(activity);
        prefs.getBoolean("Is_ExSUB", false);
        prefs.getBoolean("Is_ExPrime", false);






        checkBoxSaveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal", false);
        checkBoxSaveOnHiddenInternal = prefs.getBoolean("checkBoxSaveOnHiddenInternal", false);
        checkBoxSaveOnExternalMediaStore = prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false);
        checkBoxHideFromGallery = prefs.getBoolean("checkBoxHideFromGallery", false);
        try {
            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means
            // OpenGL ES 2.0; for example, 0x30002 (ES 3.2) passes and 0x10001 fails.
            supportsGlEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        // Priority is MediaStore (4), then hidden internal (3), then external (2); if two flags
        // are set, the earlier one wins, so external plus hidden internal gives 3. With none set,
        // mode 5 applies only on API 30 and above with hide-from-gallery on, and otherwise mode 1.
        if (checkBoxSaveOnExternalMediaStore) {
            storageMode = 4;
        } else if (checkBoxSaveOnHiddenInternal) {
            storageMode = 3;
        } else if (checkBoxSaveOnExternal) {
            storageMode = 2;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (checkBoxHideFromGallery) {
                    storageMode = 5;
                } else {

                    storageMode = 1;
                }
            } else {
                storageMode = 1;
            }

        }



        final Intent intent = getIntent();

        if (intent != null) {
            // Without an intent, currentPosition and adsStatus keep their field defaults of 0.
            currentPosition = intent.getIntExtra("POSITION", NO_VALUE);
            int AdsStatus1 = intent.getIntExtra("AdsStatus", NO_VALUE);
            final int[] arr = AccountTypeUtils.enumValues(4);
            adsStatus = arr[AdsStatus1];
        }

        Toolbar toolbar = findViewById(R.id.my_action_toolbar);
        // The empty title leaves the toolbar free for the Cast subtitle set by updateCastSubtitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        try {
            // castContext is set only when the button view exists, and the Throwable catch leaves
            // it null if Cast setup fails, so every Cast method here then does nothing or returns
            // null.
            castButton = findViewById(R.id.media_route_button);
            if (castButton == null) {
                Log.e(logTag, "Cast button view not found");
            } else {
                castContext = CastContext.getSharedInstance(this);
                CastButtonHelper.setUpButton(this, castButton);
            }
        } catch (Throwable t) {
            Log.e(logTag, "initCastButton error", t);
        }

        try {

            // Looked up again because the earlier findViewById result may be null.
            if (adContainer == null) {
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            }

            // Status 3 hides and removes the container and destroys any banner; every other status
            // goes through loadAds.
            if (adsStatus == 3) {
                // ads explicitly disabled: hide the container
                hideBannerContainer();
            } else {
                loadAds();
            }
        } catch (Exception e) {
            Log.e(logTag, "ConfigAds", e);
        }


    }

    @Override
    public final void onDestroy() {
        try {
            // The field is cleared before destroy, matching hideBannerContainer, so the AdView is
            // destroyed once even if both run.
            AdView ad = bannerAd;
            bannerAd = null;
            if (ad != null) {
                ad.destroy();
            }
        } catch (Exception e) {
            Log.e(logTag, "onDestroy", e);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Unlike onBackPressed, this path sets no POSITION result before finishing.
        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        // The listener is removed before super.onPause, pairing with its registration in onResume
        // so that it is only attached while the activity is resumed.
        try {
            if (castContext != null) {
                Preconditions.checkMainThread();
                castContext.getSessionManager().removeSessionManagerListener(castListener, CastSession.class);
            }
        } catch (Exception e) {
            ErrorLog.logError(e, "Cast listener remove error: ", logTag);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // The subtitle is refreshed after the listener is registered. The video task runs on every
        // resume, including the first one after onCreate.
        super.onResume();
        try {
            if (castContext != null) {
                Preconditions.checkMainThread();
                castContext.getSessionManager().addSessionManagerListener(castListener, CastSession.class);
            }
            updateCastSubtitle();
        } catch (Exception e) {
            ErrorLog.logError(e, "Cast listener add error: ", logTag);
        }

        startVideoTask(currentPosition);
    }


    public final void loadAds() {
        // compareAndSet lets exactly one caller move the flag from false to true; any later call
        // returns here and only re-attaches the banner when one is pending.
        if (!adsInitRequested.compareAndSet(false, true)) {
            // Either an init is already in flight, or it already succeeded
            // and we just need to make sure the banner is attached.
            if (bannerPending) showBannerAds();
            return;
        }


        // The list is built, cleared and rebuilt, so it ends up holding exactly one test device
        // id.
        ArrayList testDeviceIds = new ArrayList(Arrays.asList(new String[]{"B3EEABB8EE11C2BE770B684D95219ECB"}));
        AdRequestDefault requestDefault = AdRequestDefault.DEFAULT;
        ChildDirectedTreatment childDirectedTreatment = ChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE;
        UnderAgeOfConsent underAgeOfConsent = UnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE;
        MaxAdContentRating maxAdContentRating = MaxAdContentRating.MAX_AD_CONTENT_RATING_MA;
        List emptyList = Collections.EMPTY_LIST;
        testDeviceIds.clear();
        testDeviceIds.addAll(emptyList);
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");



        // The callback carries the request configuration: not child-directed, not under the age of
        // consent, a maximum content rating of MA, the test device list and the default request
        // setting.
        AdLoadCallback loadCallback = new AdLoadCallback(
                childDirectedTreatment,
                underAgeOfConsent,
                maxAdContentRating,
                testDeviceIds,
                requestDefault
        );

        // Initialize the Google Mobile Ads SDK on a background thread.
        new Thread(new InitializeAdsTask(SpaceVideoActivity.this, loadCallback), "SpaceVideoAdsInit").start();

    }

    /**
     * Reuses the cached container or looks it up and caches it; without one it logs a warning and
     * loads nothing.
     */
    public final void showBannerAds() {
        FrameLayout container = adContainer;
        if (container == null) {
            container = findViewById(R.id.ad_view_container);
            adContainer = container;
        }
        if (container == null) {
            Log.w(logTag, "showBannerAds: ad_view_container missing");
            return;
        }
        final FrameLayout target = container;
        // View.post queues BannerLoadTask on the main thread, so the caller does not have to be on
        // the UI thread.
        target.post(new BannerLoadTask(SpaceVideoActivity.this));

    }





    /**
     * Shows the name of the connected Cast device as the toolbar subtitle,
     * or clears the subtitle when none is available.
     */
    public final void updateCastSubtitle() {
        // Any path that does not find a connected session with a non-null device friendly name
        // falls through to clearing the subtitle; errors are logged and leave the subtitle
        // unchanged.
        try {
            Toolbar toolbar = findViewById(R.id.my_action_toolbar);
            if (toolbar == null) return;
            CastSession session = getCastSession();
            if (session != null && session.isConnected()) {
                Preconditions.checkMainThread();
                if (session.getCastDevice() != null) {
                    Preconditions.checkMainThread();
                    if (session.getCastDevice().getFriendlyName() != null) {
                        Preconditions.checkMainThread();
                        toolbar.setSubtitle("Casting to " + session.getCastDevice().getFriendlyName());
                        return;
                    }
                }
            }
            toolbar.setSubtitle(null);
        } catch (Exception e) {
            ErrorLog.logError(e, "updateCastSubtitle error: ", logTag);
        }
    }
}
