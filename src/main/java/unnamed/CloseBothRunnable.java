package unnamed;

public final class CloseBothRunnable implements Runnable {
   public final RunnableTarget first;
   public final RunnableTarget second;

   public CloseBothRunnable(RunnableTarget first, RunnableTarget second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      // first must be non-null and is closed before second; a null second is skipped.
      this.first.close();
      RunnableTarget target = this.second;
      if (target != null) {
         target.close();
      }
   }
}
