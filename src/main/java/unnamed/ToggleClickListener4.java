/*
 * Adapts MaterialButton check changes to a check-all-selected task. Every change runs the task,
 * whatever the button or state.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ToggleClickListener4 implements ButtonCheckedListener {
   public final CheckAllSelectedTask listener;

   public ToggleClickListener4(CheckAllSelectedTask listener) {
      this.listener = listener;
   }

   @Override
   public final void onChecked(MaterialButton button, boolean checked) {
      this.listener.run();
   }
}
