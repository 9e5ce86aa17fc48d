/*
 * A concrete exception that carries only a message and passes it to EngineBaseException.
 */
package unnamed;

public final class EngineException extends EngineBaseException {
   public EngineException(String message) {
      super(message);
   }
}
