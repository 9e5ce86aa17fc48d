/*
 * Callback that takes a task together with its result payload.
 */
package unnamed;

public interface ResultListener2{
  void onResult(ResultTask task, ResultPayload payload);
}
