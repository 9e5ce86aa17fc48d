/*
 * Keeps the notification, sound, widget and control settings screen in step with the stored
 * preferences. After each change it rebuilds every switch and list summary, and for some keys it
 * also acts at once. A widget style key broadcasts a style-changed action to
 * WidgetRecordingCompleteProvider, a dark mode choice goes through applyDarkMode, and a start or
 * end sound choice plays a preview. Turning the mute switch on without notification policy access
 * opens a dialog, and onActivityResult updates the switch for request code 0x1BA. The change
 * listener is registered only between onResume and onPause, and onCreatePreferences must run first
 * because it sets the preferences field that updatePreferenceSummaries reads.
 */
package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider;

import unnamed.BasePreferenceFragment;
import unnamed.MuteSoundCancelListener;
import unnamed.MuteSoundProceedListener;
import unnamed.PreferencesHelper;

/**
 * Holds the attached context and the preferences from PreferencesHelper in public fields. The mute
 * dialog's Proceed and Cancel listeners are constructed with this fragment.
 */
public final class NotificationPreferencesFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Set in onAttach and cleared in onDetach, and onCreatePreferences falls back to getContext
     * while it is still null. The sound previews rely on it, which holds because the listener is
     * removed in onPause, before any detach.
     */
    public Context context;
    /**
     * Null until onCreatePreferences assigns it, so updatePreferenceSummaries and the mute branch
     * depend on creation having run first.
     */
    public SharedPreferences preferences;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop listening for preference changes while paused
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Pairs with onPause, so the fragment is registered at most once. Changes written while it is
     * paused run no handler, and their summaries wait for the next change.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Listen for preference changes while resumed
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Runs the widget, dark mode, sound or mute side effect for the changed key and then refreshes
     * every summary. The widget check compares literals with equals and accepts a null key, but
     * the branches below call key.toString() and so need a non-null key.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Widget style
        if ("widget_style".equals(key)
                || "widget_bg_alpha".equals(key)
                || "widget_bg_color".equals(key)
                || "widget_icon_color".equals(key)
                || "widget_accent_color".equals(key)
                || "widget_text_color".equals(key)) {
            // The outer catch covers requireContext, which throws when the fragment is not
            // attached. The inner catch keeps a failed broadcast from ending the handler. In both
            // cases the error is only logged and the dark mode, sound and mute checks below still
            // run.
            try {
                Context ctx = requireContext();
                // Ask the widget provider to redraw with the new style
                try {
                    // Explicit intent addressed to WidgetRecordingCompleteProvider that carries
                    // only the action; the stored style values are not put into the intent.
                    Intent intent = new Intent(ctx, WidgetRecordingCompleteProvider.class);
                    intent.setAction("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED");
                    ctx.sendBroadcast(intent);
                } catch (Throwable e) {
                    Log.e("WidgetProvider", "notifyStyleChanged failed", e);
                }
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG", "Unable to refresh widget style", t);
            }
        }

        // The keys are compared in an else-if chain, so at most one of these side effects runs for
        // a change.
        if (key.toString().equals("settings_darkMode")) {
            final ListPreference darkModeList = (ListPreference) findPreference("settings_darkMode");
            darkModeList.getEntry();
            // Passes the stored value, not the shown entry, together with the activity, so choices
            // "1" and "2" can apply their theme style. With no activity only the night mode
            // changes.
            applyDarkMode(darkModeList.getValue(), getActivity());

        } else if (key.toString().equals("settings_recordstartsound")) {
            final ListPreference lstShortcut = (ListPreference) findPreference("settings_recordstartsound");

            // The "none" check uses the entry text, while the resource lookup uses the value.
            // Any value other than "none" is looked up as a raw resource of that name.
            CharSequence sf= lstShortcut.getEntry();
            String srcurce = lstShortcut.getValue();

            // Example: an entry of "none" skips playback. Any other entry makes getIdentifier look
            // up the value as a raw resource, and an unknown name returns 0, so nothing plays.
            if (!sf.equals("none")) {
                int soundIDMiss;
                try {
                    MediaPlayer player;
                    soundIDMiss = getResources().getIdentifier(srcurce, "raw", this.context.getPackageName());
                    if (soundIDMiss != 0) {
                        // Each preview creates its own player and releases it in the completion
                        // listener. Any exception in this block, including one from a player that
                        // could not be created, is logged, and the summary refresh still runs.
                        player = MediaPlayer.create(this.context, soundIDMiss);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();

                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } else if (key.toString().equals("settings_recordendsound")) {
            // Same preview logic as the start sound, applied to the end sound list.
            final ListPreference lstShortcut = (ListPreference) findPreference("settings_recordendsound");
            CharSequence sf= lstShortcut.getEntry();
            String srcurce = lstShortcut.getValue();

            if (!sf.equals("none")) {
                int soundIDMiss;
                try {
                    soundIDMiss = getResources().getIdentifier(srcurce, "raw", this.context.getPackageName());
                    if (soundIDMiss != 0) {
                        MediaPlayer player;
                        player = MediaPlayer.create(this.context, soundIDMiss);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();

                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } else if (key.toString().equals("checkBoxMuteSound")) {
            // Only turning the switch on is checked. Turning it off needs no access and goes
            // straight to the summary refresh.
            if(preferences.getBoolean("checkBoxMuteSound", false)) {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                String.valueOf(notificationManager.isNotificationPolicyAccessGranted());
                // Nothing is shown when access is already granted. Otherwise the dialog is shown,
                // and its buttons are handled by listeners built with this fragment.
                if(!notificationManager.isNotificationPolicyAccessGranted()) {
                    final  AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity(), R.style.BVRAlertDialogTheme);
                    alert1.setTitle(R.string.pref_mute_access_title);
                    alert1.setMessage(R.string.pref_mute_access_message);
                    alert1.setIcon(android.R.drawable.ic_dialog_alert);
                    alert1.setPositiveButton("Proceed", new MuteSoundProceedListener(this));
                    alert1.setNegativeButton("Cancel", new MuteSoundCancelListener(this));
                    alert1.show();
                }
            }
        }

        // Runs after every branch, so any key, handled or not, refreshes all summaries.
        updatePreferenceSummaries();
    }

    /**
     * Sets the night mode of a dark mode choice ("0" to "5"); with an activity, "1" and "2" also
     * apply their theme style to it.
     */
    public static void applyDarkMode(String value, Activity activity) {
        // For "0", "1" and "2" the mode is set to MODE_NIGHT_YES and then to MODE_NIGHT_NO, so
        // each ends on MODE_NIGHT_NO. "1" and "2" differ only in the theme style applied to the
        // activity afterwards.
        switch (value) {
            // A value outside "0" to "5" matches no case and changes nothing, and a null value
            // makes the string switch throw NullPointerException.
            case "0":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "1":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                if (activity != null) {
                    activity.getTheme().applyStyle(R.style.AppTheme_Dark, true);
                }
                break;
            case "2":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                if (activity != null) {
                    activity.getTheme().applyStyle(R.style.AppTheme_Black, true);
                }
                break;
            case "3":
                // On API 24 and 25, choices "3" to "5" change nothing, so whatever night mode was
                // set before stays in force.
                if(Build.VERSION.SDK_INT != 24&&Build.VERSION.SDK_INT != 25)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "4":
                if(Build.VERSION.SDK_INT != 24&&Build.VERSION.SDK_INT != 25)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);

                break;
            case "5":
                if(Build.VERSION.SDK_INT != 24&&Build.VERSION.SDK_INT != 25)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    /**
     * The XML has to be loaded before updatePreferenceSummaries, which finds each preference by
     * key. The handler later reads the preferences field rather than its sharedPreferences
     * argument.
     */
    @Override
    public final void onCreatePreferences(String rootKey) {
        // Load the preferences from an XML resource

        setPreferencesFromResource(R.xml.preferences_notification, rootKey);
        if (context == null) {
            context = getContext();
        }
        preferences = PreferencesHelper.getSharedPreferences(context);
        updatePreferenceSummaries();
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 0x1BA change the mute switch; other codes reach only the
        // superclass.
        if(requestCode == 0x1BA) {
            // RESULT_CANCELED turns the mute switch off. The access check below runs regardless
            // and turns it on when access is granted, so granted access overrides a cancel.
            if(resultCode == Activity.RESULT_CANCELED) {
                SwitchPreferenceCompat muteSound = (SwitchPreferenceCompat) findPreference("checkBoxMuteSound");
                muteSound.setChecked(false);
            }
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String.valueOf(notificationManager.isNotificationPolicyAccessGranted());
            // A result other than cancel, with access still not granted, changes nothing and
            // leaves the switch as it was.
            if(notificationManager.isNotificationPolicyAccessGranted()) {
                SwitchPreferenceCompat muteSound = (SwitchPreferenceCompat) findPreference("checkBoxMuteSound");
                muteSound.setChecked(true);
            }
        }
    }

    /**
     * Rebuilds each switch summary from its stored value and each list summary from its current
     * entry. Only chkRecorderTimer, widget_style and widget_bg_alpha are null-checked. Every other
     * key must be present in preferences_notification, or findPreference returns null and the
     * method throws.
     */
    public final void updatePreferenceSummaries() {
        final Preference preference = (SwitchPreferenceCompat) findPreference("checkBoxMessagesOnScreen");
        // Each switch passes its own default here, and that default decides the summary for a key
        // that was never written.
        final Boolean onrecordingstartvr = preferences.getBoolean("checkBoxMessagesOnScreen", false);
        final String summary2 = onrecordingstartvr ? "Show" : "Don't show";
        preference.setVisible(true);
        preference.setSummary(summary2);
        final Preference hideText = (SwitchPreferenceCompat) findPreference("chkHideFromTaskBar");

        // The default is true, so an unset key shows pref_default_hide.
        final String displayValue = preferences.getBoolean("chkHideFromTaskBar", true)
                ?
                getString(R.string.pref_default_hide)
                :
                getString(R.string.pref_default_show)
                ;
        hideText.setVisible(true);
        hideText.setSummary(displayValue);

        // Guarded, so a screen without this switch skips it. False, the default, shows "Hide
        // recording duration".
        final SwitchPreferenceCompat timerSwitch = (SwitchPreferenceCompat) findPreference("chkRecorderTimer");
        if (timerSwitch != null) {
            boolean timerEnabled = preferences.getBoolean("chkRecorderTimer", false);
            timerSwitch.setSummary(timerEnabled ? "Show recording duration" : "Hide recording duration");
        }

        // Uses the same mapping as chkHideFromTaskBar: the default of true shows pref_default_hide
        // for an unset key.
        final SwitchPreferenceCompat badgeSwitch = (SwitchPreferenceCompat) findPreference("chkShowBadge");
        final String displayValueBadge = preferences.getBoolean("chkShowBadge", true)
                ? getString(R.string.pref_default_hide)
                : getString(R.string.pref_default_show);

        badgeSwitch.setSummary(displayValueBadge);

        // The wording is inverted: true shows "do not update", and false, the default, shows
        // "update while recording".
        final SwitchPreferenceCompat updateInterval = (SwitchPreferenceCompat) findPreference("chkUpdateNotificationRecord");
        final String displaynotupdate = preferences.getBoolean("chkUpdateNotificationRecord", false)
                ? "do not update"
                : "update while recording";

        updateInterval.setSummary(displaynotupdate);

        // The default is true, so an unset key shows "3 actions"; false shows "None".
        final SwitchPreferenceCompat notAction = (SwitchPreferenceCompat) findPreference("showActionsInNotification");
        final String displaynotAction = preferences.getBoolean("showActionsInNotification", true)
                ?
                "3 actions"
                :
                "None"
                ;
        notAction.setSummary(displaynotAction);

        final Preference hideLocalScreen = (SwitchPreferenceCompat) findPreference("chkHideFromLockScreen");
        final String displayLocalScreenValue = preferences.getBoolean("chkHideFromLockScreen", true)
                ?
                getString(R.string.pref_default_hide)
                :
                getString(R.string.pref_default_show)
                ;
        hideLocalScreen.setVisible(true);
        hideLocalScreen.setSummary(displayLocalScreenValue);

        // getEntry is the label that matches the stored value. It is null when the value matches
        // no entry, and the summary is then cleared to an empty string.
        final ListPreference darkMode = (ListPreference) findPreference("settings_darkMode");
        darkMode.setVisible(true);
        final CharSequence darkModeValue = darkMode.getEntry();
        if (darkModeValue != null) {
            darkMode.setSummary(darkModeValue);
        } else {
            darkMode.setSummary("");
        }

        final ListPreference notificationIcon = (ListPreference) findPreference("settings_notificationicon");
        notificationIcon.setVisible(true);
        final CharSequence notificationIconValue = notificationIcon.getEntry();
        if (notificationIconValue != null) {
            notificationIcon.setSummary(notificationIconValue);
        } else {
            notificationIcon.setSummary("");
        }

        final Preference prv = (SwitchPreferenceCompat) findPreference("checkBoxNotification");
        final Boolean showVisualIndication = preferences.getBoolean("checkBoxNotification", false);
        // The mapping is reversed from the neighbouring switches: true shows pref_default_show and
        // false shows pref_default_hide.
        final String summary = showVisualIndication ? getString(R.string.pref_default_show) : getString(R.string.pref_default_hide);
        prv.setVisible(true);
        prv.setSummary(summary);

        final SwitchPreferenceCompat prv1 = (SwitchPreferenceCompat) findPreference("checkBoxMuteSound");
        String summary1 = preferences.getBoolean("checkBoxMuteSound", false) ? getString(R.string.pref_sound_muted) : getString(R.string.pref_sound_normal);
        prv1.setSummary(summary1);

        // Uses the same muted and normal strings as checkBoxMuteSound but reads its own key.
        final SwitchPreferenceCompat prv3 = (SwitchPreferenceCompat) findPreference("checkBoxMuteSoundAndroid9");
        String summary3 = preferences.getBoolean("checkBoxMuteSoundAndroid9", false) ? getString(R.string.pref_sound_muted) : getString(R.string.pref_sound_normal);
        prv3.setSummary(summary3);

        final Preference prv4 = (SwitchPreferenceCompat) findPreference("checkBoxMuteSoundAlsoBluetooth");
        final Boolean muteSoundAlsoBluetooth = preferences.getBoolean("checkBoxMuteSoundAlsoBluetooth", false);
        // Off shows pref_sound_not_muted here, not pref_sound_normal as on the two mute switches above.
        final String summary4 = muteSoundAlsoBluetooth ? getString(R.string.pref_sound_muted) : getString(R.string.pref_sound_not_muted);
        prv4.setVisible(true);
        prv4.setSummary(summary4);

        // Uses literal text instead of string resources.
        final SwitchPreferenceCompat disturb = (SwitchPreferenceCompat) findPreference("checkBoxMuteDoNotDisturbWhileRecording");
        final String disturbValue = preferences.getBoolean("checkBoxMuteDoNotDisturbWhileRecording", false) ? "Enabled" : "Disabled";
        disturb.setSummary(disturbValue);

        // This key and its legacy key below each use the muted and not-muted pair, based on their
        // own stored values.
        final Preference preferences1 = (SwitchPreferenceCompat) findPreference("checkBoxMuteThemAll");
        final Boolean onrecordingstartvr1 = preferences.getBoolean("checkBoxMuteThemAll", false);
        final String summary21 = onrecordingstartvr1 ? getString(R.string.pref_sound_muted) : getString(R.string.pref_sound_not_muted);
        preferences1.setVisible(true);
        preferences1.setSummary(summary21);


        final Preference preferences12 = (SwitchPreferenceCompat) findPreference("checkBoxMuteThemAllLegacy");
        final Boolean onrecordingstartvr12 = preferences.getBoolean("checkBoxMuteThemAllLegacy", false);
        final String summary212 = onrecordingstartvr12 ? getString(R.string.pref_sound_muted) : getString(R.string.pref_sound_not_muted);
        preferences12.setVisible(true);
        preferences12.setSummary(summary212);

        final Preference preferences2 = (SwitchPreferenceCompat) findPreference("checkBoxIsVibrateEnabled");
        final Boolean onrecordingstartvr2 = preferences.getBoolean("checkBoxIsVibrateEnabled", false);
        final String summary22 = getString(onrecordingstartvr2 ? R.string.pref_vibrate_on : R.string.pref_vibrate_off);
        preferences2.setVisible(true);
        preferences2.setSummary(summary22);

        // Example: unset (false) shows "Shorter vibration then finish", and true shows "Longer
        // Vibration then finish".
        final Preference preferences21 = (SwitchPreferenceCompat) findPreference("checkBoxIsStartVibrationLong");
        final Boolean onrecordingstartvr21 = preferences.getBoolean("checkBoxIsStartVibrationLong", false);
        final String summary221 = !onrecordingstartvr21 ? "Shorter vibration then finish" : "Longer Vibration then finish";
        preferences21.setVisible(true);
        preferences21.setSummary(summary221);

        // False, the default, shows pref_long_press_stop_off, and true shows
        // pref_long_press_stop_on.
        Preference hidePreviewWhileRecording = findPreference("chkLongVolumePressShutdown");
        final SwitchPreferenceCompat sh = (SwitchPreferenceCompat) hidePreviewWhileRecording;
        final boolean sd = preferences.getBoolean("chkLongVolumePressShutdown", false);
        final String displayValue9 = getString(!sd ? R.string.pref_long_press_stop_off : R.string.pref_long_press_stop_on);
        sh.setSummary(displayValue9);
        sh.setVisible(true);

        // False, the default, shows "no effect", and true shows "power button as volume up".
        Preference prefs = findPreference("chkpowerButton");
        final SwitchPreferenceCompat sh1 = (SwitchPreferenceCompat) prefs;

        final boolean powerbtn = preferences.getBoolean("chkpowerButton", false);
        final String displayValue1 = !powerbtn ? "no effect" : "power button as volume up";
        sh1.setSummary(displayValue1);
        sh1.setVisible(true);

        // The widget lists are null-checked, so a screen built without them still gets all its
        // other summaries.
        final ListPreference widgetStylePref = (ListPreference) findPreference("widget_style");
        if (widgetStylePref != null) {
            widgetStylePref.setVisible(true);
            final CharSequence sVal = widgetStylePref.getEntry();
            widgetStylePref.setSummary(sVal != null ? sVal : "");
        }

        final ListPreference widgetAlphaPref = (ListPreference) findPreference("widget_bg_alpha");
        if (widgetAlphaPref != null) {
            widgetAlphaPref.setVisible(true);
            final CharSequence aVal = widgetAlphaPref.getEntry();
            widgetAlphaPref.setSummary(aVal != null ? aVal : "");
        }

        // The volume button lists follow the same entry-or-empty rule, and each one is forced
        // visible.
        final ListPreference lstFr = (ListPreference) findPreference("listprefVolumeUp");
        lstFr.setVisible(true);
        final CharSequence sf = lstFr.getEntry();
        if (sf != null) {
            lstFr.setSummary(sf);
        } else {
            lstFr.setSummary("");
        }

        final ListPreference lstFr2 = (ListPreference) findPreference("listprefVolumeDown");
        lstFr2.setVisible(true);
        final CharSequence sf2 = lstFr2.getEntry();
        if (sf2 != null) {
            lstFr2.setSummary(sf2);
        } else {
            lstFr2.setSummary("");
        }


        // Unlike the lists around them, these two lists get no setVisible(true) call.
        ListPreference lstFr1 = (ListPreference) findPreference("listprefForwardFunction");
        CharSequence sf1 = lstFr1.getEntry();
        if (sf1 != null) {
            lstFr1.setSummary(sf1);
        } else {
            lstFr1.setSummary("");
        }

        ListPreference lstFr3 = (ListPreference) findPreference("listprefPlayFunction");
        CharSequence sf3 = lstFr3.getEntry();
        if (sf3 != null) {
            lstFr3.setSummary(sf3);
        } else {
            lstFr3.setSummary("");
        }

        final ListPreference lstFr4 = (ListPreference) findPreference("listprefBackwardFunction");
        lstFr4.setVisible(true);
        CharSequence sf4 = lstFr4.getEntry();
        if (sf4 != null) {
            lstFr4.setSummary(sf4);
        } else {
            lstFr4.setSummary("");
        }


        // Both flash switches choose a resource id from their stored value, with false as the
        // default.
        final SwitchPreferenceCompat prv2 = (SwitchPreferenceCompat) findPreference("chkFlashOnRecordingFragment");
        final Boolean showVisualIndication2 = preferences.getBoolean("chkFlashOnRecordingFragment", false);
        final String summary2z = getString(!showVisualIndication2 ? R.string.pref_flash_off : R.string.pref_flash_on);
        prv2.setSummary(summary2z);

        final SwitchPreferenceCompat prv21 = (SwitchPreferenceCompat) findPreference("chkFlashNotOnPreviewOnlyRecord");
        final Boolean showVisualIndication21 = preferences.getBoolean("chkFlashNotOnPreviewOnlyRecord", false);
        final String summary2z1 = getString(!showVisualIndication21 ? R.string.pref_default_normal : R.string.pref_default_enabled);
        prv21.setSummary(summary2z1);




        // The sound lists are refreshed last. Their entries are the same texts the change handler
        // compares with "none".
        final ListPreference list1 = (ListPreference) findPreference("settings_recordstartsound");
        list1.setVisible(true);
        final CharSequence value1 = list1.getEntry();
        if(value1 != null) {
            list1.setSummary(value1);
        } else {
            list1.setSummary("");
        }

        final ListPreference list2 = (ListPreference) findPreference("settings_recordendsound");
        list2.setVisible(true);
        final CharSequence value2 = list2.getEntry();

        if(value2 != null) {
            list2.setSummary(value2);
        } else {
            list2.setSummary("");
        }
    }
}
