/*
 * Single-method callback that receives one ValueEvent per call.
 */
package unnamed;

public interface ValueCallback {

  public void onValue(ValueEvent event);

}
