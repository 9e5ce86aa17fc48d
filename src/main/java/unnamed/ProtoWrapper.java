/*
 * A subclass of MessageBuilder6 that only forwards its MessageContent to the superclass
 * constructor.
 */
package unnamed;

public final class ProtoWrapper extends MessageBuilder6 {
  public ProtoWrapper(MessageContent dataImmutable) {
    super(dataImmutable);
  }

}
