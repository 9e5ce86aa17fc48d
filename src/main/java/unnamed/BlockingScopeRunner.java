/*
 * Runs a block on the dispatcher found in the caller's coroutine context and blocks the calling
 * thread until a result comes back. create binds a scope to a fresh runner that shares the same
 * block, and invoke then drives invokeSuspend with the unit value. invokeSuspend launches the
 * block through LaunchBlock and waits on the DeferredCompletion that both sides share.
 */
package unnamed;

public final class BlockingScopeRunner extends AbstractSuspendLambda implements DataRequest {
   public Object scope;
   public final DataRequest block;

   public BlockingScopeRunner(DataRequest block, Continuation2 continuation) {
      super(2, continuation);
      this.block = block;
   }

   @Override
   public final Continuation2 create(Object scope, Continuation2 continuation) {
      BlockingScopeRunner runner = new BlockingScopeRunner(this.block, continuation);
      runner.scope = scope;
      return runner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((BlockingScopeRunner)this.create((ICoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(UnitObject.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      // Reads the dispatcher from the scope's context, so create must have set scope before this
      // runs.
      ContextElement element = ((ICoroutineScope)this.scope).getContext().get(InstanceHolder.INSTANCE);
      DispatcherElement dispatcher = (DispatcherElement)element;
      DeferredCompletion completion = new DeferredCompletion();
      LaunchBlock launchBlock = new LaunchBlock(completion, this.block, null);
      // The launched block reports its outcome into completion, which the wait below reads.
      CoroutineLauncher.launch(DispatchersHolder.SCOPE, dispatcher, StartMode.UNDISPATCHED, launchBlock);
      // An interrupt during the wait is swallowed and the wait restarts unless completion has
      // finished. The first wait that returns normally supplies the result.
      while (!completion.isDone()) {
         try {
            // Lets the compiler accept the catch below; the runner may throw it without declaring it.
            if (false) {
               throw (InterruptedException)null;
            }
            return CoroutineRunner.run(dispatcher, new AwaitBlock(completion, null));
         } catch (InterruptedException e) {
         }
      }
      // Reached only once completion reports done.
      return completion.getResult();
   }
}
