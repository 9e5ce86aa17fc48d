/*
 * Builds the baby-monitor settings page of the pager. onCreateView inflates the layout and
 * restores the two switches and the radio choice from the default SharedPreferences. It then wires
 * each control to a ConfigClickListener with its own classId. That listener reads and writes this
 * fragment's public fields, so those fields are the state the two classes share. mContext is set
 * in onAttach and cleared in onDetach, so preferences can be read only between those calls.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ConfigFragment extends Fragment {

    public final String TAG = "BVRUltimateTAG";
    /**
     * Set from outside this class; ConfigClickListener reaches the pager adapter through it when
     * settings are saved, and skips that step while it is null.
     */
    public ScreenSlidePagerListener onFragment3AggressiveFinishedListener;
    public Context mContext;
    public SwitchMaterial sw = null;
    public SwitchMaterial swAllow = null;
    public SwitchMaterial swAllowStream = null;
    public RadioGroup localRadioGroup;
    public RadioButton radioButtonNone, radioButtonMin;
    /**
     * Index of the checked radio child, kept as a string to match the stored listprefDeviceConfig
     * value.
     */
    public String radioIndex = "0";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_config, container, false);
        Button btnConfig = (Button) root.findViewById(R.id.btnBatteryOptAggressive);
        sw = (SwitchMaterial) root.findViewById(R.id.addicon);
        SharedPreferences global_prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        swAllow = (SwitchMaterial) root.findViewById(R.id.allowbabymonitor);
        swAllowStream = (SwitchMaterial) root.findViewById(R.id.allowbabystream);
        if (global_prefs.getBoolean("chkWebRTCEnabled", false)) {
            swAllow.setChecked(true);
        }
        // Defaults to true, so with nothing stored yet the streaming switch starts checked.
        if (global_prefs.getBoolean("chkWebRTCDirectStream", true)) {
            swAllowStream.setChecked(true);
            swAllowStream.setText("Streaming");
        } else {
            swAllowStream.setChecked(false);
            swAllowStream.setText("Semi streaming");
        }

        radioButtonNone = (RadioButton) root.findViewById(R.id.radioNone);
        radioButtonNone.setOnClickListener(new ConfigClickListener(this, 0));

        radioButtonMin = (RadioButton) root.findViewById(R.id.radioMinimum);
        radioButtonMin.setOnClickListener(new ConfigClickListener(this, 1));

        TextView txtExplainTitle = root.findViewById(R.id.txtExplainTitle);
        txtExplainTitle.setText("Baby Monitor");

        TextView txtExplainContent = root.findViewById(R.id.txtExplainContent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtExplainContent.setText(Html.fromHtml("This feature is <b>optional</b>, it replaces normal recording with remote streaming and recording", Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtExplainContent.setText(Html.fromHtml("This feature is <b>optional</b>, it replaces normal recording with remote streaming and recording"));
        }


        localRadioGroup = (RadioGroup) root.findViewById(R.id.radioGroup1);
        // The stored string is parsed and used as a child index, e.g. "1" checks the second child
        // of radioGroup1; a value that is not a number, or has no child at that index, throws
        // here.
        radioIndex = PreferenceManager.getDefaultSharedPreferences(mContext).getString("listprefDeviceConfig", "0");
        int radioId = Integer.parseInt(radioIndex);
        localRadioGroup.check(localRadioGroup.getChildAt(radioId).getId());
        // classIds: 2 for the save button, 3 for the baby monitor switch, 4 for the streaming
        // switch; 0 and 1 were given to the radio buttons above.
        btnConfig.setOnClickListener(new ConfigClickListener(this, 2));
        // Applies the restored switch state, so the dependent controls start hidden when the
        // feature is off.
        SetVisibility(swAllow.isChecked());
        swAllow.setOnClickListener(new ConfigClickListener(this, 3));
        swAllowStream.setOnClickListener(new ConfigClickListener(this, 4));
        return root;
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout, so the page does not shift when the
     * feature is toggled.
     */
    public final void SetVisibility(boolean checked) {
        if (!checked) {
            swAllowStream.setVisibility(View.INVISIBLE);
            sw.setVisibility(View.INVISIBLE);

            radioButtonMin.setVisibility(View.INVISIBLE);
            radioButtonNone.setVisibility(View.INVISIBLE);
        } else {
            swAllowStream.setVisibility(View.VISIBLE);
            sw.setVisibility(View.VISIBLE);

            radioButtonMin.setVisibility(View.VISIBLE);
            radioButtonNone.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
