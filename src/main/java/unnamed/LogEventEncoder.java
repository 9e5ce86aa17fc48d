/*
 * Singleton encoder that writes a SourceDropStats as two fields, logSource and logEventDropped,
 * each keyed by a descriptor whose IntConfig carries 1 or 2.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements iw9 {
    
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final pi5 logSourceKey;
    public static final pi5 logEventDroppedKey;

    static {
        logSourceKey = new pi5("logSource", ivg.a(MapFactory.singletonMap(IntConfig.class, new cz(1))));
        logEventDroppedKey = new pi5("logEventDropped", ivg.a(MapFactory.singletonMap(IntConfig.class, new cz(2))));
    }
    
    @Override
    public final void a(final Object o, final Object o2) throws IOException {
        final SourceDropStats stats = (SourceDropStats)o;
        final jw9 encoderContext = (jw9)o2;
        // Fields are written in a fixed order, logSource before logEventDropped.
        encoderContext.a(logSourceKey, stats.logSource);
        encoderContext.a(logEventDroppedKey, stats.logEventDropped);
    }
}
