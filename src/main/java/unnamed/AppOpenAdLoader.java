/*
 * Starts an app-open ad request when the application allows one, and keeps the last loaded ad
 * cached. loadAppOpenAd checks the application's flags and foreground activity and drops any
 * cached ad when ads are off for the user or the activity is not eligible. It returns early while
 * a load is in flight or while the cached ad is under four hours old. Otherwise it sets isLoading
 * and builds a request with empty collections. It then wires providers from the SDK component into
 * a loader task and submits that task with an AppOpenAdLoadCallback that is handed this loader.
 */
package unnamed;

import ads_mobile_sdk.f34;

import android.app.Activity;
import android.os.Bundle;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class AppOpenAdLoader {

    public final BVRApplication app;
    /**
     * Cached ad. Null means none, and it is cleared whenever the eligibility check below fails.
     */
    public ads_mobile_sdk.nl appOpenAd;
    /**
     * Guards against overlapping requests. It is set before the request is built and is not
     * cleared in this class.
     */
    public boolean isLoading;
    public boolean isShowing;
    /**
     * Time the cached ad was loaded, compared against the current time. Its starting 0 matters
     * only once appOpenAd is non-null.
     */
    public long loadTimeMillis;

    public AppOpenAdLoader(BVRApplication app) {
        this.app = app;
        this.isLoading = false;
        this.isShowing = false;
        this.loadTimeMillis = 0;
    }

    public final void loadAppOpenAd() {
        BVRApplication app = this.app;
        Activity fg = app.foregroundActivity;
        // This check runs before the adsEnabled check, so an ineligible user or activity clears
        // the cached ad even when ads are disabled.
        if (!app.showAppOpenAds || app.isAdFree()
                || fg == null || !app.isAdEligible(fg)) {
            appOpenAd = null;
            return;
        }
        // Unlike the branch above, disabled ads or a running load leave the cached ad in place.
        if (!app.adsEnabled || isLoading) return;
        // a loaded ad stays usable for four hours
        if (appOpenAd != null && System.currentTimeMillis() - loadTimeMillis < 14400000L) return;

        // Set first, so a second call made while this one is still building the request returns at
        // the isLoading check.
        isLoading = true;

        LinkedHashSet firstSet = new LinkedHashSet<>();
        LinkedHashMap firstMap = new LinkedHashMap<>();
        Bundle extras = new Bundle();
        HashSet secondSet = new HashSet<>();
        HashSet thirdSet = new HashSet<>();
        LinkedHashMap secondMap = new LinkedHashMap<>();
        // The request carries the ad unit string and otherwise only empty sets, maps and extras,
        // with nulls for the two remaining arguments.
        AdRequest2 request = new AdRequest2("ca-app-pub-0000000000000000/0000000000", firstSet, null, firstMap,
                extras, secondSet, thirdSet, secondMap, null);
        AppOpenAdLoadCallback callback = new AppOpenAdLoadCallback(this);
        ads_mobile_sdk.nl.d.getClass();
        AdsDefaults.INSTANCE.getClass();
        // The loader that finally runs the task comes from the SDK's shared component graph.
        ads_mobile_sdk.dp1 adLoader = (ads_mobile_sdk.dp1) ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).D3.get();
        // The fields read from this component below are passed into the config and loader modules
        // unchanged.
        ads_mobile_sdk.vh0 component = ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).c;
        ads_mobile_sdk.ma3 format = ads_mobile_sdk.ma3.APP_OPEN;
        Boolean no = Boolean.FALSE;
        ads_mobile_sdk.ok1 emptyFactory = EmptyOptionals.EMPTY;
        // The same empty factory fills all three slots.
        ads_mobile_sdk.z43 emptyTriple = new ads_mobile_sdk.z43(emptyFactory, emptyFactory, emptyFactory);
        ads_mobile_sdk.gq0 emptyTripleProvider = new ads_mobile_sdk.gq0(emptyTriple);
        InstanceProvider d0Provider = component.D0;
        ads_mobile_sdk.y43 d0Wrapper = new ads_mobile_sdk.y43(d0Provider);
        ads_mobile_sdk.gq0 d0WrapperProvider = new ads_mobile_sdk.gq0(d0Wrapper);
        // Format, FALSE and the request are each wrapped in a value factory so the modules can
        // take them like any other provider.
        ads_mobile_sdk.ok1 formatFactory = ads_mobile_sdk.ok1.a(format);
        ads_mobile_sdk.ok1 falseFactory = ads_mobile_sdk.ok1.a(no);
        ads_mobile_sdk.ok1 requestFactory = ads_mobile_sdk.ok1.a(request);
        ads_mobile_sdk.sj0 requestModule = new ads_mobile_sdk.sj0(requestFactory);
        ads_mobile_sdk.ok1 secondFalseFactory = ads_mobile_sdk.ok1.a(no);
        ads_mobile_sdk.qn0 v0Provider = component.V0;
        InstanceProvider hProvider = component.h;
        InstanceProvider sProvider = component.s;
        // The config module takes the request module and the wrapped D0 provider, which the loader
        // module below also receives.
        ads_mobile_sdk.ig1 configModule = new ads_mobile_sdk.ig1(secondFalseFactory, emptyFactory, v0Provider,
                formatFactory, requestModule, d0WrapperProvider, hProvider, sProvider);
        ads_mobile_sdk.gq0 configProvider = new ads_mobile_sdk.gq0(configModule);
        ads_mobile_sdk.ok1 secondRequestFactory = ads_mobile_sdk.ok1.a(request);
        ScheduledExecutor fixedProvider = ScheduledExecutorHolder.INSTANCE;
        ads_mobile_sdk.gq0 fixedCachedProvider = new ads_mobile_sdk.gq0(fixedProvider);
        ads_mobile_sdk.v43 fixedWrapper = new ads_mobile_sdk.v43(fixedCachedProvider);
        ads_mobile_sdk.gq0 fixedWrapperProvider = new ads_mobile_sdk.gq0(fixedWrapper);
        InstanceProvider r4Provider = component.r4;
        ads_mobile_sdk.qn0 tProvider = component.t;
        InstanceProvider sProviderAgain = component.s;
        InstanceProvider gProvider = component.G;
        InstanceProvider dProvider = component.d;
        ads_mobile_sdk.th0 r1Provider = component.r1;
        InstanceProvider i0Provider = component.i0;
        // The loader module combines the component providers with the APP_OPEN format, the config
        // provider, a second request factory and the wrapped scheduled executor.
        ads_mobile_sdk.k23 loaderModule = new ads_mobile_sdk.k23(r4Provider, tProvider, emptyTripleProvider,
                sProviderAgain, gProvider, d0WrapperProvider, formatFactory, dProvider, falseFactory, configProvider,
                secondRequestFactory, r1Provider, fixedWrapperProvider, i0Provider);
        InstanceProvider loaderProvider = new ads_mobile_sdk.gq0(loaderModule);
        new ads_mobile_sdk.u43(fixedCachedProvider);
        // Resolving the provider builds the task that performs this single load.
        ads_mobile_sdk.j23 adLoadTask = (ads_mobile_sdk.j23) loaderProvider.get();
        // Pairs the task with the callback so the result is reported back to this loader.
        ads_mobile_sdk.il loadCall = new ads_mobile_sdk.il(adLoadTask, callback, null);
        // Submission goes through f34.a on the loader's b field, so this method returns without
        // waiting for the load to finish.
        f34.a(adLoader.b, null, new ads_mobile_sdk.bp1(adLoader, loadCall, null), 3);
    }
}
