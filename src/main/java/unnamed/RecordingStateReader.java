/*
 * Returns the recorder's recording flag, boxed, after reading it under the recorder's lock so the
 * read matches other code that updates it under that lock; a null context throws
 * NullPointerException first.
 */
package unnamed;

public final class RecordingStateReader implements ContextInvoker {
   public final Recorder recorder;

   public RecordingStateReader(Recorder recorder) {
      this.recorder = recorder;
   }

   @Override
   public final Object invoke(Object context) {
      Recorder current = this.recorder;
      ((InvocationContext)context).getClass();

      boolean recording;
      synchronized(current.lock) {
         recording = current.recording;
      }

      return recording;
   }
}
