/*
 * Thread factory that numbers its threads from 1, so the first is "JavaScriptSandbox Thread #1"
 * and the next is #2. getAndIncrement keeps the numbers unique even when callers create threads at
 * the same time.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class SandboxThreadFactory implements ThreadFactory {
    public final JavaScriptSandbox sandbox;
    public final AtomicInteger threadCounter;

    public SandboxThreadFactory(JavaScriptSandbox javaScriptSandbox) {
        this.sandbox = javaScriptSandbox;
        this.threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "JavaScriptSandbox Thread #" + this.threadCounter.getAndIncrement());
    }
}
