/*
 * A GeneratedMessageBuilder that only passes its message to the parent constructor.
 */
package unnamed;

public final class GeneratedMessageHolder extends GeneratedMessageBuilder {
  public GeneratedMessageHolder(GeneratedMessage message) {
    super(message);
  }
}
