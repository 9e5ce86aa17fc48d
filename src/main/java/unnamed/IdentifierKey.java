/*
 * Wraps a value whose equality is reference identity, not equals; hashCode uses value.hashCode, so
 * identical values hash alike and a null value makes hashCode throw.
 */
package unnamed;

public final class IdentifierKey {
  public final Object value;
  public IdentifierKey(Object value) { this.value = value; }
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof IdentifierKey) return this.value == ((IdentifierKey) o).value;
    return false;
  }
  @Override public int hashCode() { return 1000003 ^ this.value.hashCode(); }
  @Override public String toString() { return new StringBuilder("Identifier{value=").append(this.value).append("}").toString(); }
}
