package unnamed;

public abstract class CoroutineBridge {
    /**
     * Returns whatever CoroutineRunner.a yields for a new BlockingScopeRunner on request.
     */
    public static final Object awaitSuspend(DataRequest request) {
        // Clears the calling thread's interrupt flag before blocking
        Thread.interrupted();
        BlockingScopeRunner runner = new BlockingScopeRunner(request, null);
        return CoroutineRunner.a(s15.a, runner);
    }
}
