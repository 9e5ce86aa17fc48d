/*
 * Callback contract with three hooks (start, start with a view and context, stop), each taking a
 * raw HashMap of parameters.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface ActionHandler {
    void handleStart(HashMap hashMap);

    void handleStartWithView(HashMap hashMap, Context context, View view);

    void handleStop(HashMap hashMap);
}
