/*
 * Immutable holder for one MainService reference.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceHolder {
	public final MainService service;
	public MainServiceHolder(MainService service) {
		this.service = service;
	}
}
