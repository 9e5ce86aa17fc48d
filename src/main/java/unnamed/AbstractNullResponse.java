/*
 * Abstract response base that always hands null to the BaseResponse constructor.
 */
package unnamed;

public abstract class AbstractNullResponse extends BaseResponse implements ResponseContract {
   public static final int DEFAULT_VALUE = 0;

   protected AbstractNullResponse() {
      super(null);
   }
}
