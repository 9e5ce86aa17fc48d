/*
 * Launches a PresenceFetchJob in the presence source's scope with the given completion state, then
 * at once returns a fixed description string rather than a result.
 */
package unnamed;

public final class PresenceFetchAction implements AsyncAction {

  public final CameraPresenceSource presence;

  public PresenceFetchAction(CameraPresenceSource presence) {
    this.presence = presence;
  }

  @Override
  public Object execute(CompletionState cs) {
    CameraPresenceSource presence = this.presence;
    CoroutineLaunchers.launch(
        presence.scope, null, null, new PresenceFetchJob(presence, cs, null), 3);
    return "FetchData for PipeCameraPresence0";
  }
}
