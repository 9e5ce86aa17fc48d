/*
 * Selection listener that turns a chosen drop-down row into a value offered to the preference.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

public final class DropDownPreferenceListener implements AdapterView.OnItemSelectedListener {
    public final DropDownPreference preference;

    public DropDownPreferenceListener(DropDownPreference dropDownPreference) {
        this.preference = dropDownPreference;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // A negative position makes no change.
        if (i >= 0) {
            DropDownPreference dropDownPreference = this.preference;
            // The row's text from U at that position is passed to L only if it differs from V and
            // a returns true for it, so choosing the row equal to V makes no call.
            String charSequence = dropDownPreference.U[i].toString();
            if (!charSequence.equals(dropDownPreference.V) && dropDownPreference.a(charSequence)) {
                dropDownPreference.L(charSequence);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
