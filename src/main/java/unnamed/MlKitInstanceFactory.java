/*
 * Per-options factory for LazyInstanceMap: create runs when an options key has no instance yet. It
 * builds an MlKitImpl from the application context, the SharedPrefManager component and a listener
 * made from the context and those options.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class MlKitInstanceFactory extends LazyInstanceMap {
    @Override // com.google.mlkit.common.sdkinternal.LazyInstanceMap
    public final Object create(Object obj) {
        MlKitOptions mlKitOptions = (MlKitOptions) obj;
        Object obj2 = MlKitImpl.sharedLock;
        MlKitContext mlKitContext = MlKitContext.getInstance();
        CompositeListener2 compositeListener2 = new CompositeListener2(MlKitContext.getInstance().getApplicationContext(), mlKitOptions);
        return new MlKitImpl(mlKitContext.getApplicationContext(), mlKitContext.get(SharedPrefManager.class), compositeListener2);
    }
}
