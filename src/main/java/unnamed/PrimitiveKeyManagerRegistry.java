/*
 * Registers a key manager that pairs KeyProto with KeyDataProto, and builds the primitive for a
 * keyset. Keysets without a valid primary key, or carrying an UnsupportedAnnotation, are rejected.
 * Both class getters report KeyDataProto.class.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveKeyManagerRegistry implements ClassSource {
  public static final KeyManagerRegistration REGISTRATION = new KeyManagerRegistration(
      KeyProto.class, KeyDataProto.class,
      new KeyGeneratorPrimitive());
  public static final PrimitiveKeyManagerRegistry INSTANCE = new PrimitiveKeyManagerRegistry();

  @Override
  public final Class getAnnotatedClass() { return KeyDataProto.class; }

  @Override
  public final Class getPrimitiveClass() { return KeyDataProto.class; }

  @Override
  public final Object getPrimitive(Keyset primitives, KeyDecoder keyDecoder)
      throws GeneralSecurityException {
    // Both checks run before anything is decoded; each rejection calls its failure helper and then
    // returns null.
    if (!KeysetChecks.hasValidPrimary(primitives)) {
      Check.fail("keyset doesn't contain a valid primary key");
      return null;
    }

    if (primitives.annotations.get(UnsupportedAnnotation.class) != null) {
      ReleaseHelper.fail();
      return null;
    }

    KeyDataProto primary = (KeyDataProto) keyDecoder.decode(primitives.getPrimary());
    int keyId = primitives.getPrimary().keyId;
    return new WrappedPrimitive();
  }

}
