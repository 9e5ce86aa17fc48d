/*
 * Holds a SessionHolder2 given at construction and is typed as a MessageChannel.
 */
package unnamed;

public final class ComponentHolder implements MessageChannel {
  public final SessionHolder2 session;

  public ComponentHolder(SessionHolder2 session) {
    this.session = session;
  }

}
