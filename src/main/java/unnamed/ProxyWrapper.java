/*
 * Request type that only forwards its default message instance to RequestBase.
 */
package unnamed;

public final class ProxyWrapper extends RequestBase {
   public ProxyWrapper(LiteMessage defaultInstance) {
      super(defaultInstance);
   }
}
