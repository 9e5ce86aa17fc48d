/*
 * Value holder bundling a camera graph factory, a graph state adapter, a session config adapter
 * and a lazy config bundle. Equality and hashing use only the session config adapter and the graph
 * state adapter, compared by identity, so configs that differ only in factory or bundle still
 * count as equal.
 */
package unnamed;

public final class UseCaseCameraConfig {
   public final ContextInvoker cameraGraphFactory;
   public final GraphStateToCameraStateAdapter graphStateAdapter;
   public final SessionConfigAdapter sessionConfigAdapter;
   public final GraphConfigBundleProvider lazyGraphConfigBundle;

   public UseCaseCameraConfig(ContextInvoker cameraGraphFactory, GraphStateToCameraStateAdapter graphStateAdapter, SessionConfigAdapter sessionConfigAdapter, GraphConfigBundleProvider lazyGraphConfigBundle) {
      // Only the factory is null-checked here. hashCode calls hashCode on both adapters, so they
      // must be non-null before an instance is hashed.
      cameraGraphFactory.getClass();
      this.cameraGraphFactory = cameraGraphFactory;
      this.graphStateAdapter = graphStateAdapter;
      this.sessionConfigAdapter = sessionConfigAdapter;
      this.lazyGraphConfigBundle = lazyGraphConfigBundle;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Class otherClass;
         if (other != null) {
            otherClass = other.getClass();
         } else {
            otherClass = null;
         }

         // This requires an exact class match rather than instanceof, and a null argument gives a
         // null class and returns false.
         if (!UseCaseCameraConfig.class.equals(otherClass)) {
            return false;
         } else {
            other.getClass();
            UseCaseCameraConfig config = (UseCaseCameraConfig)other;
            if (this.sessionConfigAdapter != config.sessionConfigAdapter) {
               return false;
            } else {
               return this.graphStateAdapter == config.graphStateAdapter;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int sessionHash = this.sessionConfigAdapter.hashCode();
      int graphStateHash = this.graphStateAdapter.hashCode();
      // Two-field 31-based hash with a trailing multiply; for example, hashes 2 and 3 give
      // (2*31+3)*31 = 2015. Identity-equal adapters give equal hashes, which keeps this consistent
      // with equals.
      return (sessionHash * 31 + graphStateHash) * 31;
   }

   @Override
   public final String toString() {
      ContextInvoker cameraGraphFactory = this.cameraGraphFactory;
      GraphStateToCameraStateAdapter graphStateAdapter = this.graphStateAdapter;
      SessionConfigAdapter sessionConfigAdapter = this.sessionConfigAdapter;
      GraphConfigBundleProvider lazyGraphConfigBundle = this.lazyGraphConfigBundle;
      StringBuilder builder = new StringBuilder();
      builder.append("UseCaseCameraConfig(cameraGraphFactory=");
      builder.append(cameraGraphFactory);
      builder.append(", graphStateToCameraStateAdapter=");
      builder.append(graphStateAdapter);
      builder.append(", sessionConfigAdapter=");
      builder.append(sessionConfigAdapter);
      // The sessionProcessor entry is always printed as null, and the bundle follows it.
      builder.append(", sessionProcessor=null, lazyGraphConfigBundle=");
      builder.append(lazyGraphConfigBundle);
      builder.append(')');
      return builder.toString();
   }
}
