/*
 * At class load, builds a fixed collection holding one PlatformExceptionHandler, collected into a
 * list through a sequence that can be iterated once. Any failure while creating it surfaces as a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderHolder {

  public static final Collection SERVICES;

  static {
    Iterator iterator;
    try {
      iterator = Arrays.asList(new ReflectiveExceptionHandler[]{new PlatformExceptionHandler()}).iterator();
    } catch (Throwable e) {
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
    IteratorSequence sequence = new IteratorSequence(iterator);
    SERVICES = (Collection) Sequences.toList(new OnceSequence(sequence));
  }
}
