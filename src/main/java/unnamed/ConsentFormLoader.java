/*
 * Builds User Messaging Platform consent forms from stored form resources, either loading one for
 * display or preloading one into a cache. Both entry points read the resources in formRef and take
 * the shared dependency graph from infoProvider. Each then wires a fresh per-form provider chain,
 * in which a ProviderDelegate lets the form view provider refer to the form before the form
 * exists. loadForm asserts the main thread and reports missing resources through the failure
 * listener. showForm only logs them and posts its load task to the main handler.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader {
    public final ComponentProvider infoProvider;
    public final MainExecutor dependencies;
    /**
     * Holds the consent form resources; null means no form can be built, and both methods check
     * this first.
     */
    public final AtomicReference formRef = new AtomicReference();
    public final AtomicReference requestRef = new AtomicReference();

    public ConsentFormLoader(ComponentProvider provider, MainExecutor mainExecutor) {
        this.infoProvider = provider;
        this.dependencies = mainExecutor;
    }

    public final void loadForm(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener, UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener, boolean showOnLoad) {
        MainThreadGuard.assertMainThread();
        NamedPair namedPair = (NamedPair) this.formRef.get();
        if (namedPair == null) {
            // Reported to the failure listener with code 3 rather than thrown, so the caller
            // always hears back through a listener.
            failureListener.onConsentFormLoadFailure(new FormErrorBuilder(3, "No available form can be built.").build());
            return;
        }
        ConsentGraph graph = ((ConsentComponent) this.infoProvider.get()).graph;
        ValueFactory application = graph.applicationFactory;
        CachedProvider applicationSupplier = CachedProvider.of(new ApplicationSupplier(application));
        ValueFactory formResources = new ValueFactory(namedPair);
        // Created empty and handed to FormViewProvider before it is filled, so the view provider
        // can reach the form that is only built afterwards.
        ProviderDelegate formDelegate = new ProviderDelegate();
        CachedProvider formProvider = CachedProvider.of(new FormProvider(application, graph.handlerProvider, applicationSupplier, graph.executorProvider, formResources, new SchedulerProvider(applicationSupplier, new FormViewProvider(graph.applicationFactory, applicationSupplier, graph.webViewProvider, graph.messageBridge, formDelegate, graph.executorProvider)), graph.resultProvider));
        // The delegate must still be empty here; if it was already set, StateChecks.fail runs and
        // no form is loaded.
        if (formDelegate.delegate == null) {
            formDelegate.delegate = formProvider;
            ConsentFormImpl form = (ConsentFormImpl) formDelegate.get();
            // Set before load so the flag is already in place when loading runs.
            form.showOnLoad = showOnLoad;
            form.load(successListener, failureListener);
            return;
        }
        StateChecks.fail();
    }

    public final void showForm() {
        CachedFormLoadTask loadTask;
        NamedPair namedPair = (NamedPair) this.formRef.get();
        if (namedPair == null) {
            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
            return;
        }
        ConsentGraph graph = ((ConsentComponent) this.infoProvider.get()).graph;
        ValueFactory application = graph.applicationFactory;
        CachedProvider applicationSupplier = CachedProvider.of(new ApplicationSupplier(application));
        ValueFactory formResources = new ValueFactory(namedPair);
        ProviderDelegate formDelegate = new ProviderDelegate();
        CachedProvider formProvider = CachedProvider.of(new FormProvider(application, graph.handlerProvider, applicationSupplier, graph.executorProvider, formResources, new SchedulerProvider(applicationSupplier, new FormViewProvider(graph.applicationFactory, applicationSupplier, graph.webViewProvider, graph.messageBridge, formDelegate, graph.executorProvider)), graph.resultProvider));
        if (formDelegate.delegate == null) {
            formDelegate.delegate = formProvider;
            ConsentFormImpl form = (ConsentFormImpl) formDelegate.get();
            // Marks the form as cache-only instead of setting showOnLoad. The load itself runs
            // later in CachedFormLoadTask on the main handler, and showForm does not assert the
            // main thread.
            form.cacheOnly = true;
            loadTask = new CachedFormLoadTask(this, form);
            Handler handler = MainThreadGuard.mainHandler;
            handler.post(loadTask);
            return;
        }
        StateChecks.fail();
    }
}
