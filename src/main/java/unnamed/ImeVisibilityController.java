/*
 * Shows and hides the soft keyboard, preferring the view's WindowInsetsController and falling back
 * to the TextInputController superclass. Both methods use the insetsController field when it is
 * set and otherwise ask the view for one. Hiding with a controller can also go through
 * InputMethodManager, depending on a flag the listener may set. Showing always ends in the
 * superclass call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows and hides the soft keyboard through the view's {@link WindowInsetsController} when one
 * is available.
 */
public final class ImeVisibilityController extends TextInputController {
  public View view;
  /**
   * Never assigned in this class, so it stays null unless set from outside; both methods then look
   * a controller up from the view on each call without storing it.
   */
  public WindowInsetsController insetsController;

  public ImeVisibilityController(View view){
    super(view);
    this.view = view;
  }

  @Override
  public final void hideIme() {
    final View view = this.view;
    WindowInsetsController insetsController = this.insetsController;
    if(insetsController == null && view != null) {
      insetsController = view.getWindowInsetsController();
    }
    if(insetsController != null) {
      AtomicBoolean active = new AtomicBoolean(false);
      ImeControlListener listener =
          new ImeControlListener(active);
      insetsController.addOnControllableInsetsChangedListener(listener);
      // Hide through InputMethodManager when the listener did not report control of the IME.
      if(!active.get() && view != null) {
        InputMethodManager clockMonitor =
            (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        clockMonitor.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
      // The listener serves only this one check, so it is removed before the insets hide is
      // requested.
      insetsController.removeOnControllableInsetsChangedListener(listener);
      insetsController.hide(WindowInsets.Type.ime());
    } else {
      super.hideIme();
    }
  }

  @Override
  public final void showIme() {
    final View view = this.view;
    if(view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

      InputMethodManager clockMonitor =
          (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      clockMonitor.isActive();
    }

    WindowInsetsController insetsController = this.insetsController;
    if(insetsController == null && view != null) {
      insetsController = view.getWindowInsetsController();
    }
    if(insetsController != null) {
      insetsController.show(WindowInsets.Type.ime());
    }
    // Runs even after the insets show request, so both paths ask for the keyboard.
    super.showIme();
  }
}
