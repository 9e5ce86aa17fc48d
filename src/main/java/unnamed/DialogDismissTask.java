/*
 * Runnable that, when run, calls onDismiss on the fragment's d with the fragment's l; d must be
 * non-null at that point.
 */
package unnamed;

public final class DialogDismissTask implements Runnable {
   public final androidx.fragment.app.h fragment;

   public DialogDismissTask(androidx.fragment.app.h fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      androidx.fragment.app.h fragment = this.fragment;
      fragment.d.onDismiss(fragment.l);
   }
}
