/*
 * Base render stage that accepts a flag only when contains(flag) holds and the source's initial
 * state passes invert; create wraps a FilterEmitBlock in a value stream.
 */
package unnamed;

public abstract class FilterBase implements RenderStage {
  public final BroadcastStateTracker source;

  public FilterBase(BroadcastStateTracker source) {
    this.source = source;
  }

  @Override
  public final boolean accepts(FlagSource flag) {
    return this.contains(flag) && this.invert(this.source.getInitialState());
  }

  public int getBufferSize() {
    return 6;
  }

  // Default check: passes while the tracked state is false.
  public boolean invert(Object value) {
    return !(Boolean)value;
  }

  @Override
  public final ValueStream create(ValueCollector collector) {
    return StreamBuilders.of(new FilterEmitBlock(this, null));
  }
}
