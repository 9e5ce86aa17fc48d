package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCreatorRegistry2 {

  public static final KeyCreatorRegistry2 DEFAULT = new KeyCreatorRegistry2();

  public final ConcurrentHashMap creators = new ConcurrentHashMap<>();

  /*
    Register the keyCreator to be used for the given parameters class.

    Trying to register a different creator for the same parameter class that was already inserted
      will trigger an {@link Check#fail}
  */
  public final void registerKeyCreator(KeyCreator keyCreator, Class paramsClass) {
    KeyCreator registeredCreator = (KeyCreator) creators.putIfAbsent(paramsClass, keyCreator);
    if (registeredCreator != null) {
      if (!registeredCreator.equals(keyCreator)) {
        Check.fail("Different key creator for parameters class already inserted");
      }
    }
  }

}
