/*
 * Enum with three constants, DEFAULT, SIGNED and FIXED, and no other members.
 */
package unnamed;

public enum SignatureMode {
  DEFAULT,
  SIGNED,
  FIXED;
}
