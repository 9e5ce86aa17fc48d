/*
 * Sets up the repeat recording settings screen once, at creation. It caches the split time, max
 * time, delete-oldest and low-space preferences in public fields, then attaches click, change and
 * summary providers built with this fragment. The three list preferences share one static
 * ListSummaryProvider. The low-space store switch is unlocked by either of two stored flags. The
 * two time lists start visible only if their switch is checked. Every lookup is null-checked, so
 * keys absent from preferences_repeat are skipped instead of failing.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;
import unnamed.BasePreferenceFragment;
import unnamed.ChangeStoreSummaryProvider;
import unnamed.DeleteOldestSummaryProvider;
import unnamed.ListSummaryProvider;
import unnamed.LockedChangeStoreSummaryProvider;
import unnamed.MaxTimeChangeListener;
import unnamed.MaxTimeSummaryProvider;
import unnamed.PreferencesHelper;
import unnamed.RepeatPreferencesResetListener;
import unnamed.SplitTimeChangeListener;
import unnamed.SplitTimeSummaryProvider;
import unnamed.UnlockedChangeStoreSummaryProvider;
import unnamed.VibrateOnLowSpaceSummaryProvider;

/**
 * Overrides no lifecycle methods and registers no shared-preference listener, so behaviour after
 * creation comes only from the attached listeners and providers.
 */
public final class RepeatPreferencesFragment extends BasePreferenceFragment {
    /**
     * Filled in onCreatePreferences. Each field is null if its key is absent from the XML, which
     * is why every use below checks it first.
     */
    public SwitchPreferenceCompat splitTimeSwitch;
    public ListPreference splitTimeList;
    public SwitchPreferenceCompat maxTimeSwitch;
    public ListPreference maxTimeList;
    public SwitchPreferenceCompat deleteOldestSwitch;
    public SwitchPreferenceCompat changeStoreOnLowSpaceSwitch;
    public SwitchPreferenceCompat vibrateOnLowSpaceSwitch;
    public ListPreference deleteOldestTimeList;

