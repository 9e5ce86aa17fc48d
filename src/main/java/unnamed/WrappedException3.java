/*
 * A MetadataException built from metadata and a description, with an optional cause; getMessage is
 * final and returns the parent's message unchanged.
 */
package unnamed;

public class WrappedException3 extends MetadataException {

  private static final long serialVersionUID = 2L;


  @Override
  public final String getMessage() {
    return super.getMessage();
  }


  public WrappedException3(TypedMetadata metadata, String description) {
    super(metadata, description);
  }


  public WrappedException3(TypedMetadata metadata, String description, Exception originalException) {
    super(metadata, description, originalException);
  }
}
