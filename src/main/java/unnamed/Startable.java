/*
 * Contract for objects that can be started and stopped.
 */
package unnamed;

public interface Startable {
    public void start();

    public void stop();
}
