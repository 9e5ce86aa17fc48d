package com.selvitro.BVRUltimate.webrtccall;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import unnamed.Engine$EngineJobFactory;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * One listener serves two buttons: classId 0 closes the dialog without saving, and any other value
 * stores every switch state first.
 */
public final class BabyPreferencesStreamAlertDialog$1 implements View.OnClickListener
{

    public final int classId;
    public final Engine$EngineJobFactory factory;
    public final Dialog dialog;

    public BabyPreferencesStreamAlertDialog$1(Engine$EngineJobFactory factory, Dialog dialog, int classId)
    {
        this.classId = classId;
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (classId)
        {
            case 0:
                dialog.dismiss();
                return;

            default:
                {
                // Save the switch states to the preferences
                Engine$EngineJobFactory engine = factory;
                // The factory fields hold the preferences and the switches, not executors or
                // listeners. Each cast must match what the creator put into that field, or a
                // ClassCastException is thrown on click.
                final SharedPreferences.Editor e = ((SharedPreferences) engine.diskCacheExecutor).edit();

                if (((SwitchMaterial) engine.sourceExecutor).isChecked())
                    e.putBoolean("SwitchWebRTCVideo", true);
                else e.putBoolean("SwitchWebRTCVideo", false);
                if (((SwitchMaterial) engine.sourceUnlimitedExecutor).isChecked())
                    e.putBoolean("SwitchWebRTCAudio", true);
                else
                    e.putBoolean("SwitchWebRTCAudio", false);

                if (((SwitchMaterial) engine.engineJobListener).isChecked())
                    e.putBoolean("SwitchWebRTCAudioBlockIncoming", true);
                else
                    e.putBoolean("SwitchWebRTCAudioBlockIncoming", false);

                if (((SwitchMaterial) engine.animationExecutor).isChecked())
                    e.putBoolean("SwitchWebRTCData", true);
                else
                    e.putBoolean("SwitchWebRTCData", false);

                if (((SwitchMaterial) engine.resourceListener).isChecked())
                    e.putBoolean("SwitchWebRTCNoAudioProcessing", true);
                else
                    e.putBoolean("SwitchWebRTCNoAudioProcessing", false);

                if (((SwitchMaterial) engine.pool).isChecked())
                    e.putBoolean("SwitchWebRTCEnableLevelControl", true);
                else
                    e.putBoolean("SwitchWebRTCEnableLevelControl", false);

                // commit() writes synchronously, so all six flags are stored before cancel() runs.
                e.commit();
                dialog.cancel();
                return;
                }
        }

    }

}
