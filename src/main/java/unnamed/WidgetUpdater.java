package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.selvitro.BVRUltimate.MainActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.Receivers.WidgetBabyMonitorProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetGoogleHomeStreamProvider;

public abstract class WidgetUpdater {
    /**
     * Returns null when the service is not running, then "GOOGLE" or "BABY" from the mode flags,
     * with Google Home checked first. Otherwise it returns "OTHER", including when no instance
     * exists.
     */
    public static String getActiveMode() {
        if (!MainService.isRunning) {
            return null;
        }
        MainService mainService = MainService.instance;
        if (mainService != null) {
            if (mainService.googleHomeMode) {
                return "GOOGLE";
            }
            if (mainService.babyMonitorMode) {
                return "BABY";
            }
        }
        return "OTHER";
    }

    /**
     * True only when TARGET is BABY or GOOGLE and COMMAND is START or STOP. A null intent or
     * missing extras give false.
     */
    public static boolean isWidgetCommand(Intent intent) {
        if (intent == null) {
            return false;
        }
        String stringExtra = intent.getStringExtra("bvr.widget.TARGET");
        String stringExtra2 = intent.getStringExtra("bvr.widget.COMMAND");
        if (!"BABY".equals(stringExtra) && !"GOOGLE".equals(stringExtra)) {
            return false;
        }
        return "START".equals(stringExtra2) || "STOP".equals(stringExtra2);
    }

    /**
     * Updates the widgets of one provider class. If none are placed, nothing happens, and any
     * failure is logged rather than thrown.
     */
    public static void refreshWidgetsOfType(Context context, AppWidgetManager appWidgetManager, Class cls, String str) {
        try {
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, (Class<?>) cls));
            if (appWidgetIds != null && appWidgetIds.length != 0) {
                updateWidgets(context, appWidgetManager, appWidgetIds, str);
                return;
            }
        } catch (Throwable th) {
            Log.e("BvrStreamWidgets", "Refresh failed ".concat(str), th);
        }
    }

    public static void refreshAllWidgets(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
        refreshWidgetsOfType(applicationContext, appWidgetManager, WidgetGoogleHomeStreamProvider.class, "GOOGLE");
        refreshWidgetsOfType(applicationContext, appWidgetManager, WidgetBabyMonitorProvider.class, "BABY");
    }

    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] iArr, String str) {
        if (context == null || appWidgetManager == null || iArr == null || iArr.length == 0) {
            return;
        }
        // BABY has its own layout; every other mode uses the other one.
        int i = "BABY".equals(str) ? 2131558809 : 2131558811;
        // True when this widget's mode is the running one. It decides whether the start or the
        // stop button shows.
        boolean equals = str.equals(getActiveMode());
        String activeMode = getActiveMode();
        // The status is "Not running" when no mode is active. For this widget's own mode it
        // reflects the service and stream state; otherwise it names the active mode.
        String str2 = "Not running";
        if (activeMode != null) {
            if (str.equals(activeMode)) {
                MainService mainService = MainService.instance;
                if (mainService == null) {
                    str2 = "Starting...";
                } else {
                    WebRtcClient webRtcClient = mainService.webRtcClient;
                    if (webRtcClient == null || !webRtcClient.isStarted()) {
                        str2 = "Starting stream...";
                    } else if ("GOOGLE".equals(str)) {
                        // The Google status comes from a stored preference. A missing or
                        // unrecognized value shows "Ready for Nest".
                        String string = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0).getString("google_home_widget_status", "");
                        str2 = "Streaming".equals(string) ? "Streaming to Nest" : "Stopping...".equals(string) ? "Stopping..." : "Ready for Nest";
                    } else {
                        str2 = mainService.isParentConnected() ? "Parent connected" : "Waiting for parent";
                    }
                }
            } else if ("GOOGLE".equals(activeMode)) {
                str2 = "Google Home is active";
            } else if ("BABY".equals(activeMode)) {
                str2 = "Baby Monitor is active";
            } else {
                str2 = "Other camera mode active";
            }
        }
        // Each widget is updated on its own, so one failure is logged and the rest still update.
        for (int i2 : iArr) {
            try {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), i);
                if ("BABY".equals(str)) {
                    remoteViews.setImageViewResource(2131363589, 2131231848);
                    remoteViews.setImageViewResource(2131362109, 2131231849);
                    remoteViews.setImageViewResource(2131362063, 2131231850);
                }
                remoteViews.setTextViewText(2131363496, str2);
                // 8 is GONE and 0 is VISIBLE, so exactly one of start or stop shows.
                remoteViews.setViewVisibility(2131362109, equals ? 8 : 0);
                remoteViews.setViewVisibility(2131362063, equals ? 0 : 8);
                Intent intent = new Intent(context, (Class<?>) MainActivity.class);
                intent.setAction("com.selvitro.BVRUltimate.widget.START_" + str);
                intent.putExtra("bvr.widget.TARGET", str);
                intent.putExtra("bvr.widget.COMMAND", "START");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from
                // a non-activity context.
                intent.addFlags(268435456);
                Intent intent2 = new Intent(context, (Class<?>) MainActivity.class);
                intent2.setAction("com.selvitro.BVRUltimate.widget.STOP_" + str);
                intent2.putExtra("bvr.widget.TARGET", str);
                intent2.putExtra("bvr.widget.COMMAND", "STOP");
                intent2.addFlags(268435456);
                // Each mode and command gets its own request code and action, which keeps the four
                // pending intents separate.
                int i3 = "BABY".equals(str) ? 7301 : 7401;
                int i4 = "BABY".equals(str) ? 7302 : 7402;
                // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
                remoteViews.setOnClickPendingIntent(2131362109, PendingIntent.getActivity(context, i3, intent, 201326592));
                remoteViews.setOnClickPendingIntent(2131362063, PendingIntent.getActivity(context, i4, intent2, 201326592));
                appWidgetManager.updateAppWidget(i2, remoteViews);
            } catch (Throwable th) {
                Log.e("BvrStreamWidgets", "Could not update " + str + " widget " + i2, th);
            }
        }
    }
}
