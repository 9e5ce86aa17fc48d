/*
 * Clears the controller's query field when the view is clicked, then notifies the controller
 * through onQueryCleared.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public final class ClearTextClickListener implements View.OnClickListener {
    public final SearchController controller;

    public ClearTextClickListener(SearchController searchController) {
        this.controller = searchController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText queryInput = this.controller.queryInput;
        // With no query field there is nothing to clear, and onQueryCleared is not called.
        if (queryInput == null) {
            return;
        }
        Editable text = queryInput.getText();
        // Focus is moved to the field only if the clicked view itself had focus.
        if (view.hasFocus()) {
            this.controller.queryInput.requestFocus();
        }
        if (text != null) {
            text.clear();
        }
        this.controller.onQueryCleared();
    }
}
