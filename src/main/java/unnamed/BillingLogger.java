/*
 * Forwards billing events, mapped by ImageFormatMapper.map, to the logger's transform; after a
 * failed initialization it only warns, and any logging failure is caught and logged.
 */
package unnamed;

public final class BillingLogger {
    public boolean initFailed;
    public TransformTask logger;

    public final void log(BillingLogEvent event) {
        if (this.initFailed) {
            BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            this.logger.transform(ImageFormatMapper.map(event));
        } catch (Throwable e) {
            BillingLog.warn("BillingLogger", "logging failed.");
        }
    }
}
