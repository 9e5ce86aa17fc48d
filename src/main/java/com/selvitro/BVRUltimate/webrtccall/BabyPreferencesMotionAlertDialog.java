package com.selvitro.BVRUltimate.webrtccall;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.AlarmAddFragment$2;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter$1;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

/**
 * Builds and shows the motion and snapshot preferences dialog. The fields are typed Object and
 * cast at each use. BabyPreferencesMotionAlertDialog$3 reads mSharedPreferences and the two motion
 * switches from here.
 */
public final class BabyPreferencesMotionAlertDialog {
    public Object mSharedPreferences;
    public Object spin1;
    public Object spinSnapTimeout;
    public Object switchMotionPhone;
    public Object switchMotionSaveToLocal;
    public Object switchMotionSoundAlarm;
    public Object switchMotionWebcam;
    public Object switchRemoteMotionSaveToLocal;
    public Object switchSnap;

    public void showDialog(FragmentActivity activity) {
        final Dialog dialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
        // Android throws.
        dialog.requestWindowFeature(1);
        // Back and outside taps don't close the dialog; the buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom_baby_motion);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ((TextView) dialog.findViewById(R.id.txt_file_path)).setText("Motion and Images");
        ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new BabyPreferencesCodecAlertDialog$1(dialog, 1));
        ((Button) dialog.findViewById(R.id.btn_okay)).setOnClickListener(new videoeditor_arrayadapter$1(this, dialog, 2));

        // This has to be set before the switch listeners below can fire, because they write
        // through it.
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        this.switchSnap = (SwitchMaterial) dialog.findViewById(R.id.switchsnap);
        this.switchMotionPhone = (SwitchMaterial) dialog.findViewById(R.id.switch1);
        this.switchMotionWebcam = (SwitchMaterial) dialog.findViewById(R.id.switch2);
        this.switchMotionSaveToLocal = (SwitchMaterial) dialog.findViewById(R.id.switch3);
        this.switchRemoteMotionSaveToLocal = (SwitchMaterial) dialog.findViewById(R.id.switch4);
        this.switchMotionSoundAlarm = (SwitchMaterial) dialog.findViewById(R.id.switch6);

        ((SwitchMaterial) this.switchMotionWebcam).setOnCheckedChangeListener(new BabyPreferencesMotionAlertDialog$3(this, 0));
        ((SwitchMaterial) this.switchMotionPhone).setOnCheckedChangeListener(new BabyPreferencesMotionAlertDialog$3(this, 1));

        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCSnapshot2", false)) {
            ((SwitchMaterial) this.switchSnap).setChecked(true);
        }
        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionWebcam", false)) {
            ((SwitchMaterial) this.switchMotionWebcam).setChecked(true);
        }
        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionPhone", false)) {
            ((SwitchMaterial) this.switchMotionPhone).setChecked(true);
        }

        // The two save-to-local switches default to on when the key is absent. The other switches
        // default to off.
        boolean z = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionSaveToLocal", true);
        SwitchCompat switchCompat = (SwitchMaterial) this.switchMotionSaveToLocal;
        if (z) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        boolean z2 = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
        SwitchCompat switchCompat2 = (SwitchMaterial) this.switchRemoteMotionSaveToLocal;
        if (z2) {
            switchCompat2.setChecked(true);
        } else {
            switchCompat2.setChecked(false);
        }

        boolean z3 = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionSoundAlarm", false);
        SwitchCompat switchCompat3 = (SwitchMaterial) this.switchMotionSoundAlarm;
        if (z3) {
            switchCompat3.setChecked(true);
        } else {
            switchCompat3.setChecked(false);
        }

        this.spin1 = (AppCompatSpinner) dialog.findViewById(R.id.switch5);
        Context context = BVRApplication.context;
        // The options and values arrays are read as parallel, so entry i of each must describe the
        // same mode.
        String[] stringArray = context.getResources().getStringArray(R.array.listOpenCVDetectionModeOptions);
        String[] stringArray2 = context.getResources().getStringArray(R.array.listOpenCVDetectionModeValues);

        final ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, stringArray);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((AppCompatSpinner) this.spin1).setAdapter(arrayAdapter);

        // Selects the position of the stored value in the values array. Default "21". An unknown
        // value falls back to position 0.
        String string = ((SharedPreferences) this.mSharedPreferences).getString("listOpenCVDetectionMode7", "21");
        int i = 0;
        while (true) {
            if (i >= stringArray2.length) {
                i = 0;
                break;
            } else if (stringArray2[i].equals(string)) {
                break;
            } else {
                i++;
            }
        }
        ((AppCompatSpinner) this.spin1).setSelection(i);
        ((AppCompatSpinner) this.spin1).setOnItemSelectedListener(new AlarmAddFragment$2(this,stringArray2));

        this.spinSnapTimeout = (AppCompatSpinner) dialog.findViewById(R.id.spinSnap);
        final ArrayList arrayList = new ArrayList();
        arrayList.add("1 second");
        arrayList.add("2 seconds");
        arrayList.add("5 seconds");
        arrayList.add("15 seconds");
        arrayList.add("1 minute");

        final ArrayAdapter arrayAdapter2 = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, arrayList);
        ((AppCompatSpinner) this.spinSnapTimeout).setAdapter(arrayAdapter2);
        ((AppCompatSpinner) this.spinSnapTimeout).setSelection(Integer.parseInt(((SharedPreferences) this.mSharedPreferences).getString("listWebRTCSnapTimeout", "0")));

        boolean z4 = ((SharedPreferences) this.mSharedPreferences).getBoolean("Is_ExSUB", false);
        boolean z5 = ((SharedPreferences) this.mSharedPreferences).getBoolean("Is_ExPrime", false);
        // The detection mode spinner stays enabled only when Is_ExSUB or Is_ExPrime is true.
        if (!z5 && !z4) {
            ((AppCompatSpinner) this.spin1).setEnabled(false);
        }

        dialog.show();
    }
}
