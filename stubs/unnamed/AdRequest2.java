// Stand-in for the next-gen ads SDK ad request and banner request.
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequest2 {
    public AdRequest2(String adUnitId, Set keywords, Object contentUrl, Map networkExtras, Bundle extras,
                      Set neighboringUrls, Set categoryExclusions, Map customTargeting, Object requestAgent) {
    }

    public AdRequest2(String adUnitId, Set keywords, Object contentUrl, Map networkExtras, Bundle extras,
                      Set neighboringUrls, Set categoryExclusions, Map customTargeting, Object requestAgent,
                      ha adSize, List adSizes, Object placementId, boolean isTest) {
    }
}
