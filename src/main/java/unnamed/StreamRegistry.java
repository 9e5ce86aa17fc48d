/*
 * Holds four collaborators and two qpd values built from providers that receive this registry.
 * getConfig casts the value of the first one to StreamConfig. mapToStreams uses the Map held by
 * the second to turn StreamKeys into StreamInfo values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public final class StreamRegistry {

    public final PipelineOwner owner;
    public final SettingsStore settings;
    public final ClockSource clock;
    public final StreamListener listener;

    public final qpd lazyConfig;
    public final qpd lazyMapping;

    public StreamRegistry(
            PipelineOwner owner,
            SettingsStore settings,
            ClockSource clock,
            StreamListener listener) {

        this.owner = owner;
        this.settings = settings;
        this.clock = clock;
        this.listener = listener;

        // The four fields are assigned before the providers are built, so they are already set on
        // the registry each provider receives.
        this.lazyConfig = new qpd(new ConfigProvider(this));

        this.lazyMapping = new qpd(new MappingProvider(this));
    }

    public final StreamConfig getConfig() {
        return (StreamConfig) lazyConfig.getValue();
    }

    public final LinkedHashSet mapToStreams(Collection streamKeys) {
        LinkedHashSet set = new LinkedHashSet();

        Iterator it = streamKeys.iterator();

        while (it.hasNext()) {
            StreamKey key = (StreamKey) it.next();

            // Keys with no entry are skipped and an empty input gives an empty set; the
            // LinkedHashSet keeps first-seen order and drops repeated StreamInfo values.
            StreamInfo info = (StreamInfo) ((Map) lazyMapping.getValue()).get(key);

            if (info != null) {
                set.add(info);
            }
        }

        return set;
    }
}
