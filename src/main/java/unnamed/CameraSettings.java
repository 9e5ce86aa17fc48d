/*
 * Keeps the camera's capture parameters in one CameraParams value that is replaced atomically, and
 * turns it into Camera2 capture-request entries. copy merges the fields a caller supplies into the
 * current value inside a compare-and-set retry loop, so each update is built on the newest value.
 * getState reads the latest snapshot without locking. toCaptureRequestMap reads that snapshot once
 * and emits only the fields that are set.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CameraSettings {
    /**
     * Starts with every field null, meaning nothing has been chosen, so toCaptureRequestMap yields
     * an empty map until copy sets something.
     */
    public final AtomicValueHolder2 state = StateFlows.create(new CameraParams(null, null, null, null, null, null, null, null, null, null, null));

    /**
     * Null arguments and empty region lists keep the current value, so a field can be changed but
     * never cleared back to null here. For example, passing only a new AfMode with i set to 0
     * changes afMode and leaves aeMode, awbMode, flashMode, the regions and the locks as they
     * were.
     */
    public static void copy(CameraSettings cameraSettings, AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode, List list, List list2, List list3, Boolean bool, Boolean bool2, Boolean bool3, int i) {
        // Each set bit in i drops the matching argument so the current value is kept
        if ((i & 1) != 0) {
            aeMode = null;
        }
        if ((i & 2) != 0) {
            afMode = null;
        }
        if ((i & 4) != 0) {
            awbMode = null;
        }
        if ((i & 16) != 0) {
            flashMode = null;
        }
        if ((i & 32) != 0) {
            list = null;
        }
        if ((i & 64) != 0) {
            list2 = null;
        }
        if ((i & 128) != 0) {
            list3 = null;
        }
        if ((i & 256) != 0) {
            bool = null;
        }
        if ((i & 512) != 0) {
            bool2 = null;
        }
        if ((i & 1024) != 0) {
            bool3 = null;
        }
        AtomicValueHolder2 atomicValueHolder2 = cameraSettings.state;
        Object value;
        CameraParams cameraParams2;
        // Builds the merged value from the snapshot just read; if another thread replaced state
        // meanwhile, compareAndSetValue fails and the merge is redone against the newer value.
        do {
            value = atomicValueHolder2.value;
            CameraParams cameraParams = (CameraParams) value;
            AeMode aeMode2 = aeMode == null ? cameraParams.aeMode : aeMode;
            AfMode afMode2 = afMode == null ? cameraParams.afMode : afMode;
            AwbMode awbMode2 = awbMode == null ? cameraParams.awbMode : awbMode;
            FlashMode flashMode2 = flashMode == null ? cameraParams.flashMode : flashMode;
            // An empty list counts as no change, just like null, so region lists cannot be emptied
            // through this method.
            List list4 = (list == null || ((Collection) list).isEmpty()) ? cameraParams.aeRegions : list;
            List list5 = (list2 == null || ((Collection) list2).isEmpty()) ? cameraParams.afRegions : list2;
            List list6 = (list3 == null || ((Collection) list3).isEmpty()) ? cameraParams.awbRegions : list3;
            Boolean bool4 = bool == null ? cameraParams.aeLock : bool;
            Boolean bool5 = bool2 == null ? cameraParams.afLock : bool2;
            Boolean bool6 = bool3 == null ? cameraParams.awbLock : bool3;
            cameraParams2 = new CameraParams(aeMode2, afMode2, awbMode2, null, flashMode2, list4, list5, list6, bool4, bool5, bool6);
        } while (!atomicValueHolder2.compareAndSetValue(value, cameraParams2));
    }

    /**
     * Returns the current snapshot without locking; copy installs a new object rather than
     * altering this one.
     */
    public final CameraParams getState() {
        return (CameraParams) this.state.value;
    }

    public final LinkedHashMap toCaptureRequestMap() {
        // Reads the state once so every entry comes from the same snapshot, even if copy runs
        // concurrently.
        CameraParams state = getState();
        // Insertion order follows the code below: modes, then regions, then locks. Absent fields
        // add no key.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        AeMode aeMode = state.aeMode;
        if (aeMode != null) {
            // Camera2 mode keys take Integer values, so each mode's byte code is boxed as an
            // Integer rather than a Byte.
            byte b = aeMode.value;
            CaptureRequest.Key key = CaptureRequest.CONTROL_AE_MODE;
            linkedHashMap.put(key, Integer.valueOf(b));
        }
        AfMode afMode = state.afMode;
        if (afMode != null) {
            byte b2 = afMode.value;
            CaptureRequest.Key key2 = CaptureRequest.CONTROL_AF_MODE;
            linkedHashMap.put(key2, Integer.valueOf(b2));
        }
        AwbMode awbMode = state.awbMode;
        if (awbMode != null) {
            byte b3 = awbMode.value;
            CaptureRequest.Key key3 = CaptureRequest.CONTROL_AWB_MODE;
            linkedHashMap.put(key3, Integer.valueOf(b3));
        }
        FlashMode flashMode = state.flashMode;
        if (flashMode != null) {
            byte b4 = flashMode.value;
            CaptureRequest.Key key4 = CaptureRequest.FLASH_MODE;
            linkedHashMap.put(key4, Integer.valueOf(b4));
        }
        List list = state.aeRegions;
        if (list != null) {
            CaptureRequest.Key key5 = CaptureRequest.CONTROL_AE_REGIONS;
            // Region keys expect MeteringRectangle arrays, so the list is copied into a new array
            // of that type.
            linkedHashMap.put(key5, list.toArray(new MeteringRectangle[0]));
        }
        List list2 = state.afRegions;
        if (list2 != null) {
            CaptureRequest.Key key6 = CaptureRequest.CONTROL_AF_REGIONS;
            linkedHashMap.put(key6, list2.toArray(new MeteringRectangle[0]));
        }
        List list3 = state.awbRegions;
        if (list3 != null) {
            CaptureRequest.Key key7 = CaptureRequest.CONTROL_AWB_REGIONS;
            linkedHashMap.put(key7, list3.toArray(new MeteringRectangle[0]));
        }
        Boolean bool = state.aeLock;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            CaptureRequest.Key key8 = CaptureRequest.CONTROL_AE_LOCK;
            linkedHashMap.put(key8, Boolean.valueOf(booleanValue));
        }
        Boolean bool2 = state.awbLock;
        if (bool2 != null) {
            boolean booleanValue2 = bool2.booleanValue();
            CaptureRequest.Key key9 = CaptureRequest.CONTROL_AWB_LOCK;
            linkedHashMap.put(key9, Boolean.valueOf(booleanValue2));
        }
        return linkedHashMap;
    }
}
