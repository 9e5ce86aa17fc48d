/*
 * Success callback that casts the task result to Integer, so a result of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

public final class IntegerSuccessListener implements OnSuccessListener {
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Integer value = (Integer) obj;
        HashMap map = MapHolder.map;
    }
}
