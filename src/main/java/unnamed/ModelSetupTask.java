/*
 * Fills the logging request builder for a session and then passes the session on. It reads a
 * setting string, the engine's app and module fields and an instance id. It also uses a language
 * tag list that is built once from the system locales and cached in a static field shared by all
 * tasks. The builder is attached to the session just before the final hand-off at the end of run.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzoa;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzsv;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zztg;
import com.google.mlkit.common.sdkinternal.CommonUtils;

import java.util.Arrays;

public final class ModelSetupTask implements Runnable {
    public final zztg engine;
    public final zzsv session;
    public final zzoa event;
    public final String sdkId;

    public ModelSetupTask(final zztg eventInstance, final zzsv statsCollector, final zzoa billingType,  final String executionIds) {
        engine = eventInstance;
        session = statsCollector;
        event = billingType;
        sdkId = executionIds;
    }

    @Override
    public final void run() {
        session.c(event);
        LogEventEncoder2 logEventEncoder = (LogEventEncoder2) session;
        SettingsSnapshot settings = logEventEncoder.loggingClient.settings;
        String str;
        // A missing settings object, a null value and an empty value all end up as an empty
        // setting string.
        if (settings == null || (str = settings.settingValue) == null || str.isEmpty()) {
            str = "";
        }
        final SettingsSource builder = new SettingsSource();
        builder.appName = this.engine.a;
        builder.appVersion = this.engine.b;
        TagList languageTags;
        // The class lock keeps two tasks from building the shared tag list at once; later runs
        // reuse the cached list.
        synchronized (zztg.class) {
            languageTags = zztg.k;
            if (languageTags == null) {
                // build the language tag list once and cache it
                LocaleListView locales = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                Object[] tags = new Object[4];
                int index = 0;
                int count = 0;
                while (index < locales.size()) {
                    String tag = CommonUtils.languageTagFromLocale(locales.get(index));
                    // A null tag throws NullPointerException here instead of entering the list.
                    tag.getClass();
                    int newCount = count + 1;
                    int length = tags.length;
                    if (length < newCount) {
                        // Capacity grows by half plus one, e.g. 4 slots become 7 when a fifth tag
                        // arrives.
                        int newLength = length + (length >> 1) + 1;
                        if (newLength < newCount) {
                            newLength = Integer.highestOneBit(count) << 1;
                        }
                        // A negative size means the int sum overflowed, so it is capped at
                        // Integer.MAX_VALUE.
                        if (newLength < 0) {
                            newLength = Integer.MAX_VALUE;
                        }
                        tags = Arrays.copyOf(tags, newLength);
                    }
                    tags[count] = tag;
                    index++;
                    count = newCount;
                }
                if (count == 0) {
                    languageTags = TagList.EMPTY;
                } else {
                    languageTags = new TagList(count, tags);
                }
                zztg.k = languageTags;
            }
        }
        builder.languageTags = languageTags;
        builder.enabled = Boolean.TRUE;
        builder.settingValue = str;
        builder.sdkId = sdkId;
        // The instance id comes from the engine's task when it finished successfully, otherwise
        // from getMlSdkInstanceId.
        builder.instanceId = engine.f.isSuccessful() ? (String) engine.f.getResult() : engine.d.getMlSdkInstanceId();
        builder.buildLevel = 10;
        builder.moduleVersion = engine.h;
        logEventEncoder.requestBuilder = builder;

        engine.c.a(session);
    }
}
