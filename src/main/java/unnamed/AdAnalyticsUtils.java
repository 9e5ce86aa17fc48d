/*
 * Builds the JSON report of persistent cache outcomes for ad line items, and checks the order in
 * which line items failed. toAdInfoMap turns one line item's info into a map of identifying
 * strings plus its data object. addCacheResults reuses it for failed and not-invoked line items,
 * attaching an error map or a not-invoked flag to each. It places the given success maps between
 * those two groups, all under "ad_configs" on the given root. checkWinnerOrder returns an error
 * object when the failed orders differ from the positions ahead of the winner, and null when they
 * agree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utils to report analytics about persistent cache results of ad line items.
 */
public abstract class AdAnalyticsUtils {
  /** Serializes the ad info into a JSON object. */
  @SuppressWarnings("unchecked")
  public static final JsonObjectBuilder toAdInfoMap(ads_mobile_sdk.l2 adInfo) {
    JsonObjectBuilder adInfoMap = new JsonObjectBuilder();

    adInfoMap.putString("id", adInfo.G);
    adInfoMap.putString("adapter_response_info_key", adInfo.d);
    adInfoMap.putString("ad_network_class_name", adInfo.f);
    adInfoMap.putString("ad_source_name", adInfo.h);
    adInfoMap.putString("ad_source_id", adInfo.i);
    adInfoMap.putString("ad_source_instance_name", adInfo.j);
    adInfoMap.putString("ad_source_instance_id", adInfo.k);
    adInfoMap.putString("backend_query_id", adInfo.f0);
    adInfoMap.putObject("data", adInfo.c.b());
    return adInfoMap;
  }

  /** Checks that the failed line items are exactly the ones ordered above the winner. */
  @SuppressWarnings("unchecked")
  public static final ads_mobile_sdk.q21 checkWinnerOrder(
      List results,
      ads_mobile_sdk.l2 winnerInfo) {
    int order = winnerInfo.w;
    // The initial capacity only affects allocation; the comparison below depends solely on the
    // collected orders.
    ArrayList failedOrders = new ArrayList<>(CollectionSizes.sizeOrDefault(results, 10));
    Iterator iterator = results.iterator();
    while (iterator.hasNext()) {
      failedOrders.add(Integer.valueOf(((ads_mobile_sdk.it0) iterator.next()).a.w));
    }
    List topOrders = IterableConversions.toList(IntRanges.range(0, order));
    // List equality is element by element and order-sensitive, so a missing, extra, duplicated or
    // reordered failure produces the error. For example, with winner order 2, failed orders [1, 0]
    // do not equal the list built from range(0, 2), even though both hold the same members.
    if (!failedOrders.equals(topOrders)) {

      return new ads_mobile_sdk.q21(
          "Failed line items "
              + failedOrders
              + " aren't the ones above winner "
              + order,
          1);
    }
    return null;
  }

  public static final void addCacheResults(JsonObjectBuilder root,
      List<ads_mobile_sdk.it0> failedLineItems,
      List<?> successResults,
      ArrayList<ads_mobile_sdk.l2> notInvokedLineItems) {
    JsonArray adConfigs = new JsonArray();

    for (ads_mobile_sdk.it0 lineItem : failedLineItems) {
      JsonObjectBuilder adInfoMap = toAdInfoMap(lineItem.a);
      ads_mobile_sdk.ht0 result = lineItem.b;
      CacheError error = result.b;

      JsonObjectBuilder errorMap = new JsonObjectBuilder();
      // The error map records timing as well as the error's code, message and domain, and it sits
      // under its own key inside the line item's map.
      errorMap.putNumber("latency_ms", Arithmetic.toLatency(result.a));
      errorMap.putNumber("error_code", error.errorCode());
      errorMap.putString("error_message", error.errorMessage());
      errorMap.putString("error_domain", error.errorDomain());
      adInfoMap.putObject("persistent_cache_failed_result", errorMap);

      adConfigs.add(adInfoMap);
    }

    // Success entries are appended unchanged and must already be JSON values, or the cast throws
    // ClassCastException.
    for (Object map : successResults) {
      adConfigs.add((JsonValue) map);
    }

    for (ads_mobile_sdk.l2 adInfo : notInvokedLineItems) {
      JsonObjectBuilder adInfoMap = toAdInfoMap(adInfo);
      adInfoMap.putBoolean("persistent_cache_not_invoked", Boolean.TRUE);
      adConfigs.add(adInfoMap);
    }

    // Entries end up in this sequence: failed first, then successes, then not-invoked line items.
    root.putObject("ad_configs", adConfigs);
  }
}
