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
public final class StreamDialogClickListener implements View.OnClickListener
{

    public final int classId;
    public final Engine$EngineJobFactory factory;
    public final Dialog dialog;

    public StreamDialogClickListener(Engine$EngineJobFactory factory, Dialog dialog, int classId)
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
                // The factory fields hold the preferences and the switches, not executors or
                // listeners. Each cast must match what the creator put into that field, or a
                // ClassCastException is thrown on click.
                final SharedPreferences.Editor editor = ((SharedPreferences) factory.diskCacheExecutor).edit();

                if (((SwitchMaterial) factory.sourceExecutor).isChecked())
                    editor.putBoolean("SwitchWebRTCVideo", true);
                else editor.putBoolean("SwitchWebRTCVideo", false);
                if (((SwitchMaterial) factory.sourceUnlimitedExecutor).isChecked())
                    editor.putBoolean("SwitchWebRTCAudio", true);
                else
                    editor.putBoolean("SwitchWebRTCAudio", false);

                if (((SwitchMaterial) factory.engineJobListener).isChecked())
                    editor.putBoolean("SwitchWebRTCAudioBlockIncoming", true);
                else
                    editor.putBoolean("SwitchWebRTCAudioBlockIncoming", false);

                if (((SwitchMaterial) factory.animationExecutor).isChecked())
                    editor.putBoolean("SwitchWebRTCData", true);
                else
                    editor.putBoolean("SwitchWebRTCData", false);

                if (((SwitchMaterial) factory.resourceListener).isChecked())
                    editor.putBoolean("SwitchWebRTCNoAudioProcessing", true);
                else
                    editor.putBoolean("SwitchWebRTCNoAudioProcessing", false);

                if (((SwitchMaterial) factory.pool).isChecked())
                    editor.putBoolean("SwitchWebRTCEnableLevelControl", true);
                else
                    editor.putBoolean("SwitchWebRTCEnableLevelControl", false);

                // commit() writes synchronously, so all six flags are stored before cancel() runs.
                editor.commit();
                dialog.cancel();
                return;
                }
        }

    }

}
