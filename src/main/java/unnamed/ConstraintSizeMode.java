/*
 * Enumerates four size modes, from a fixed size to matching the parent.
 */
package unnamed;

public enum ConstraintSizeMode {

  FIXED,

  WRAP_CONTENT,

  MATCH_CONSTRAINT,

  MATCH_PARENT
}
