/*
 * Names the SHA hash variants: SHA-1 and the SHA-2 digest lengths from 224 to 512 bits.
 */
package unnamed;

public enum ShaVariant {
   SHA1,
   SHA224,
   SHA256,
   SHA384,
   SHA512;
}
