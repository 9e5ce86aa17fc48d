/*
 * Fold step that computes a logical OR. The result is true once the accumulated value is true or
 * the current element is an AdsContextElement.
 */
package unnamed;

import ads_mobile_sdk.AdsContextElement;

public final class OrInstanceCombiner implements DataRequest {
    @Override
    public final Object invoke(Object bool, Object element) {
        boolean accumulated = (Boolean) bool;
        ContextElement contextElement = (ContextElement) element;
        if (!(contextElement instanceof AdsContextElement)) {
            if (!accumulated) {
                return false;
            }
        }
        return true;
    }
}
