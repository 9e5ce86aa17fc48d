package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

import com.selvitro.BVRUltimate.Settings.NotificationPreferencesFragment;

import unnamed.AppOpenAdLoader;
import unnamed.BvrLocationManager;
import unnamed.AppUtils;
import unnamed.CrashHandler;
import unnamed.PreferencesHelper;

/**
 * The application. It keeps the application context where services, receivers and screens reach
 * it without a context of their own, and installs the crash handler that drops known harmless
 * errors.
 */
public class BVRApplication extends Application {

    public static BVRApplication instance;
    /**
     * The application context under the names its readers use. All are set in onCreate, before any
     * component of the app runs.
     */
    public static Context appContext;
    public static Context context;
    public static Context applicationContext;
    public static Context globalContext;
    /**
     * True while a recording screen is in the foreground.
     */
    public static volatile boolean activityVisible;

    /**
     * The handler that was installed before CrashHandler; crashes CrashHandler does not swallow go
     * to it.
     */
    public Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    /**
     * App-open ads: the loader that keeps one, the activity in front and the one it would show
     * over, and the switches that allow them. Nothing sets them, so no app-open ad is asked for.
     */
    public AppOpenAdLoader appOpenAdLoader;
    public Activity foregroundActivity;
    public Activity currentActivity;
    public boolean adsEnabled;
    public boolean showAppOpenAds;

    /**
     * The device orientation kept by OrientationListener from the accelerometer and magnetometer
     * (or the rotation vector sensor).
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] accelerometerValues = new float[3];
    public final float[] magnetometerValues = new float[3];
    public final float[] orientationAngles = new float[3];
    public boolean hasAccelerometerValues;
    public boolean hasMagnetometerValues;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        applicationContext = appContext;
        globalContext = appContext;
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The language chosen in the settings holds from the start.
        AppUtils.setAppLocale(this, PreferencesHelper.getDefaultSharedPreferences(this).getString("listprefLanguages", "system"));
        // So does the night mode of the dark mode setting, as its screen sets it ("0" to "2" are light).
        NotificationPreferencesFragment.applyDarkMode(PreferencesHelper.getDefaultSharedPreferences(this).getString("settings_darkMode", "0"), null);
    }

    /**
     * Called once the location permission is granted: starts the location updates that tag the
     * recordings (and feed car mode) when checkBoxAddLocation is set.
     */
    public final void maybeStartLocationManager() {
        if (!PreferencesHelper.getDefaultSharedPreferences(this).getBoolean("checkBoxAddLocation", false)) {
            return;
        }
        BvrLocationManager.appContext = getApplicationContext();
        BvrLocationManager.getInstance().startCoarseUpdates();
    }

    /**
     * True once a lifetime purchase or a subscription is stored; no ad is shown then.
     */
    public final boolean isAdFree() {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(this);
        return prefs.getBoolean("Is_ExPrime", false) || prefs.getBoolean("Is_ExSUB", false);
    }

    public final boolean isActivityValid(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * An app-open ad shows only over the main screen, where consent is gathered.
     */
    public final boolean isAdEligible(Activity activity) {
        return activity instanceof GalleryActivity && isActivityValid(activity);
    }

    /**
     * Bad-token listener for the toasts shown on API 25, where a toast whose window is gone throws.
     * The id tells which screen the toast came from.
     */
    public static final class TokenCallback implements BadTokenListener {
        public final int id;

        public TokenCallback(int id) {
            this.id = id;
        }

        @Override
        public void onBadTokenCaught(Toast toast) {
            Log.e("BVRUltimateTAG", "Toast bad token: " + id);
        }
    }
}
