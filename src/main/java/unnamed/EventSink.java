/*
 * Abstract sink whose subclasses define writeTo with launch options and reset.
 */
package unnamed;

public abstract class EventSink {

  public abstract void writeTo(Object input, LaunchOptions options);

  public abstract void reset();
}
