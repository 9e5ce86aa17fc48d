/*
 * Handles a click in the dropdown list: it selects the position in the spinner, forwards the
 * click, then dismisses the dropdown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final SpinnerDropdown owner;

    public SpinnerItemClickListener(SpinnerDropdown owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SpinnerDropdown owner = this.owner;
        AdapterView spinner = owner.spinner;
        spinner.setSelection(position);
        // The click is forwarded only when the spinner has a listener, with the id taken from the
        // owner's adapter.
        if (spinner.getOnItemClickListener() != null) {
            spinner.performItemClick(view, position, owner.adapter.getItemId(position));
        }

        owner.dismiss();
    }
}
