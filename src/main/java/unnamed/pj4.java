/*
 * Resumes a continuation with a result: plain ones directly, oj4 ones either through their
 * dispatcher or inline on an event loop, with a failure from ypb.a wrapped in j93.
 */
package unnamed;

public abstract class pj4 {
    public static final ckd a = new ckd("UNDEFINED");
    public static final ckd b = new ckd("REUSABLE_CLAIMED");

    public static final void a(bk3 continuation, Object object) {
        if (!(continuation instanceof oj4)) continuation.resumeWith(object);
        else {
            oj4 owner = (oj4) continuation;
            wl3 nestedDispatcher = owner.d;
            bk3 atomic = owner.e;
            Throwable error = ypb.a(object);
            Object value = (error == null) ? object : new j93(error, false);
            // When the dispatcher's A reports true for the context, the value is stored with c = 1
            // and owner is handed to q to run.
            if (c(nestedDispatcher, atomic.getContext())) {
                owner.f = value;
                owner.c = 1;
                b(nestedDispatcher, atomic.getContext(), owner);
                return;
            }
            j85 eventLoop = otd.a();
            // With the loop's counter at 4294967296 or above, owner is queued on the loop with N
            // rather than run inline.
            if (eventLoop.c >= 4294967296L) {
                owner.f = value;
                owner.c = 1;
                eventLoop.N(owner);
                return;
            }
            // Inline run: an inactive element under sc7.a resumes owner with eqb.a of its e();
            // otherwise the context's htd state is set up, atomic resumed, and htd.a restores it
            // unless tl3.c returned an object whose c0() is false. Then R() is polled until it
            // returns false.
            eventLoop.P(true);
            try {
                tc7 nestedCoroutine = (tc7) atomic.getContext().get(sc7.a);
                if (nestedCoroutine != null && !nestedCoroutine.isActive()) {
                    owner.resumeWith(eqb.a(nestedCoroutine.e()));
                } else {
                    Object terminal = owner.g;
                    pl3 threadState = atomic.getContext();
                    Object runnable = htd.c(threadState, terminal);
                    dce old = null;
                    if (runnable != htd.a) {
                        old = tl3.c(atomic, threadState, runnable);
                    }
                    try {
                        atomic.resumeWith(object);
                    }finally {
                        if (old == null || old.c0()) htd.a(threadState, runnable);
                    }
                }
                while (eventLoop.R()) {}
            }catch (Throwable finalException) {
                try {
                    owner.h(finalException);
                }finally {
                    eventLoop.L(true);
                }
                return;
            }
            eventLoop.L(true);
        }
    }

    /**
     * Any throwable from q is rethrown wrapped in nj4 with the scope and context; c does the same
     * for A.
     */
    public static final void b(wl3 scope, pl3 context, Runnable block) {
        try {
            scope.q(context, block);
        }catch (Throwable t) {
            throw sneakyThrow(new nj4(t, scope, context));
        }
    }

    public static final boolean c(wl3 scope, pl3 context) {
        try {
            return scope.A(context);
        }catch (Throwable t) {
            throw sneakyThrow(new nj4(t, scope, context));
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
