/*
 * Adds nothing to IndexedHexFormatter; its constructor passes subject and index through unchanged.
 */
package unnamed;

public final class IndexedLoader extends IndexedHexFormatter {
   public IndexedLoader(Subject subject, int index) {
      super(subject, index);
   }
}
