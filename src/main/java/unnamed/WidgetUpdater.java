/*
 * Drives the home-screen widgets for the two stream modes, "GOOGLE" and "BABY". refreshAllWidgets
 * finds each provider's widget ids and passes them to updateWidgets. updateWidgets works out a
 * status line from the running service and stored preferences, then builds every widget's views
 * with start and stop buttons that open MainActivity. isWidgetCommand lets the receiving side
 * recognize those intents by their TARGET and COMMAND extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.selvitro.BVRUltimate.MainActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Receivers.WidgetBabyMonitorProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetGoogleHomeStreamProvider;

public abstract class WidgetUpdater {
    /**
     * Returns null when the service is not running. Otherwise the GOOGLE flag is checked before
     * the BABY flag, so with both set the result is "GOOGLE". A running service whose instance is
     * null, or that has neither flag set, gives "OTHER".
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

    public static boolean isWidgetCommand(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Both extras must match: TARGET "BABY" with COMMAND "STOP" gives true, while TARGET
        // "BABY" with COMMAND "PAUSE", or a missing extra, gives false.
        String target = intent.getStringExtra("bvr.widget.TARGET");
        String command = intent.getStringExtra("bvr.widget.COMMAND");
        if (!"BABY".equals(target) && !"GOOGLE".equals(target)) {
            return false;
        }
        return "START".equals(command) || "STOP".equals(command);
    }

    public static void refreshWidgetsOfType(Context context, AppWidgetManager appWidgetManager, Class providerClass, String mode) {
        try {
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, providerClass));
            // A provider with no placed widgets has nothing to update. Any error is logged with
            // the mode and not rethrown, so refreshAllWidgets still reaches the second provider.
            if (appWidgetIds != null && appWidgetIds.length != 0) {
                updateWidgets(context, appWidgetManager, appWidgetIds, mode);
                return;
            }
        } catch (Throwable th) {
            Log.e("BvrStreamWidgets", "Refresh failed ".concat(mode), th);
        }
    }

    public static void refreshAllWidgets(Context context) {
        // Both providers are looked up and refreshed with the application context rather than the
        // caller's context.
        Context applicationContext = context.getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
        refreshWidgetsOfType(applicationContext, appWidgetManager, WidgetGoogleHomeStreamProvider.class, "GOOGLE");
        refreshWidgetsOfType(applicationContext, appWidgetManager, WidgetBabyMonitorProvider.class, "BABY");
    }

    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds, String mode) {
        if (context == null || appWidgetManager == null || widgetIds == null || widgetIds.length == 0) {
            return;
        }
        // Any mode other than "BABY" uses the GOOGLE layout.
        int layoutId = "BABY".equals(mode) ? R.layout.widget_baby_monitor : R.layout.widget_google_home_stream;
        // isActiveMode decides which button shows: a widget of the running mode offers stop, and
        // every other widget offers start.
        boolean isActiveMode = mode.equals(getActiveMode());
        String activeMode = getActiveMode();
        String status = "Not running";
        // For example, with the service running in BABY mode and webRtcClient started, a BABY
        // widget shows "Parent connected" or "Waiting for parent", and a GOOGLE widget shows "Baby
        // Monitor is active". With the service stopped, every widget shows "Not running".
        if (activeMode != null) {
            if (mode.equals(activeMode)) {
                MainService mainService = MainService.instance;
                if (mainService == null) {
                    status = "Starting...";
                } else {
                    WebRtcClient webRtcClient = mainService.webRtcClient;
                    if (webRtcClient == null || !webRtcClient.isStarted()) {
                        status = "Starting stream...";
                    } else if ("GOOGLE".equals(mode)) {
                        // The stored status string comes from the app's private preferences.
                        // "Streaming" and "Stopping..." map to their own labels, and any other
                        // value, including the empty default, shows as ready.
                        String storedStatus = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE).getString("google_home_widget_status", "");
                        status = "Streaming".equals(storedStatus) ? "Streaming to Nest" : "Stopping...".equals(storedStatus) ? "Stopping..." : "Ready for Nest";
                    } else {
                        status = mainService.isParentConnected() ? "Parent connected" : "Waiting for parent";
                    }
                }
            } else if ("GOOGLE".equals(activeMode)) {
                status = "Google Home is active";
            } else if ("BABY".equals(activeMode)) {
                status = "Baby Monitor is active";
            } else {
                status = "Other camera mode active";
            }
        }
        // Each widget is built in its own try, so a failure is logged and the remaining ids are
        // still updated.
        for (int widgetId : widgetIds) {
            try {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                if ("BABY".equals(mode)) {
                    remoteViews.setImageViewResource(R.id.widget_stream_icon, R.drawable.ic_widget_baby_monitor);
                    remoteViews.setImageViewResource(R.id.widget_stream_start, R.drawable.ic_widget_stream_start);
                    remoteViews.setImageViewResource(R.id.widget_stream_stop, R.drawable.ic_widget_stream_stop);
                }
                remoteViews.setTextViewText(R.id.widget_stream_status, status);
                // Exactly one of start or stop shows.
                remoteViews.setViewVisibility(R.id.widget_stream_start, isActiveMode ? View.GONE : View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_stream_stop, isActiveMode ? View.VISIBLE : View.GONE);
                Intent startIntent = new Intent(context, MainActivity.class);
                startIntent.setAction("com.selvitro.BVRUltimate.widget.START_" + mode);
                startIntent.putExtra("bvr.widget.TARGET", mode);
                startIntent.putExtra("bvr.widget.COMMAND", "START");
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent stopIntent = new Intent(context, MainActivity.class);
                stopIntent.setAction("com.selvitro.BVRUltimate.widget.STOP_" + mode);
                stopIntent.putExtra("bvr.widget.TARGET", mode);
                stopIntent.putExtra("bvr.widget.COMMAND", "STOP");
                stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request codes differ per mode and per action, so each of the four click intents
                // is its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on every
                // update.
                int startRequestCode = "BABY".equals(mode) ? 7301 : 7401;
                int stopRequestCode = "BABY".equals(mode) ? 7302 : 7402;
                remoteViews.setOnClickPendingIntent(R.id.widget_stream_start, PendingIntent.getActivity(context, startRequestCode, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                remoteViews.setOnClickPendingIntent(R.id.widget_stream_stop, PendingIntent.getActivity(context, stopRequestCode, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            } catch (Throwable th) {
                Log.e("BvrStreamWidgets", "Could not update " + mode + " widget " + widgetId, th);
            }
        }
    }
}
