/*
 * Callback interface for load, error and rename events that carry string values.
 */
package unnamed;

public interface StringEventListener {

  void onLoad(String value);

  void onError(String value);

  void onRename(String from, String to);
}
