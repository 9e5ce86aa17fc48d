/*
 * Builds a dot-separated cache key from an ad info object. The key is its prefix field, a numeric
 * code chosen from the key type and the encoded value, optionally followed by its secondary field
 * and a view hash. A null ad info yields an empty key.
 */
package unnamed;

public abstract class CacheKeyBuilder {
   public static String buildKey(ads_mobile_sdk.l2 adInfo, int keyType, long value, Integer viewHash) {
      if (keyType == 0) {
         throw null;
      } else if (adInfo == null) {
         return "";
      } else {
         String secondary = adInfo.n0;
         String prefix = adInfo.n;
         int typeCode;
         // Key types 1 to 7 map to codes 0 to 6, while 8 and 9 keep their own numbers, so code 7
         // is never produced. For example, prefix "p" with type 3 gives "p.2." followed by the
         // encoded value.
         switch (keyType) {
            case 1: typeCode = 0; break;
            case 2: typeCode = 1; break;
            case 3: typeCode = 2; break;
            case 4: typeCode = 3; break;
            case 5: typeCode = 4; break;
            case 6: typeCode = 5; break;
            case 7: typeCode = 6; break;
            case 8: typeCode = 8; break;
            case 9: typeCode = 9; break;
            default: throw null;
         }
         long encoded = Arithmetic.encode(value);
         String key = new StringBuilder(prefix).append(".").append(typeCode).append(".").append(encoded).toString();
         // The secondary part is appended only when it is non-empty, and the view hash only after
         // it, so a view hash without a secondary is dropped.
         if (secondary.length() > 0) {
            key = FileNameBuilder.concat(key, ".", secondary);
            if (viewHash != null) {
               return new StringBuilder(key).append(".").append(viewHash).toString();
            }
         }
         return key;
      }
   }
}
