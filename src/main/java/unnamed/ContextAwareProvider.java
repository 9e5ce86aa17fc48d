/*
 * Produces TypeMarker objects that pair a marker from an internal DefaultMarkerFactory with the
 * application context.
 */
package unnamed;

import android.content.Context;

public final class ContextAwareProvider implements TypeMarkerFactory {
    public final DefaultMarkerFactory sessionFactory;
    public final Context appContext;

    public ContextAwareProvider(final Context context) {
        final DefaultMarkerFactory sessionFactory = new DefaultMarkerFactory();
        // Holding the application context rather than the given context avoids keeping an activity
        // alive through this provider.
        appContext = context.getApplicationContext();
        this.sessionFactory = sessionFactory;
    }

    @Override
    public final TypeMarker create() {
        final TypeMarker marker = sessionFactory.create();
        final Context appContext = this.appContext;
        return new ContextTypeMarker(appContext, marker);
    }
}
