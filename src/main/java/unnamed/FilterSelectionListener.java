/*
 * Handles a filter pick in FilterCameraFragment. Filter types 15 to 18 also queue a new HueFilter
 * as the host's pendingDialog. Every pick stores its type under "selectedFilterProp" in the host's
 * preferences and switches a bound service to active. Any exception is logged and swallowed, so a
 * failed pick leaves whatever value was stored before.
 */
package unnamed;

import android.util.Log;

public final class FilterSelectionListener implements FilterSelectListener {

    public final FilterCameraFragment filterHost;

    public FilterSelectionListener(FilterCameraFragment filterHost) {
        this.filterHost = filterHost;
    }
    @Override
    public final void onFilterSelected(FilterItem filter, int indexInList) {

        try {
            int selectedFilterProp = filter.type;

            switch (selectedFilterProp) {

                case 15:
                    filterHost.pendingDialog = new HueFilter();
                    selectedFilterProp = 15;
                    break;
                case 16:
                    filterHost.pendingDialog = new HueFilter();
                    selectedFilterProp = 16;
                    break;
                case 17:
                    filterHost.pendingDialog = new HueFilter();
                    selectedFilterProp = 17;
                    break;
                case 18:
                    filterHost.pendingDialog = new HueFilter();
                    selectedFilterProp = 18;
                    break;
            }
            // commit writes synchronously, so the new value is stored before the service is
            // activated.
            filterHost.prefs.edit().putInt("selectedFilterProp", selectedFilterProp).commit();
            if (filterHost.service != null && filterHost.serviceBound.get()) {
                filterHost.service.setActive(true);
            }

        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }



    }
}
