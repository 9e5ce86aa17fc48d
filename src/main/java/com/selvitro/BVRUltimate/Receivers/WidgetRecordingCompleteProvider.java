package com.selvitro.BVRUltimate.Receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Home-screen widget for the last finished recording. A widget style change from the settings, or
 * an app update, redraws every placed instance.
 */
public class WidgetRecordingCompleteProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED".equals(action)
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            refreshWidget(context);
        }
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE with all placed ids to this provider; nothing when none is
     * placed.
     */
    public static void refreshWidget(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            int[] ids = AppWidgetManager.getInstance(appContext)
                    .getAppWidgetIds(new ComponentName(appContext, WidgetRecordingCompleteProvider.class));
            if (ids == null || ids.length == 0) {
                return;
            }
            Intent update = new Intent(appContext, WidgetRecordingCompleteProvider.class);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            appContext.sendBroadcast(update);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Recording widget refresh failed", t);
        }
    }
}
