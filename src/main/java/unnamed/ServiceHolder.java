/*
 * Holds one MainService reference, set once at construction.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceHolder { public final MainService service; public ServiceHolder(MainService s) { service = s; } }
