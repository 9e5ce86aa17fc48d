/*
 * Every instance of a subclass adds itself to one shared static HashSet when it is constructed.
 */
package unnamed;

import java.util.HashSet;

public abstract class InstanceTracker {
   public static final HashSet instances = new HashSet();

   public InstanceTracker() {
      instances.add(this);
   }
}
