/*
 * Builder over ArrayBasedBuilder: add appends and returns the builder for chaining, and build sets
 * forceCopy before passing the backing array and current size to EmptyTracker.fromArray.
 */
package unnamed;

public final class ArgumentListBuilder extends ArrayBasedBuilder {
  public ArgumentListBuilder(int extraCapacity) {
    super(extraCapacity);
  }

  @Override
  public CollectionBuilder add(Object obj) {
    append(obj);
    return this;
  }

  public ImmutableArray build() {
    this.forceCopy = true;
    Object[] objArr = this.contents;
    int i = this.size;
    return EmptyTracker.fromArray(i, objArr);
  }
}
