/*
 * Subclass adding no behaviour; it only passes its source to ObservableWrapperBase.
 */
package unnamed;

public final class ForwardingSource extends ObservableWrapperBase {
   public ForwardingSource(GeneratedMessageLite2 source) {
      super(source);
   }
}
