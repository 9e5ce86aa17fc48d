/*
 * Builder type that passes its message prototype straight to the generated builder base.
 */
package unnamed;

public final class PrototypeMessageBuilder extends GeneratedMessageBuilder {
   public PrototypeMessageBuilder(MessagePrototype prototype) {
      super(prototype);
   }
}
