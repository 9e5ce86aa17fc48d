/*
 * Component creator that runs a definition's factory inside an Android trace section named by the
 * label.
 */
package unnamed;

import android.os.Trace;

import com.google.firebase.components.ComponentContainer;

public final class TracedComponentFactory implements ComponentCreator {
   public final String label;
   public final ComponentDefinition component;

   public TracedComponentFactory(String label, ComponentDefinition component) {
      this.label = label;
      this.component = component;
   }

   @Override
   public final Object create(ComponentContainer container) {
      String label = this.label;
      ComponentDefinition component = this.component;

      Object created;
      try {
         Trace.beginSection(label);
         created = component.factory.create(container);
      } finally {
         // Ending the section in finally keeps begin and end paired on this thread even when the
         // factory throws.
         Trace.endSection();
      }

      return created;
   }
}
