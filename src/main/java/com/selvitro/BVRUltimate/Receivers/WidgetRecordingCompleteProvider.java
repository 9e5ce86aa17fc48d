package com.selvitro.BVRUltimate.Receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.ColorUtils;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

import unnamed.MediaEntry;
import unnamed.PreferencesHelper;
import unnamed.VideoFileUtils;

/**
 * Home-screen widget for the last finished recording. A widget style change from the settings, or
 * an app update, redraws every placed instance; the style change reaches the flash and motion
 * widgets too.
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
            WidgetFlashProvider.refreshWidget(context);
            WidgetMotionProvider.refreshWidget(context);
        }
    }

    /**
     * Shows the newest recording of the Videos list with its time, or the label alone while there
     * is none. Style 7 takes the custom background and text colours; the background takes the
     * chosen alpha.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        int style = WidgetFlashProvider.readColorOrInt(prefs, "widget_style", 0);
        // The flash widget's colours, its icon colour for the text.
        int[] colors = WidgetFlashProvider.styleColors(prefs, style);
        int background = colors[0];
        int textColor = style == 7 ? WidgetFlashProvider.readColorOrInt(prefs, "widget_text_color", Color.WHITE) : colors[1];
        int alpha = Math.max(0, Math.min(255, WidgetFlashProvider.readColorOrInt(prefs, "widget_bg_alpha", 255)));
        String text = context.getString(R.string.widget_recording_complete_label);
        ArrayList<MediaEntry> recordings = VideoFileUtils.findVideoFiles(new String[]{"mp4"}, context, 1);
        if (!recordings.isEmpty()) {
            text = text + "\n" + recordings.get(0).name + "\n" + recordings.get(0).dateText;
        }
        // Every placed instance of this widget is drawn, whichever ids the update names.
        for (int id : appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetRecordingCompleteProvider.class))) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_recording_complete_layout);
            views.setTextViewText(R.id.widget_recording_text, text);
            views.setTextColor(R.id.widget_recording_text, textColor);
            views.setInt(R.id.widget_recording_root, "setBackgroundColor", ColorUtils.setAlphaComponent(background, alpha));
            appWidgetManager.updateAppWidget(id, views);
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
