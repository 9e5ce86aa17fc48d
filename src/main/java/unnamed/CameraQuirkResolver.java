/*
 * Looks up the set of camera IDs listed for the current device in per-manufacturer tables held on
 * ExcludePhysicalCameraIdQuirk. Brand, manufacturer and model are trimmed and upper-cased with
 * Locale.US. Entries from the chosen table are matched by model prefix, and the longest matching
 * prefix decides the result. The last key and result are kept in ExcludePhysicalCameraIdQuirk.f,
 * so repeat calls on the same device skip the search.
 */
package unnamed;

import android.os.Build;

import androidx.camera.camera2.compat.quirk.ExcludePhysicalCameraIdQuirk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class CameraQuirkResolver {
    public static Set getQuirkCameraIds() {
        Set quirkIds;
        String dev = Build.BRAND;
        String deviceClass = CheckUtils.trim(dev).toString();
        Locale locale = Locale.US;
        String upperCase = deviceClass.toUpperCase(locale);
        String upperCase2 = CheckUtils.trim(Build.MANUFACTURER).toString().toUpperCase(locale);
        String upperCase3 = CheckUtils.trim(Build.MODEL).toString().toUpperCase(locale);
        // The triple is the cache key, so any change in brand, manufacturer or model forces a
        // fresh lookup.
        Triple triple = new Triple(upperCase, upperCase2, upperCase3);
        RestorableItem cached = ExcludePhysicalCameraIdQuirk.f;
        if (cached != null && IntrinsicsKt.objectsEqual(cached.key, triple)) {
            return (Set) cached.value;
        }
        boolean isSamsungBrand = CheckUtils.contains(upperCase, "SAMSUNG", false);
        Map map = EmptyMapHolder.INSTANCE;
        // The checks run in a fixed order: Samsung, then Oppo or OnePlus, then Xiaomi, then Sony,
        // each testing brand or manufacturer. A device matching none gets the empty map and so an
        // empty result.
        Map candidates = (isSamsungBrand || CheckUtils.contains(upperCase2, "SAMSUNG", false) ? ExcludePhysicalCameraIdQuirk.b : (CheckUtils.contains(upperCase, "OPPO", false) || CheckUtils.contains(upperCase2, "OPPO", false) || CheckUtils.contains(upperCase, "ONEPLUS", false) || CheckUtils.contains(upperCase2, "ONEPLUS", false)) ? ExcludePhysicalCameraIdQuirk.c : (CheckUtils.contains(upperCase, "XIAOMI", false) || CheckUtils.contains(upperCase2, "XIAOMI", false)) ? ExcludePhysicalCameraIdQuirk.d : (CheckUtils.contains(upperCase, "SONY", false) || CheckUtils.contains(upperCase2, "SONY", false)) ? ExcludePhysicalCameraIdQuirk.e : map);
        ArrayList matches = new ArrayList<>();
        for (Object candidate : candidates.entrySet()) {
            // Keeps each entry whose key starts the model string; for example, model SM-G998B
            // matches keys SM-G99 and SM-G998 but not SM-A.
            if (StringUtilsKt.startsWithOption(upperCase3, (String) ((Map.Entry) candidate).getKey(), false)) {
                matches.add(candidate);
            }
        }
        // The longest matching model prefix wins
        Iterator it2 = matches.iterator();
        Object next;
        if (!it2.hasNext()) {
            next = null;
        } else {
            next = it2.next();
            if (it2.hasNext()) {
                int length = ((String) ((Map.Entry) next).getKey()).length();
                do {
                    Object next2 = it2.next();
                    int length2 = ((String) ((Map.Entry) next2).getKey()).length();
                    // The strict comparison keeps the earlier entry when lengths are equal, so
                    // ties follow the map's iteration order.
                    if (length < length2) {
                        next = next2;
                        length = length2;
                    }
                } while (it2.hasNext());
            }
        }
        Map.Entry entry2 = (Map.Entry) next;
        // No match, or a match whose value is null, yields the empty set rather than null.
        if (entry2 == null || (quirkIds = (Set) entry2.getValue()) == null) {
            quirkIds = EmptySetHolder.INSTANCE;
        }
        ExcludePhysicalCameraIdQuirk.f = new RestorableItem(triple, quirkIds);
        return quirkIds;
    }
}
