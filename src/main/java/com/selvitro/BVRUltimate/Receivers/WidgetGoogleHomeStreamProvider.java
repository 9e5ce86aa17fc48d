/*
 * Google Home stream widget that renders through WidgetUpdater with the kind "GOOGLE" and keeps
 * the last stream status in the app preferences. A status broadcast stores its text and triggers
 * WidgetUpdater.refreshAllWidgets. Style changes and app updates also trigger that refresh. Any
 * other broadcast goes to the base class, which dispatches the standard widget callbacks.
 */
package com.selvitro.BVRUltimate.Receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetUpdater;
import unnamed.PreferencesHelper;

public class WidgetGoogleHomeStreamProvider extends AppWidgetProvider {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetUpdater.updateWidgets(context, appWidgetManager, appWidgetIds,
                "GOOGLE");
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUpdater.refreshAllWidgets(context);
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        WidgetUpdater.refreshAllWidgets(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if ("com.selvitro.BVRUltimate.widget.GOOGLE_STREAM_STATUS".equals(intent.getAction())) {
            String status = intent.getStringExtra("STATUS");
            // Store the latest status for the next widget render.
            if (status == null || status.trim().isEmpty()) {
                // A missing or blank STATUS extra is stored as "Not running", so an empty status
                // is never saved.
                status = "Not running";
            }

            android.content.SharedPreferences sp = PreferencesHelper.getPreferences(context.getApplicationContext());
            // apply updates the in-memory preferences at once and writes to disk later, so a read
            // made by the refresh below already sees the new status.
            sp.edit().putString("google_home_widget_status", status).apply();

            // Repaint the widgets.
            WidgetUpdater.refreshAllWidgets(context);
            return;
        }

        String action = intent.getAction();
        if ("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED".equals(action)
                || android.content.Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            WidgetUpdater.refreshAllWidgets(context);
            return;
        }

        super.onReceive(context, intent);
    }
}
