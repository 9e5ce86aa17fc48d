/*
 * CounterBase subclass with an extra mutable timestamp; the int goes unchanged to the superclass
 * constructor.
 */
package unnamed;

public class TimedCounter extends CounterBase {
  public long timestamp;

  public TimedCounter(int i) {
    super(i);
  }
}
