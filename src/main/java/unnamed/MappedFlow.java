/*
 * Flow that collects its upstream through a CollectorWrapper around the caller's collector. A
 * COROUTINE_SUSPENDED result is passed back unchanged so the coroutine machinery sees the
 * suspension. When collection finishes without suspending, the flow returns Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class MappedFlow implements Flow {
   public final UpstreamFlow upstream;

   public MappedFlow(UpstreamFlow upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      CollectorWrapper wrapper = new CollectorWrapper(collector);
      Object result = this.upstream.collect(wrapper, continuation);
      return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitObject.INSTANCE;
   }
}
