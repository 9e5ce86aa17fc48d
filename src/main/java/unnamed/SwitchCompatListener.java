/*
 * Holds a SwitchCompat through a weak reference, so a pending action does not keep the view alive.
 * On success or failure it calls c() on the switch if the switch still exists, and does nothing if
 * it has been collected.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class SwitchCompatListener extends Action {
  public final WeakReference mSwitchRef;

  public SwitchCompatListener(SwitchCompat switchCompat) {
    this.mSwitchRef = new WeakReference<>(switchCompat);
  }

  @Override
  public final void onSuccess() {
    final SwitchCompat switchCompat = (SwitchCompat) mSwitchRef.get();
    if (switchCompat != null) {
      switchCompat.c();
    }
  }

  @Override
  public final void onFailure() {
    final SwitchCompat switchCompat = (SwitchCompat) mSwitchRef.get();
    if (switchCompat != null) {
      switchCompat.c();
    }
  }
}
