/*
 * Handles a pick in one of the preview's single-choice dialogs. It maps the picked row index to a
 * raw option string and stores it under a preference key chosen by id. It then calls StartPreview
 * on the owning fragment and closes the dialog unless the host activity is finishing. The values
 * list must keep the same order as the dialog rows, or the index picks the wrong option.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

public final class PreviewChoiceListener
        implements DialogInterface.OnClickListener {
  /**
   * Selects the preference key: 0 writes ColorEffect, 1 writes SceneMode, and any other value
   * falls to the code after the switch, which writes WBMode.
   */
  public final int id;

  public final PreviewFragment preview;

  /**
   * Raw option strings as the camera reports them, which can differ from the localized labels
   * shown in the dialog.
   */
  public final List values;

  public PreviewChoiceListener(PreviewFragment previewFragment, List list, int n) {
    this.id = n;
    this.preview = previewFragment;
    this.values = list;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int n) {
    String LOL;
    switch (this.id) {
      case 0: {
        // The row index picks from the raw list, so with n = 2 the third camera value is stored,
        // not its label.
        LOL = (String)this.values.toArray()[n];
        this.preview.mSharedPreferences
                .edit()
                .putString("ColorEffect", LOL)
                .apply();
        // StartPreview reads ColorEffect back from preferences. apply() updates the in-memory
        // values at once, so the new choice is seen there.
        this.preview.StartPreview();
        try {
          // The dialog is closed only while it is still showing and the activity is not finishing.
          // A failed cast to Dialog or Activity is caught below and logged.
          if (this.preview.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()) {
            if (((Activity) this.preview.mContext).isFinishing()) {
              return;
            }
            dialogInterface.dismiss();
          }
          return;
        }
        catch (Exception exception) {
          Log.e(this.preview.TAG, exception.toString());
          return;
        }
      }
      case 1: {
        LOL = (String)this.values.toArray()[n];
        this.preview.mSharedPreferences
                .edit()
                .putString("SceneMode", LOL)
                .apply();
        this.preview.StartPreview();
        try {
          if (this.preview.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()) {
            if (((Activity) this.preview.mContext).isFinishing()) {
              return;
            }
            dialogInterface.dismiss();
          }
          return;

        }
        catch (Exception exception) {
          Log.e(this.preview.TAG, exception.toString());
          return;
        }
      }
      default:
    }
    // Reached for any id other than 0 and 1. Here commit() writes synchronously, where the two
    // cases above use apply().
    LOL = (String)this.values.toArray()[n];
    SharedPreferences.Editor editor = this.preview.mSharedPreferences.edit();
    editor.putString("WBMode", LOL);
    editor.commit();
    this.preview.StartPreview();
    try {
      if (this.preview.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()) {
        if (((Activity) this.preview.mContext).isFinishing()) {
          return;
        }
        dialogInterface.dismiss();
      }
    }
    catch (Exception exception) {
      Log.e(this.preview.TAG, exception.toString());
    }
  }
}