    @Override
    public final void onCreatePreferences(String rootKey) {
        // Load the preferences from an XML resource
    	
        setPreferencesFromResource(R.xml.preferences_repeat, rootKey);

        // All lookups come first, so every null check below sees the final field values.
        splitTimeSwitch = (SwitchPreferenceCompat) findPreference("chkSplitTimeOptions");
        splitTimeList = (ListPreference) findPreference("listprefSplittime");
        maxTimeSwitch = (SwitchPreferenceCompat) findPreference("chkMaxTimeOptions");
        maxTimeList = (ListPreference) findPreference("listprefMaxtime");
        deleteOldestSwitch = (SwitchPreferenceCompat) findPreference("chkDeleteOldestFile");
        changeStoreOnLowSpaceSwitch = (SwitchPreferenceCompat) findPreference("chkChangeStoreOnLowSpace");
        vibrateOnLowSpaceSwitch = (SwitchPreferenceCompat) findPreference("chkVibrateOnLowSpace");
        deleteOldestTimeList = (ListPreference) findPreference("listDeleteOldesttime");

        // The endless-recording button is not cached in a field; it only receives its click
        // listener.
        Preference endlessRecordingPreference = findPreference("btnSetEndlessRecording");
        if (endlessRecordingPreference != null) {
            endlessRecordingPreference.setOnPreferenceClickListener(new RepeatPreferencesResetListener(this));
        }
        if (splitTimeSwitch != null) {
            splitTimeSwitch.setOnPreferenceChangeListener(new SplitTimeChangeListener(this));
        }
        if (maxTimeSwitch != null) {
            maxTimeSwitch.setOnPreferenceChangeListener(new MaxTimeChangeListener(this));
        }

                    // A summary provider takes the place of any fixed summary text from the XML.
                    if (splitTimeSwitch != null) {
                        splitTimeSwitch.setSummaryProvider(new SplitTimeSummaryProvider(this));
                    }
                
                    if (maxTimeSwitch != null) {
                        maxTimeSwitch.setSummaryProvider(new MaxTimeSummaryProvider(this));
                    }
            
                    if (deleteOldestSwitch != null) {
                        deleteOldestSwitch.setSummaryProvider(new DeleteOldestSummaryProvider(this));
                    }
            
                    // This provider is replaced further down, where the Is_ExSUB and Is_ExPrime
                    // check installs a Locked or Unlocked provider on the same switch.
                    if (changeStoreOnLowSpaceSwitch != null) {
                        changeStoreOnLowSpaceSwitch.setSummaryProvider(new ChangeStoreSummaryProvider(this));
                    }
            
                    if (vibrateOnLowSpaceSwitch != null) {
                        vibrateOnLowSpaceSwitch.setSummaryProvider(new VibrateOnLowSpaceSummaryProvider(this));
                    }
            
                            // The list preferences share one lazily created provider
                            if (splitTimeList != null) {
                                // The static instance outlives this fragment. The first non-null
                                // list creates it, and later lists and later fragments reuse it.
                                ListSummaryProvider provider = ListSummaryProvider.instance;
                                if (provider == null) {
                                    provider = new ListSummaryProvider();
                                    ListSummaryProvider.instance = provider;
                                }
                                splitTimeList.setSummaryProvider(provider);
                            }
                            if (maxTimeList != null) {
                                ListSummaryProvider provider = ListSummaryProvider.instance;
                                if (provider == null) {
                                    provider = new ListSummaryProvider();
                                    ListSummaryProvider.instance = provider;
                                }
                                maxTimeList.setSummaryProvider(provider);
                            }
                        
                            if (deleteOldestTimeList != null) {
                                ListSummaryProvider provider = ListSummaryProvider.instance;
                                if (provider == null) {
                                    provider = new ListSummaryProvider();
                                    ListSummaryProvider.instance = provider;
                                }
                                deleteOldestTimeList.setSummaryProvider(provider);
                            }
                        
                                    // Configure changeStoreOnLowSpace according to the Is_ExSUB / Is_ExPrime flags
                                    {
                                        boolean unlock = false;
                                        // requireContext throws if the fragment is not attached.
                                        // onCreatePreferences runs during creation, after attach.
                                        Context ctx = requireContext();
                                        // Both flags are read from the private prefs file whose
                                        // name PreferencesHelper supplies.
                                        boolean isExSub = ctx.getSharedPreferences(PreferencesHelper.getDefaultSharedPreferencesName(ctx), android.content.Context.MODE_PRIVATE).getBoolean("Is_ExSUB", false);
                                        boolean isExPrime = ctx.getSharedPreferences(PreferencesHelper.getDefaultSharedPreferencesName(ctx), android.content.Context.MODE_PRIVATE).getBoolean("Is_ExPrime", false);
                                        // Example: Is_ExSUB false and Is_ExPrime true gives unlock
                                        // true. Both unset read as false, which keeps the switch
                                        // locked.
                                        if (isExSub || isExPrime) {
                                            unlock = true;
                                        }
                                        // A locked switch is disabled, so it cannot be toggled,
                                        // and it shows the Locked summary. Its stored value is not
                                        // changed here.
                                        if (changeStoreOnLowSpaceSwitch != null) {
                                            if (!unlock) {
                                                changeStoreOnLowSpaceSwitch.setEnabled(false);
                                                changeStoreOnLowSpaceSwitch.setSummaryProvider(new LockedChangeStoreSummaryProvider(this));
                                            } else {
                                                changeStoreOnLowSpaceSwitch.setEnabled(true);
                                                changeStoreOnLowSpaceSwitch.setSummaryProvider(new UnlockedChangeStoreSummaryProvider(this));
                                            }
                                        }
                                    }
                                
                            // Disable child settings until parent check box is selected
                            if (splitTimeList != null && splitTimeSwitch != null) {
                                // Applied once, at creation, from each switch's checked state.
                                splitTimeList.setVisible(splitTimeSwitch.isChecked());
                            }
                            // The max time list follows the same rule, based on maxTimeSwitch.
                            // Each check needs both the list and its switch to exist.
                            if (maxTimeList != null && maxTimeSwitch != null) {
                                maxTimeList.setVisible(maxTimeSwitch.isChecked());
                            }
                        
    }

}
