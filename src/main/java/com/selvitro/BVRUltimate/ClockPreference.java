/*
 * A dialog preference that stores one int and shows its own dialog layout under a fixed style
 * attribute.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class ClockPreference extends DialogPreference {
    public int time = 0;
    public final int dialogLayoutResId = 2131558755;
    public ClockPreference(Context context, AttributeSet attrs) {
        super(context, attrs,2130969907, 2130969907);

    }

    @Override
    public void onSetInitialValue(boolean restorePersisted, Object defaultValue) {
        // With restorePersisted the stored int is read, falling back to the current field value;
        // otherwise the default from onGetDefaultValue is used, and either way the value is
        // written back.
        time = restorePersisted ? getPersistedInt(this.time) : (int) defaultValue;
        persistInt(time);
    }
    @Override
    public int getDialogLayoutResource() {
        return dialogLayoutResId;
    }


    @Override
    public Object onGetDefaultValue(TypedArray array, int index) {
        // The XML default is read as an int, or 0 if it is unset.
        return array.getInt(index, 0);
    }

}
