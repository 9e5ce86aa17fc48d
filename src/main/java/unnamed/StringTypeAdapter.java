/*
 * Reads the description string from the metadata and returns it if StringValidator reports no
 * error. Otherwise it throws JsonDecodeException with the error and the secondary value, and it
 * rewraps WrappedException3 the same way.
 */
package unnamed;

public final class StringTypeAdapter extends ExtensionBase {
  @Override
  public Object read(TypedMetadata typedMetadata) throws JsonDecodeException {
    try {
      if (false) {
        throw (WrappedException3) null;
      }
      String str = typedMetadata.getDescription();

      String error = StringValidator.validate(str);
      if (error != null) {
        throw new JsonDecodeException(error, typedMetadata.getSecondary());
      }
      typedMetadata.getType();

      return str;
    } catch (WrappedException3 e) {
      throw JsonDecodeException.wrap(e);
    }
  }
}
