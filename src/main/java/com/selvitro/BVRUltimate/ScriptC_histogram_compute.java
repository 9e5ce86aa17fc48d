package com.selvitro.BVRUltimate;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

import com.android.billingclient.api.zzdi;

import java.util.Arrays;

public final class ScriptC_histogram_compute extends ScriptC {
    private static final String __rs_resource_name = "histogram_compute";
    // Constructor: loads the compiled kernel code for 32-bit and 64-bit targets
    public ScriptC_histogram_compute(RenderScript rs) {
        super(rs, __rs_resource_name, Arrays.copyOf(zzdi.getSegment32_0(), 7440), Arrays.copyOf(zzdi.getSegment64_0(), 7824));
        Element.I32(rs);
        Element.ALLOCATION(rs);
        __U8_4 = Element.U8_4(rs);
        Element.F32_3(rs);
    }

    public final Element __U8_4;

    // Invoke routine for kernel function "invoke_init_histogram"
    public final void invoke_init_histogram() {
        invoke(0);
    }

    // Kernel function "histogram_compute"
    public final void forEach_histogram_compute_by_value(Allocation ain, Script.LaunchOptions sc) {
        // Only inputs whose element type is compatible with U8_4, four unsigned bytes per cell,
        // may launch the kernel. Any other type throws here, before anything is queued.
        if (!ain.getType().getElement().isCompatible(__U8_4))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        // Kernel slot 2 takes just the input allocation; no output allocation and no user data are
        // bound.
        forEach(2, ain, null, null, sc);
    }
}
