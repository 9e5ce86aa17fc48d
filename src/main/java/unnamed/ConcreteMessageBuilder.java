/*
 * Concrete GeneratedMessageBuilder that passes its message straight to the superclass.
 */
package unnamed;

public final class ConcreteMessageBuilder extends GeneratedMessageBuilder {
         public ConcreteMessageBuilder(GeneratedMessage generatedMessage) {
              super(generatedMessage);
         }
    }
