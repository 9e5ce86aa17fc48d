/*
 * Fills in SDK metadata for a logging event and hands the event to the client config's sender. It
 * attaches the callback to the event header and takes the medium from the header's config, using
 * "NA" when the config or its medium is missing or empty. Package, app version and module version
 * are copied from the ModelLogger. The device language list is built once from the system locales
 * and cached in a static field of ModelLogger, so later runs reuse it.
 */
package unnamed;

import android.content.res.Resources;

import com.google.mlkit.common.sdkinternal.CommonUtils;

import java.util.Arrays;

public final class SdkInfoRunnable implements Runnable {
    public final ModelLogger host;
    public final ProtoResult eventHolder;
    public final ResultCallback callback;
    public final String instanceId;

    public SdkInfoRunnable(ModelLogger host, ProtoResult eventHolder, ResultCallback callback, String instanceId) {
        this.host = host;
        this.eventHolder = eventHolder;
        this.callback = callback;
        this.instanceId = instanceId;
    }

    @Override
    public final void run() {
        ModelLogger host = this.host;
        ProtoResult eventHolder = this.eventHolder;
        ResultCallback callback = this.callback;
        String instanceId = this.instanceId;
        ((ProtoResultImpl) eventHolder).header.callback = callback;
        ProtoResultImpl result = (ProtoResultImpl) eventHolder;
        ConfigSnapshot3 clientConfig = result.header.config;
        String medium = "NA";
        if (clientConfig != null) {
            String clientConfigMedium = clientConfig.medium;
            medium = clientConfigMedium;
            int i = SchemaConstants.VALUE;
            if (medium == null || medium.isEmpty()) {
                medium = "NA";
            }
        }
        SdkInfoBuilder builder = new SdkInfoBuilder();
        builder.packageName = host.packageName;
        builder.appVersion = host.appVersion;
        LanguageList languages;
        Class staticClass = ModelLogger.class;
        // Locking on ModelLogger.class makes the check and fill of the static cache one step, so
        // concurrent runs build the list only once.
        synchronized (staticClass) {
            languages = ModelLogger.cachedLanguages;
            if (languages == null) {
                LocaleList2 localeList = LocaleHelper.fromConfiguration(Resources.getSystem().getConfiguration());
                Object[] objArr = new Object[4];
                int count = 0;
                // Tags go into a growable array of starting capacity 4. When it is full, the
                // capacity becomes length + length/2 + 1, e.g. 4 -> 7 -> 11. The highestOneBit
                // fallback applies only if that is still too small, and a negative result from
                // overflow is clamped to Integer.MAX_VALUE.
                for (int index = 0; index < localeList.size(); index++) {
                    String languageTagFromLocale = CommonUtils.languageTagFromLocale(localeList.get(index));
                    // Throws NullPointerException if a locale yields a null tag.
                    languageTagFromLocale.getClass();
                    int newCount = count + 1;
                    int length = objArr.length;
                    if (length < newCount) {
                        int newCapacity = ((length >> 1) + length) + 1;
                        if (newCapacity < newCount) {
                            int highestOneBit = Integer.highestOneBit(count);
                            newCapacity = highestOneBit + highestOneBit;
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                        objArr = Arrays.copyOf(objArr, newCapacity);
                    }
                    objArr[count] = languageTagFromLocale;
                    count = newCount;
                }
                TagCache tagCache = Tags.DEFAULT_CACHE;
                // With no locales, the shared EMPTY list is cached instead of a new one.
                if (count == 0) {
                    languages = LanguageList.EMPTY;
                } else {
                    languages = new LanguageList(count, objArr);
                }
                ModelLogger.cachedLanguages = languages;
            }
        }
        builder.languages = languages;
        builder.enabled = Boolean.TRUE;
        builder.medium = medium;
        builder.instanceId = instanceId;
        // isSuccessful is false both while the task is still running and when it failed, so either
        // case falls back to the id stored in preferences.
        String instanceId2 = host.sdkInstanceIdTask.isSuccessful() ? (String) host.sdkInstanceIdTask.getResult() : host.sharedPrefManager.getMlSdkInstanceId();
        builder.mlSdkInstanceId = instanceId2;
        builder.sdkType = 10;
        builder.moduleVersion = host.moduleVersion;
        result.info = builder;
        // Sent only after info is set, so the sender sees the completed metadata.
        host.clientConfig.send(eventHolder);
    }
}
