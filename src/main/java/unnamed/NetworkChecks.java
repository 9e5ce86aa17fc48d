/*
 * Builds a list of connection checkers from shared trackers and merges the checkers relevant to a
 * request into one flow. The constructor always adds three base checkers. On API 28 and later it
 * then adds one ConnectivityManager-based check; on older releases it adds four per-transport
 * checks that share one network tracker. createFlow keeps the checkers whose contains accepts the
 * source and asks each for a flow of the source's flags. It passes those flows together in a
 * FlowArray to distinctUntilChanged, so consecutive repeats are dropped.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class NetworkChecks {
    public final ArrayList connectionCheckers;

    public NetworkChecks(NetworkComponents components) {
        String tag = ConstraintsLogTag.TAG;
        this.connectionCheckers = ListBuilder.mutableListOf(new RenderStage[]{new FlagCheckerAction(components.flagTracker), new WifiStateCheck(components.wifiStateTracker), new BooleanNegationFilter(components.filterTracker)});
        // Only one branch runs; the early return keeps the per-transport checks out on newer
        // releases.
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = components.context.getSystemService("connectivity");
            this.connectionCheckers.add(new ApiLevel28NetworkCheck((ConnectivityManager) systemService));
            return;
        }
        // requireNonNull makes a missing network tracker fail here, before any per-transport check
        // is built.
        this.connectionCheckers.addAll((Collection) ListBuilder.listOf(new BaseNetworkCheck[]{
                new WifiNetworkCheck(Objects.requireNonNull(components.networkTracker)),
                new MobileNetworkCheck(components.networkTracker),
                new EthernetNetworkCheck(components.networkTracker),
                new BluetoothNetworkCheck(components.networkTracker)}));
    }

    public final DataBundle createFlow(FlagSource source) {
        ArrayList arrayList = new ArrayList<>();
        for (Object checker : this.connectionCheckers) {
            if (((RenderStage) checker).contains(source)) {
                arrayList.add(checker);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList, 10));
        for (Object checker : arrayList) {
            arrayList2.add(((RenderStage) checker).create(source.flags));
        }
        return FlowUtils.distinctUntilChanged(new FlowArray((DataBundle[]) ((Collection) IterableUtils.toList(arrayList2)).toArray(new DataBundle[0])));
    }
}
