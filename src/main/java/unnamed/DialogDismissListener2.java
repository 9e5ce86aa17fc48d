/*
 * Dialog dismiss callback that resets progress on the owning AudioGalleryFragment whenever the
 * dialog closes, however it was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
  public final AudioGalleryFragment owner;

  public DialogDismissListener2(AudioGalleryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    owner.resetProgress();
  }

}
