/*
 * Runs the block on getContent() and returns the suspension marker if the block suspends, and the
 * fixed value whe.a otherwise.
 */
package unnamed;

public interface SuspendableAdapter extends SuspendableComponent {

  public ads_mobile_sdk.d61 getContent();

  @Override
  public default Object runSuspended(CoroutineFunction block, Continuation2 $completion) {
    Object result = block.invoke(this.getContent(), $completion);
    return result == dp3.COROUTINE_SUSPENDED ? result : whe.a;
  }
}
