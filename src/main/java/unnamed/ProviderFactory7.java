package unnamed;

import android.app.Application;
import android.os.Handler;

/** This class provides instances of ConsentManager */
public final class ProviderFactory7 implements ComponentFactory {

  public final InstanceHolder appProvider;
  public final DependencyProvider configProvider;
  public final DependencyProvider requestHandlerProvider;
  public final DependencyProvider formLoaderProvider;
  public final AppWrapperFactory storeFactory;
  public final CompositeProvider sourceProvider;
  public final DependencyProvider reporterProvider;
  public final DependencyProvider trackerProvider;

  public ProviderFactory7(InstanceHolder appProvider, DependencyProvider configProvider, DependencyProvider requestHandlerProvider, DependencyProvider formLoaderProvider, AppWrapperFactory storeFactory, CompositeProvider sourceProvider, DependencyProvider reporterProvider, DependencyProvider trackerProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.formLoaderProvider = formLoaderProvider;
    this.storeFactory = storeFactory;
    this.sourceProvider = sourceProvider;
    this.reporterProvider = reporterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public final ConsentManager create() {

    // appProvider holds a ready instance rather than creating one; the cast fails if it is not an
    // Application.
    Application application = (Application) appProvider.instance;
    ConsentConfig config = (ConsentConfig) configProvider.get();
    // The main-thread handler and executor are static, and both are checked before they reach the
    // constructor.
    Handler handler = MainThreadGuard.mainHandler;
    Checks.checkNotNull(handler);
    MainThreadExecutor executor = MainThreadGuard.mainExecutor;
    Checks.checkNotNull(executor);
    ConsentRequestHandler requestHandler = (ConsentRequestHandler) requestHandlerProvider.get();
    ConsentFormLoader formLoader = (ConsentFormLoader) formLoaderProvider.get();
    // The store comes from a factory call on each create.
    ConsentStore store = storeFactory.create();
    ConsentSource source = sourceProvider.get();
    ConsentReporter reporter = (ConsentReporter) reporterProvider.get();
    ConsentTracker tracker = (ConsentTracker) trackerProvider.get();
    // Arguments must follow the constructor's order, with handler and executor between application
    // and requestHandler.
    return new ConsentManager(application, handler, executor, requestHandler, formLoader, store, source, reporter, tracker);
  }
}
