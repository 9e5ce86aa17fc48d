/*
 * Holds a reference to a MainService in a final field.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceHolder4 {
    public final MainService service;
    public ServiceHolder4(MainService s) { this.service = s; }
}
