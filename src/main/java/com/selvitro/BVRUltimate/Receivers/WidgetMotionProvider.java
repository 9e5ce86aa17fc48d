/*
 * Home screen widget with a motion detection icon, which opens MainActivity with the motion
 * detection toggle action. It follows the same cycle as the flash widget: the base onReceive
 * routes update broadcasts to onUpdate, and a style change or app update makes refreshWidget
 * broadcast an explicit update back to this provider. onUpdate reads the style and alpha
 * preferences, picks colours from its own copy of the style table, and draws each widget id into
 * widget_motion_layout. Its private preference readers accept int or string storage and fall back
 * to defaults.
 */
package com.selvitro.BVRUltimate.Receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.selvitro.BVRUltimate.MainActivity;
import com.selvitro.BVRUltimate.R;

import unnamed.PreferencesHelper;

public class WidgetMotionProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class runs first, so ACTION_APPWIDGET_UPDATE, including the one from
        // refreshWidget, reaches onUpdate before the extra actions are checked.
        super.onReceive(context, intent);

        if (context == null || intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            if ("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED".equals(action)
                    || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
                refreshWidget(context);
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Motion widget onReceive failed", t);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null argument or an empty id list means there is nothing to draw, so preferences are
        // not read.
        if (context == null || appWidgetManager == null || appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = PreferencesHelper.getPreferences(appContext);

        int widgetStyle;
        try {
            widgetStyle = preferencesGetInt(preferences, "widget_style", 0);
        } catch (Throwable t) {
            widgetStyle = 0;
        }

        int alpha;
        try {
            alpha = preferencesGetInt(preferences, "widget_bg_alpha", 255);
        } catch (Throwable t) {
            alpha = 255;
        }
        // Clamping keeps alpha a valid channel value: 400 becomes 255 and -1 becomes 0.
        alpha = clamp(alpha, 0, 255);

        // The preset table below has the same values as WidgetFlashProvider.styleColors, so
        // changing a preset here without changing it there makes the two widgets disagree.
        int bgColor = 0xFF000000;   // #000000
        int iconTint = Color.WHITE;

        // Apply style preset; other values keep the black background and white icon.
        switch (widgetStyle) {
            case 1:
                bgColor = 0xFF000000;
                iconTint = 0xFF5A5A5A;
                break;
            case 2:
                bgColor = 0xFFFFFFFF;
                iconTint = 0xFF2D2D2D;
                break;
            case 3:
                bgColor = 0xFF000000;
                iconTint = 0xFFD2D2D2;
                break;
            case 4:
                bgColor = 0xFF373737;
                iconTint = 0xFFE1E1E1;
                break;
            case 5:
                bgColor = 0xFF142D4B;
                iconTint = 0xFFDCEBFF;
                break;
            case 6:
                bgColor = 0xFF370A0A;
                iconTint = 0xFFEBD7D7;
                break;
            // Style 7 takes user colours through readColorOrInt, which accepts ints, hex strings
            // or decimal strings.
            case 7:
                bgColor = readColorOrInt(preferences, "widget_bg_color", 0xFF000000);
                iconTint = readColorOrInt(preferences, "widget_icon_color", Color.WHITE);
                // The accent color is read but not used by this widget.
                readColorOrInt(preferences, "widget_accent_color", 0xFFFF0000);
                break;
            default:
                // keep defaults
                break;
        }

        // Background color with the configured alpha.
        int finalBg = Color.argb(clamp(alpha, 0, 255), Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));

        // Errors are caught per id, so one broken instance is logged and the others are still
        // updated.
        for (int appWidgetId : appWidgetIds) {
            try {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_motion_layout);

                // Icon image
                try {
                    views.setImageViewResource(R.id.widget_icon_motion, R.drawable.ic_motion_detect_mainscreen);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to set motion widget image", t);
                }
                try {
                    views.setInt(R.id.widget_icon_motion, "setColorFilter", iconTint);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to tint motion widget image", t);
                }

                // Background: tint with the color, apply the alpha separately
                try {
                    // The filter receives the opaque RGB, and transparency goes through
                    // setImageAlpha. With style 2 and alpha 200, the filter is 0xFFFFFFFF and the
                    // image alpha is 200.
                    int a = Color.alpha(finalBg);
                    int rgb = Color.rgb(Color.red(finalBg), Color.green(finalBg), Color.blue(finalBg));
                    views.setInt(R.id.widget_bg_flash, "setColorFilter", rgb);
                    views.setInt(R.id.widget_bg_flash, "setImageAlpha", a);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to style motion widget background", t);
                }

                // Tapping the icon opens MainActivity with the motion detection toggle action.
                Intent motionIntent = new Intent(context, MainActivity.class);
                motionIntent.setAction("com.selvitro.BVRUltimate.action.FlipStateMotionDetect");
                motionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Request code 931 with the same intent gives every motion widget one shared
                // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras in place, and
                // FLAG_IMMUTABLE meets the API 31 requirement to state mutability.
                PendingIntent motionPI = PendingIntent.getActivity(
                        context,
                        931,
                        motionIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
                views.setOnClickPendingIntent(R.id.widget_icon_motion, motionPI);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG", "Motion widget update failed id=" + appWidgetId, t);
            }
        }
    }

    public static void refreshWidget(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            AppWidgetManager manager = AppWidgetManager.getInstance(appContext);

            int[] ids = manager.getAppWidgetIds(new ComponentName(appContext, WidgetMotionProvider.class));
            // Nothing is broadcast when no motion widgets are placed.
            if (ids == null || ids.length == 0) {
                return;
            }

            // The explicit component keeps this update away from other providers; the base
            // onReceive passes the ids to onUpdate.
            Intent update = new Intent(appContext, WidgetMotionProvider.class);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

            appContext.sendBroadcast(update);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Motion widget refresh failed", t);
        }
    }

    /**
     * A ClassCastException from getInt means the value has another type. A String is then parsed
     * as a decimal, so "6" gives 6. Unparsable text, a missing value or any other error yields
     * def.
     */
    private static int preferencesGetInt(SharedPreferences prefs, String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException ce) {
            try {
                String s = prefs.getString(key, null);
                if (s != null) {
                    return Integer.parseInt(s);
                }
                return def;
            } catch (Throwable ignored) {
                return def;
            }
        } catch (Throwable t) {
            return def;
        }
    }

    /**
     * After the int read fails on type, a trimmed string starting with # is parsed by
     * Color.parseColor, so "#80000000" gives 0x80000000. Any other string is parsed as a long and
     * then narrowed, so "4294967295" gives 0xFFFFFFFF. Blank text, bad formats and non-string
     * types all return def.
     */
    public static int readColorOrInt(SharedPreferences prefs, String key, int def) {
        try {
            // Try int first.
            try {
                return prefs.getInt(key, def);
            } catch (ClassCastException ce) {
                // Fallback: maybe stored as String (hex or decimal).
                String s = prefs.getString(key, null);
                if (s == null || s.trim().isEmpty()) {
                    return def;
                }

                s = s.trim();
                if (s.startsWith("#")) {
                    return Color.parseColor(s); // "#RRGGBB" or "#AARRGGBB"
                }
                return (int) Long.parseLong(s); // decimal
            }
        } catch (Throwable t) {
            return def;
        }
    }

    private static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
