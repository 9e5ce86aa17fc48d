/*
 * Declares an interface for showing a loaded interstitial, plus a static loader that builds one
 * load pipeline by hand and hands it off to run. The loader reads an app-wide component and a
 * service from one shared accessor. It wraps the payload, two false flags and a context value in
 * single-value holders and passes them through two builders: a preprocessor with eight
 * dependencies and a download module with fourteen. The request-info holder, log-ids holder and
 * shared-state provider go to both builders, so both see the same instances. The finished module
 * and the caller's listener become one load request, which is handed off through mobileAds.
 */
package unnamed;

import ads_mobile_sdk.f34;

import android.app.Activity;

public interface AdInterstitialLoader {
    /**
     * Shows this loaded interstitial over the activity.
     */
    void show(Activity activity);

    /**
     * Returns once the work is handed off, so the ad is not ready when this call returns. The
     * payload goes into two separate holders, one for the download module and one for the
     * error-callback provider.
     */
    static void loadInterstitial(AdRequest2 payload, GalleryAdListener listener) {
        // Reading these static instances runs their class initialization first, and calling
        // getClass throws NullPointerException if either one is null.
        ads_mobile_sdk.or1.d.getClass();
        AdsDefaults.INSTANCE.getClass();
        // Both values come from the same accessor result cast to vh0: one reads its D3 provider,
        // the other its nested c component, whose fields supply most dependencies below.
        ads_mobile_sdk.dp1 mobileAds = (ads_mobile_sdk.dp1) ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).D3.get();
        ads_mobile_sdk.vh0 appComponent = ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).c;
        ads_mobile_sdk.ma3 interstitialContext = ads_mobile_sdk.ma3.INTERSTITIAL;
        Boolean isUserConsentDefault = Boolean.FALSE;

        ads_mobile_sdk.ok1 payloadOptional = ads_mobile_sdk.ok1.a(payload);
        ads_mobile_sdk.ok1 emptyOptional = EmptyOptionals.EMPTY;
        // One empty holder fills all three slots here and also one slot of the preprocessor.
        ads_mobile_sdk.z43 inAppBrowserProvider = new ads_mobile_sdk.z43(emptyOptional, emptyOptional, emptyOptional);
        ads_mobile_sdk.gq0 contextProvider = new ads_mobile_sdk.gq0(inAppBrowserProvider);
        InstanceProvider requestInfoSource = appComponent.D0;
        ads_mobile_sdk.y43 requestInfoProvider = new ads_mobile_sdk.y43(requestInfoSource);
        ads_mobile_sdk.gq0 requestInfoHolder = new ads_mobile_sdk.gq0(requestInfoProvider);
        ads_mobile_sdk.ok1 logIdsOptional = ads_mobile_sdk.ok1.a(interstitialContext);
        ads_mobile_sdk.ok1 payloadDecoratorOptional = ads_mobile_sdk.ok1.a(isUserConsentDefault);
        ads_mobile_sdk.ok1 payloadErrorHandlerOptional = ads_mobile_sdk.ok1.a(payload);
        ads_mobile_sdk.sj0 logErrorCallbackProvider = new ads_mobile_sdk.sj0(payloadErrorHandlerOptional);
        ads_mobile_sdk.ok1 filterFactoryOptional = ads_mobile_sdk.ok1.a(isUserConsentDefault);
        ads_mobile_sdk.qn0 eventThrottlerProvider = appComponent.V0;
        InstanceProvider payloadDecoratorSet = appComponent.h;
        InstanceProvider sharedStateProvider = appComponent.s;

        ads_mobile_sdk.ig1 payloadPreprocessor = new ads_mobile_sdk.ig1(
                filterFactoryOptional,
                emptyOptional,
                eventThrottlerProvider,
                logIdsOptional,
                logErrorCallbackProvider,
                requestInfoHolder,
                payloadDecoratorSet,
                sharedStateProvider
        );
        // The preprocessor and the executor pipeline are each wrapped in gq0, so the download
        // module receives providers, not the instances themselves.
        ads_mobile_sdk.gq0 payloadPreprocessorProvider = new ads_mobile_sdk.gq0(payloadPreprocessor);
        ScheduledExecutor scheduledExecutor = ScheduledExecutorHolder.INSTANCE;
        ads_mobile_sdk.gq0 scheduledExecutorProvider = new ads_mobile_sdk.gq0(scheduledExecutor);
        ads_mobile_sdk.v43 initializeEndpointPipeline = new ads_mobile_sdk.v43(scheduledExecutorProvider);
        ads_mobile_sdk.gq0 initializeEndpointPipelineProvider = new ads_mobile_sdk.gq0(initializeEndpointPipeline);
        InstanceProvider repository = appComponent.r4;
        ads_mobile_sdk.qn0 responseParserProvider = appComponent.t;
        InstanceProvider analyticsHook = appComponent.G;
        InstanceProvider throwableListener = appComponent.d;
        ads_mobile_sdk.mg0 eventLoggerProvider = appComponent.s4;
        InstanceProvider environmentDetector = appComponent.i0;
        ads_mobile_sdk.v33 adDownloadModule = new ads_mobile_sdk.v33(
                repository,
                responseParserProvider,
                payloadOptional,
                contextProvider,
                sharedStateProvider,
                analyticsHook,
                requestInfoHolder,
                logIdsOptional,
                throwableListener,
                payloadDecoratorOptional,
                payloadPreprocessorProvider,
                eventLoggerProvider,
                initializeEndpointPipelineProvider,
                environmentDetector
        );
        InstanceProvider adDownloadModuleProvider = new ads_mobile_sdk.gq0(adDownloadModule);
        new ads_mobile_sdk.u43(scheduledExecutorProvider);
        // The module comes from its provider and is cast to u33 before being paired with the
        // listener; the third argument is null.
        ads_mobile_sdk.u33 vastDownloadModule = (ads_mobile_sdk.u33) adDownloadModuleProvider.get();
        ads_mobile_sdk.jr1 loadRequest = new ads_mobile_sdk.jr1(vastDownloadModule, listener, null);
        // Passes mobileAds.b and a bp1 built from mobileAds and the load request to f34.a; nothing
        // comes back to the caller.
        f34.a(mobileAds.b, null, new ads_mobile_sdk.bp1(mobileAds, loadRequest, null), 3);
    }
}
