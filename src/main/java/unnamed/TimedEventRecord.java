/*
 * Concrete TimedEvent subclass that passes all four constructor arguments straight to its parent.
 */
package unnamed;

public final class TimedEventRecord extends TimedEvent {
  public TimedEventRecord(long time, long socket, String className, ApplicationVariant applicationVariant) {
    super(time, socket, className, applicationVariant);
  }
}
