/*
 * Handles clicks on the config page. ConfigFragment makes one instance per view, each with a fixed
 * classId that picks the action in onClick. Ids 0 and 1 store the chosen radio index, and id 2
 * saves every setting, switches the BabyMonitorMainActivity component on or off and signals the
 * pager. Id 3 shows or hides the dependent controls, and any other id relabels the streaming
 * switch. The listener reads and writes the fragment's public fields directly, so the fragment
 * must be attached and its views created before a click arrives.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceManager;

public final class ConfigClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; ConfigFragment passes 0 to 4, and any value other than 0 to 3
     * falls to the default branch.
     */
    private final int classId;
    private final ConfigFragment configFragment;

    public ConfigClickListener(ConfigFragment callBack, int classId) {
        this.classId = classId;
        this.configFragment = callBack;
    }

    @Override
    public void onClick(View view) {
        // classId tells which view of the config fragment was clicked
        switch (classId) {
            case 0:
                configFragment.radioIndex = "0";
                SharedPreferences global_prefs = PreferenceManager.getDefaultSharedPreferences(configFragment.mContext);
                SharedPreferences.Editor global_edit = global_prefs.edit();
                // commit() writes synchronously, so the choice is stored at once; radioIndex is
                // also kept on the fragment so that case 2 saves the same value again.
                global_edit.putString("listprefDeviceConfig", configFragment.radioIndex).commit();
                break;
            case 1:
                configFragment.radioIndex = "1";
                SharedPreferences global_prefs1 = PreferenceManager.getDefaultSharedPreferences(configFragment.mContext);
                SharedPreferences.Editor global_edit1 = global_prefs1.edit();
                global_edit1.putString("listprefDeviceConfig", configFragment.radioIndex).commit();
                break;
            case 2:
                SharedPreferences global_prefs2 = PreferenceManager.getDefaultSharedPreferences(configFragment.mContext);
                SharedPreferences.Editor global_edit2 = global_prefs2.edit();
                int idx = configFragment.localRadioGroup.indexOfChild(view.findViewById(configFragment.localRadioGroup.getCheckedRadioButtonId()));
                String strIdx = String.valueOf(idx);
                {
                    // The addicon switch decides whether the component named package name plus
                    // .BabyMonitorMainActivity is enabled; DONT_KILL_APP keeps the running process
                    // alive through the change.
                    boolean on = configFragment.sw.isChecked();
                    try {
                        Activity act = configFragment.getActivity();
                        if (act != null) {
                            String strPkgName = act.getPackageName();
                            PackageManager pm = act.getPackageManager();
                            String strClassName = strPkgName + ".BabyMonitorMainActivity";
                            if (on) {
                                ComponentName compName = new ComponentName(
                                        strPkgName,
                                        strClassName);
                                int enabled = pm.getComponentEnabledSetting(compName);
                                // DEFAULT and DISABLED both count as off here, so ENABLED is
                                // written only when the component is not already explicitly
                                // enabled.
                                if ((enabled == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) || (enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
                                    configFragment.getActivity().getPackageManager().setComponentEnabledSetting(new ComponentName(strPkgName,
                                            strClassName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                }
                            } else {
                                int enabled = configFragment.getActivity().getPackageManager().getComponentEnabledSetting(new ComponentName(strPkgName,
                                        strClassName));
                                // Only an explicit ENABLED state is changed to DISABLED; a DEFAULT
                                // state is left as it is when the switch is off.
                                if ((enabled == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)) {
                                    configFragment.getActivity().getPackageManager().setComponentEnabledSetting(new ComponentName(strPkgName,
                                            strClassName), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure while changing the component is only logged, and the
                        // preference saving below still runs.
                        Log.e(configFragment.TAG, "SetBabyMonitorIcon::" + e.toString());
                    }


                }


                // Each apply() on the same editor queues an asynchronous write; radioIndex holds
                // the value from the last radio click or the one loaded in onCreateView.
                global_edit2.putString("listprefDeviceConfig", configFragment.radioIndex).apply();
                boolean chk = configFragment.swAllow.isChecked();
                global_edit2.putBoolean("chkWebRTCEnabled", chk).apply();
                boolean chkStream = configFragment.swAllowStream.isChecked();
                global_edit2.putBoolean("chkWebRTCDirectStream", chkStream).apply();

                if (configFragment.onFragment3AggressiveFinishedListener != null) {
                    // Event code 9 goes through the pager adapter's listener, and only when both
                    // the fragment's listener and the adapter's listener are non-null.
                    PagerAdapterFragmentListener theListener = configFragment.onFragment3AggressiveFinishedListener.pagerAdapter.onPagerAdapterFragmentListener;
                    if (theListener != null) {
                        theListener.onPagerAdapterFragmentListener(9);
                    }
                }
                break;
            case 3:
                // The switch's current checked state drives the visibility of the streaming
                // switch, icon switch and radio buttons.
                configFragment.SetVisibility(configFragment.swAllow.isChecked());
                break;
            default:
                // This only changes the label; the checked state is stored later, when the case 2
                // button saves.
                if (configFragment.swAllowStream.isChecked()) {
                    configFragment.swAllowStream.setText("Full streaming");
                } else {
                    configFragment.swAllowStream.setText("Semi streaming");
                }
        }
    }
}
