/*
 * Captures a focus-change code so that whatever thread later runs it can pass that code to the
 * dispatcher's delegate through onAudioFocusChange.
 */
package unnamed;

public final class AudioFocusRunnable implements Runnable {
   public final AudioFocusDispatcher dispatcher;
   public final int focusChange;

   public AudioFocusRunnable(AudioFocusDispatcher dispatcher, int focusChange) {
      this.dispatcher = dispatcher;
      this.focusChange = focusChange;
   }

   @Override
   public final void run() {
      final int focusChange = this.focusChange;
      this.dispatcher.delegate.onAudioFocusChange(focusChange);
   }
}
