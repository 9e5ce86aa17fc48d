/*
 * Home screen widget that shows a tintable flash icon, which opens MainActivity with the flip
 * action. onReceive lets the base class route standard update broadcasts to onUpdate. On a style
 * change or app update it calls refreshWidget, which broadcasts an explicit update back to this
 * provider, so the same onUpdate path repaints every instance. onUpdate reads the style and
 * background alpha from the app preferences, resolves colours through styleColors, and builds one
 * RemoteViews per widget id. The colour helpers accept preferences stored as ints or as strings
 * and fall back to defaults on failure.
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

public class WidgetFlashProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling the base class first is what turns ACTION_APPWIDGET_UPDATE, including the one
        // sent by refreshWidget, into an onUpdate call.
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
            Log.e("BVRUltimateTAG", "Flash widget onReceive failed", t);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Returning early when there are no ids avoids reading preferences when there is nothing
        // to draw.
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
        // Alpha is kept in the 0 to 255 byte range, so a stored 300 becomes 255 and -5 becomes 0.
        alpha = clamp(alpha, 0, 255);

        int[] colors = styleColors(preferences, widgetStyle);
        int bgColor = colors[0];
        int iconTint = colors[1];

        // Background color with the configured alpha.
        int finalBg = Color.argb(clamp(alpha, 0, 255), Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));

        // Each id is updated in its own try block, so one failing widget is logged and the rest
        // are still drawn.
        for (int appWidgetId : appWidgetIds) {
            try {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_layout);

                // Icon image
                try {
                    views.setImageViewResource(R.id.widget_icon_flash, R.drawable.ic_icon_encoder_mainscreen72);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to set flash widget image", t);
                }
                try {
                    views.setInt(R.id.widget_icon_flash, "setColorFilter", iconTint);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to tint flash widget image", t);
                }

                // Background: tint with the color, apply the alpha separately
                try {
                    // The alpha is split off and applied with setImageAlpha, while the colour
                    // filter gets the opaque colour. For style 5 with alpha 128, the filter is
                    // 0xFF142D4B and the image alpha is 128.
                    int a = Color.alpha(finalBg);
                    int rgb = Color.rgb(Color.red(finalBg), Color.green(finalBg), Color.blue(finalBg));
                    views.setInt(R.id.widget_bg_flash, "setColorFilter", rgb);
                    views.setInt(R.id.widget_bg_flash, "setImageAlpha", a);
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Unable to style flash widget background", t);
                }

                // Tapping the icon opens MainActivity with the flip action.
                Intent flashIntent = new Intent(context, MainActivity.class);
                flashIntent.setAction("com.selvitro.BVRUltimate.action.Flip");
                flashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The fixed request code 930 and the identical intent make every flash widget
                // share one PendingIntent. FLAG_UPDATE_CURRENT refreshes it in place, and
                // FLAG_IMMUTABLE sets the mutability that API 31 and later require.
                PendingIntent flashPI = PendingIntent.getActivity(
                        context,
                        930,
                        flashIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
                views.setOnClickPendingIntent(R.id.widget_icon_flash, flashPI);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG", "Flash widget update failed id=" + appWidgetId, t);
            }
        }
    }

    /**
     * Background and icon colour of a widget style: the presets 0 to 6, and 7 from the custom
     * colours. The last-recording widget reads the same table.
     */
    public static int[] styleColors(SharedPreferences preferences, int widgetStyle) {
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
            // Custom style colours go through readColorOrInt, so they may be stored as ints, hex
            // strings or decimal strings.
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
        // Index 0 is the background colour and index 1 the icon tint.
        return new int[]{bgColor, iconTint};
    }

    public static void refreshWidget(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            AppWidgetManager manager = AppWidgetManager.getInstance(appContext);

            int[] ids = manager.getAppWidgetIds(new ComponentName(appContext, WidgetFlashProvider.class));
            // With no placed instances, no broadcast is sent.
            if (ids == null || ids.length == 0) {
                return;
            }

            // The explicit intent reaches only this provider, whose base onReceive hands the ids
            // to onUpdate.
            Intent update = new Intent(appContext, WidgetFlashProvider.class);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

            appContext.sendBroadcast(update);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Flash widget refresh failed", t);
        }
    }

    /**
     * getInt throws ClassCastException when the key holds another type. A String is then parsed as
     * a decimal, so "3" gives 3. An unparsable string, a missing key or any other error returns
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
     * A String value starting with # goes to Color.parseColor, so "#FF0000" gives 0xFFFF0000. Any
     * other string is parsed as a long before narrowing, so the unsigned form "4278190080" yields
     * 0xFF000000. Blank strings, bad formats, and values of another type (which make getString
     * throw too) all return def.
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
