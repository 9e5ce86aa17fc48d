/*
 * Logger that reports every level as enabled. It turns each event into a LogRecord appended to
 * eventQueue rather than writing it out directly. name, logger and eventQueue are public,
 * non-final and must be assigned before use.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class QueuedLogger extends LoggerBase {
    private static final long serialVersionUID = -176083308134819629L;
    public String name;
    public LogSink logger;
    public LinkedBlockingQueue eventQueue;

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void recordEvent(int level, Object[] arguments) {
        LogRecord logRecord = new LogRecord();
        System.currentTimeMillis();
        logRecord.level = level;
        logRecord.logger = this.logger;
        Thread.currentThread().getName();
        logRecord.arguments = arguments;
        this.eventQueue.add(logRecord);
    }
}
