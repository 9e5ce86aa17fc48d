/*
 * Suspend lambda of arity one that clears the session reference. Only when the cache reference is
 * set does it cancel the scheduler and yield a ResultCarrier holding ErrorCode2(13); otherwise it
 * yields null. create copies the captured references onto a new completion, and invoke runs that
 * copy at once.
 */
package unnamed;

public final class ClearSessionCoroutine extends AbstractSuspendLambda implements ContextInvoker {
	public final MutableRef sessionHolder;
	public final MutableRef cacheHolder;
	public final Scheduler scheduler;

	public ClearSessionCoroutine(
		final MutableRef sessionHolder,
		final MutableRef cacheHolder,
		final Scheduler scheduler,
		final Continuation2 completion
	) {
		super(1, completion);
		this.sessionHolder = sessionHolder;
		this.cacheHolder = cacheHolder;
		this.scheduler = scheduler;
	}

	@Override
	public Continuation2 create(final Continuation2 completion) {
		return new ClearSessionCoroutine(sessionHolder, cacheHolder, scheduler, completion);
	}

	@Override
	public Object invoke(final Object owner) {
		return ((ClearSessionCoroutine) create((Continuation2) owner)).invokeSuspend(UnitObject.INSTANCE);
	}

	@Override
	public Object invokeSuspend(final Object state) {
		// Rethrows if the coroutine was resumed with a failure instead of a value.
		CoroutineUtils.throwOnFailure(state);
		// Cleared on every run, before the cache check decides the return value.
		sessionHolder.value = null;
		if (cacheHolder.value == null) {
			return null;
		}

		scheduler.cancel();
		return new ResultCarrier(null, new ErrorCode2(13), 1);
	}
}
