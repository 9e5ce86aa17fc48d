/*
 * Immutable pairing of an integer index with a string label.
 */
package unnamed;

public final class IndexLabelPair {

  public final int index;
  public final String label;

  public IndexLabelPair(int index, String label) {
    this.index = index;
    this.label = label;
  }
}
