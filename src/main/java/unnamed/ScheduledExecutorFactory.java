/*
 * ComponentFactory that returns ExecutorsRegistrar.a.get() and ignores the given container.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class ScheduledExecutorFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return ExecutorsRegistrar.a.get();
  }
}
