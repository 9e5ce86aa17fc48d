/*
 * Mutable pair of an entry and its data; toString returns the entry's name.
 */
package unnamed;

public final class PathHolder {

  public NamedEntry entry;
  public EntryData data;

  @Override
  public final String toString() {
    NamedEntry entry = this.entry;
    return entry.name;
  }
}
