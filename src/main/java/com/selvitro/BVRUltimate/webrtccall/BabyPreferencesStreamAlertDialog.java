package com.selvitro.BVRUltimate.webrtccall;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvitro.BVRUltimate.R;

import unnamed.Engine$EngineJobFactory;

/**
 * Builds and shows the call preferences dialog: which streams a call sends and how its audio is
 * handled. OK stores every switch (StreamDialogClickListener); cancel stores nothing.
 */
public final class BabyPreferencesStreamAlertDialog {

    public void showDialog(FragmentActivity activity) {
        final Dialog dialog = new Dialog(activity);
        // This must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps don't close the dialog; the buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom_baby_stream);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_file_path)).setText("Call preferences");

        Engine$EngineJobFactory factory = new Engine$EngineJobFactory();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        factory.diskCacheExecutor = preferences;
        SwitchMaterial video = dialog.findViewById(R.id.switch1);
        SwitchMaterial audio = dialog.findViewById(R.id.switch2);
        SwitchMaterial blockIncoming = dialog.findViewById(R.id.switch3);
        SwitchMaterial data = dialog.findViewById(R.id.switch4);
        SwitchMaterial noAudioProcessing = dialog.findViewById(R.id.switch5);
        SwitchMaterial levelControl = dialog.findViewById(R.id.switch6);
        factory.sourceExecutor = video;
        factory.sourceUnlimitedExecutor = audio;
        factory.engineJobListener = blockIncoming;
        factory.animationExecutor = data;
        factory.resourceListener = noAudioProcessing;
        factory.pool = levelControl;
        // The defaults are the ones the WebRTC client reads with.
        video.setChecked(preferences.getBoolean("SwitchWebRTCVideo", true));
        audio.setChecked(preferences.getBoolean("SwitchWebRTCAudio", true));
        blockIncoming.setChecked(preferences.getBoolean("SwitchWebRTCAudioBlockIncoming", false));
        data.setChecked(preferences.getBoolean("SwitchWebRTCData", true));
        noAudioProcessing.setChecked(preferences.getBoolean("SwitchWebRTCNoAudioProcessing", false));
        levelControl.setChecked(preferences.getBoolean("SwitchWebRTCEnableLevelControl", false));

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new StreamDialogClickListener(factory, dialog, 0));
        dialog.findViewById(R.id.btn_okay).setOnClickListener(new StreamDialogClickListener(factory, dialog, 1));
        dialog.show();
    }
}
