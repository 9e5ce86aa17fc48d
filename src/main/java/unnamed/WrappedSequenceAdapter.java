/*
 * Sequence adapter sized from its source at construction, which forwards get and remove by index
 * to that source.
 */
package unnamed;

public final class WrappedSequenceAdapter extends SequenceBase {
   public final SequenceSource source;

   public WrappedSequenceAdapter(SequenceSource source) {
      super(source.size);
      this.source = source;
   }

   @Override
   public final Object get(int index) {
      return this.source.get(index);
   }

   @Override
   public final void remove(int index) {
      this.source.remove(index);
   }
}
