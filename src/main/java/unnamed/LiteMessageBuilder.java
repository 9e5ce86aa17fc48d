/*
 * Builder subclass that passes its LiteMessage straight to LiteBase.
 */
package unnamed;

public final class LiteMessageBuilder extends LiteBase {

  public LiteMessageBuilder(LiteMessage message) {
    super(message);
  }

}
