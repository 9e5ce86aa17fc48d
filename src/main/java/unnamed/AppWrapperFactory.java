/*
 * Builds an AppWrapper on each create call from the Application held in the context provider's
 * instance field and the AppSession returned by the session provider's create, casting both.
 */
package unnamed;

import android.app.Application;

public final class AppWrapperFactory implements ProviderFactory {
    public final InstanceFactory contextProvider;
    public final SessionProvider sessionProvider;

    public AppWrapperFactory(InstanceFactory contextProvider, SessionProvider sessionProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final AppWrapper create() {
        return new AppWrapper((Application) this.contextProvider.instance, (AppSession) this.sessionProvider.create());
    }
}
