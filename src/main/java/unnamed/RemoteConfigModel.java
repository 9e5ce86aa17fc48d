package unnamed;

import java.util.List;
import java.util.Map;

public final class RemoteConfigModel {
    public NamedStrings namedStrings;
    public MetricsRecord metrics;
    public String token, description, name;
    public List items;
    public Map attributes;
    public ConfigExtras extras;
    public ConfigPart configPart;
    public Boolean enabled;
}
