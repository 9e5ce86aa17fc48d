/*
 * Resolvable node whose type is 2 for horizontal chain runs and 3 otherwise; setState resolves it
 * once and then notifies each dependent.
 */
package unnamed;

import java.util.Iterator;

public class ObservableState2 extends ResolvableNode {
   public int extraSize;

   public ObservableState2(WidgetConstraints run) {
      super(run);
      int nodeType;
      if (run instanceof HorizontalChainRun) {
         nodeType = 2;
      } else {
         nodeType = 3;
      }

      this.nodeType = nodeType;
   }

   /**
    * Calls after the first are ignored, so the first value wins and dependents are notified once.
    */
   public final void setState(int value) {
      if (this.resolved) {
         return;
      }

      this.resolved = true;
      this.resolvedValue = value;
      Iterator iterator = this.dependents.iterator();

      while(iterator.hasNext()) {
         Attachable dependent = (Attachable)iterator.next();
         dependent.attach(dependent);
      }

   }
}
