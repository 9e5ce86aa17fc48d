package unnamed;

public final class AtomicHelperImpl extends smj {
    @Override
    public final imj a(qvj future) {
        imj tombstone = imj.d;
        imj previous;
        synchronized (future) {
            previous = future.b;
            // When the field already holds the tombstone it is left as is, and the tombstone
            // itself is returned.
            if (previous != tombstone) {
                future.b = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final wmj b(qvj future) {
        wmj tombstone = wmj.c;
        wmj previous;
        synchronized (future) {
            previous = future.c;
            if (previous != tombstone) {
                future.c = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final void c(wmj waiter, wmj next) {
        waiter.b = next;
    }

    @Override
    public final void d(wmj waiter, Thread thread) {
        waiter.a = thread;
    }

    @Override
    public final boolean e(qvj future, imj expect, imj update) {
        synchronized (future) {
            // Compares by reference, not equals, like a true compare-and-set.
            if (future.b != expect) {
                return false;
            }
            future.b = update;
            return true;
        }
    }

    @Override
    public final boolean f(cnj future, Object expect, Object update) {
        synchronized (future) {
            if (future.a != expect) {
                return false;
            }
            future.a = update;
            return true;
        }
    }

    @Override
    public final boolean g(cnj future, wmj expect, wmj update) {
        synchronized (future) {
            if (future.c != expect) {
                return false;
            }
            future.c = update;
            return true;
        }
    }
}
