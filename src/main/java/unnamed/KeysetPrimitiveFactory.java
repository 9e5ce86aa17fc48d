/*
 * Builds a ByteCipher primitive from a keyset. Each enabled entry is decoded into a cipher and
 * added to a PrefixMapBuilder under its key's output prefix, and the built map is wrapped in a
 * PrimitiveSetWrapper. Both the key and primitive classes report ByteCipher, and a
 * LegacyConstructor for KeysetKey is kept as a static.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetPrimitiveFactory implements ClassSource {
   public static final KeysetPrimitiveFactory INSTANCE = new KeysetPrimitiveFactory();
   public static final LegacyConstructor CONSTRUCTOR;

   static {
      CONSTRUCTOR = new LegacyConstructor(KeysetKey.class, ByteCipher.class, new ByteCipherFactory());
   }

   @Override
   public final Object createPrimitive(KeysetData object, KeyDecoder keyDecoder) throws GeneralSecurityException {
      PrefixMapBuilder builder = new PrefixMapBuilder();

      for(int i = 0; i < object.entries.size(); ++i) {
         DecodeRequest entry = object.getEntry(i);
         // Entries in any other state are skipped and are never decoded.
         if (entry.status == KeyState.ENABLED) {
            ByteCipher cipher = (ByteCipher)keyDecoder.decode(entry);
            KeyFormat key = entry.key;
            Metadata2 prefix;
            // Only PrefixedKey and KeysetKey supply an output prefix; any other key class stops
            // the whole build with GeneralSecurityException.
            if (key instanceof PrefixedKey) {
               prefix = ((PrefixedKey)key).getOutputPrefix();
            } else {
               if (!(key instanceof KeysetKey)) {
                  throw new GeneralSecurityException(StringConcat0.concat("Cannot get output prefix for key of class ", key.getClass().getName(), " with parameters ", String.valueOf(key.getParameters())));
               }

               prefix = ((KeysetKey)key).getOutputPrefix();
            }

            // The cipher is paired with its entry id under that prefix.
            builder.add(prefix, new PrefixedCipherEntry(cipher, entry.id));
         }
      }

      // When a MonitoringAnnotation is present, reportUnsupported is called and null is returned
      // instead of a wrapper.
      if (object.annotations.get(MonitoringAnnotation.class) == null) {
         return new PrimitiveSetWrapper(builder.build());
      } else {
         ReleaseHelper.reportUnsupported();
         return null;
      }
   }

   @Override
   public final Class getKeyClass() {
      return ByteCipher.class;
   }

   @Override
   public final Class getPrimitiveClass() {
      return ByteCipher.class;
   }
}
