/*
 * Copies the bottom, left and right insets into the SnackbarHost and asks it to update its layout;
 * the top inset is not used.
 */
package unnamed;

import android.view.View;

public final class InsetsListener implements InsetsCallback {

  public final SnackbarHost owner;

  public InsetsListener(SnackbarHost snackbarHost) {
    this.owner = snackbarHost;
  }

  @Override
  public final InsetValues apply(View view, InsetValues insetsCompat) {
    int insets = insetsCompat.getBottom();
    SnackbarHost snackbarHost = this.owner;
    snackbarHost.bottomInset = insets;
    snackbarHost.leftInset = insetsCompat.getLeft();
    snackbarHost.rightInset = insetsCompat.getRight();
    // The three fields are set first so that updateLayout sees the new values; the same insets
    // object is returned unchanged.
    snackbarHost.updateLayout();
    return insetsCompat;
  }
}
