/*
 * IllegalStateException subclass adding only message and message-with-cause constructors.
 */
package unnamed;

public final class ModelStateException
    extends IllegalStateException {

  public ModelStateException(String message){
    super(message);
  }

  public ModelStateException(String message,Throwable ex){
    super(message,ex);
  }


}
