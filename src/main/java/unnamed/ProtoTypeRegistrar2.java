/*
 * Registers the protobuf type name of zzfc in a shared class-to-name registry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfc;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhu;

import java.util.HashMap;

public abstract class ProtoTypeRegistrar2 {
    public static final TypeNameRegistry REGISTRY = new TypeNameRegistry();

    public static void registerDelegateType() {
        HashMap<Class<?>, String> hashMap = REGISTRY.names;
        // Registering again is harmless: an absent entry or one already holding this name is
        // written, while any other existing name throws zzhu with code 6 naming the conflicting
        // name.
        if (!hashMap.containsKey(zzfc.class) || hashMap.get(zzfc.class).equals("drishti.InferenceCalculatorOptions.Delegate")) {
            hashMap.put(zzfc.class, "drishti.InferenceCalculatorOptions.Delegate");
            return;
        }
        throw new zzhu(6, "Protobuf type name: drishti.InferenceCalculatorOptions.Delegate conflicts with: ".concat(String.valueOf((String) hashMap.get(zzfc.class))));
    }
}
