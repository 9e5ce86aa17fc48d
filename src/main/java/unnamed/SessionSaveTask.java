/*
 * Under the holder's lock, takes the current time and the component's name, then under the
 * logger's lock dispatches a LogEventTask with the formatted time, the name and an EventPayload
 * wrapping it; the Callable result is always null.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Dispatches a timestamped log event that carries the component's name. */
public final class SessionSaveTask implements Callable {
  public final SessionSaveContext holder;
  public SessionSaveTask(SessionSaveContext holder) { this.holder = holder; }
  @Override public Object call() {
    SessionSaveContext holder = this.holder;
    // Locks are taken holder first, then the logger.
    synchronized (holder) {
      EventLogger eventLoggerObj = holder.loggerProvider.get();
      long timestampMillis = System.currentTimeMillis();
      String sessionFilePath = holder.componentProvider.get().getName();
      synchronized (eventLoggerObj) {
        String When = EventLogger.formatTimestamp(timestampMillis);
        EventPayload Payload = new EventPayload(sessionFilePath);
        eventLoggerObj.dispatcher.dispatch(new LogEventTask(eventLoggerObj, When, sessionFilePath, Payload));
      }
    }
    return null;
  }
}
