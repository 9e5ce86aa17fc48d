/*
 * Baby monitor home screen widget whose drawing is delegated to WidgetUpdater.updateWidgets with
 * the kind string "BABY". When the first instance is added, or instances are restored from backup,
 * it calls WidgetUpdater.refreshAllWidgets after the base class handling.
 */
package com.selvitro.BVRUltimate.Receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.WidgetUpdater;

public final class WidgetBabyMonitorProvider extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetUpdater.updateWidgets(context, appWidgetManager, appWidgetIds,
                "BABY");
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
}
