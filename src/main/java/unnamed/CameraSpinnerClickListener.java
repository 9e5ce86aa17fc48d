/*
 * Click handler that stores a service, an activity, an adapter, a names array, a values array, a
 * spinner and a view when it is built. On each click it passes all of them to
 * CameraXService.onSpinnerClick.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraSpinnerClickListener implements View.OnClickListener {
    public final ArrayAdapter adapter;
    public final androidx.fragment.app.FragmentActivity fragment;
    public final String[] names;
    public final Spinner spinner;
    public final CameraXService service;
    public final int[] values;
    public final View view;

    public CameraSpinnerClickListener(CameraXService service, androidx.fragment.app.FragmentActivity fragment, ArrayAdapter adapter, String[] names, int[] values, Spinner spinner, View view) {
        this.service = service;
        this.fragment = fragment;
        this.adapter = adapter;
        this.names = names;
        this.values = values;
        this.spinner = spinner;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraXService instance = CameraXService.sInstance;
        // The stored view from the constructor is passed on, not the clicked view that onClick
        // receives.
        this.service.onSpinnerClick(this.fragment, this.adapter, this.names, this.values, this.spinner, this.view);
    }
}
