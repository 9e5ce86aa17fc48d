/*
 * Wraps the RenderScript script "bz_yuv_util". The constructor loads its 32-bit and 64-bit
 * bitcode, each built by joining two byte chunks, and caches a U8_4 element for type checks.
 * Callers first set the script's globals by slot (6, 7, 8 and 9), then launch the kernel in slot 5
 * over an input allocation whose element must be compatible with U8_4. The setters are
 * synchronized on the instance, but the launch is not.
 */
package com.selvitro.recorderengine;

import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

import com.google.android.gms.internal.ads.zzoi$$ExternalSyntheticApiModelOutline1;

import java.lang.reflect.Field;

import kotlin.io.CloseableKt;

public final class ScriptC_bz_yuv_util extends ScriptC {
    public FieldPacker __rs_fp_BOOLEAN;
    public final Element __U8_4;

    static {
        // On API 23 and up, one call runs. Below that, the static RenderScript field sPointerSize
        // is read reflectively, and any Throwable is swallowed.
        if (Build.VERSION.SDK_INT >= 23) {
            zzoi$$ExternalSyntheticApiModelOutline1.m();
        } else {
            try {
                Field sPointerSizeField = RenderScript.class.getDeclaredField("sPointerSize");
                sPointerSizeField.setAccessible(true);
                sPointerSizeField.getInt((Object) null);
            } catch (Throwable th) {
            }
        }
    }

    public ScriptC_bz_yuv_util(RenderScript rs) {
        super(rs, "bz_yuv_util", createSegment32(), createSegment64());
        Element.ALLOCATION(rs);
        Element.I32(rs);
        Element.BOOLEAN(rs);
        this.__U8_4 = Element.U8_4(rs);
        Element.F32_4(rs);
    }

    // Joins the two 32-bit bitcode segments into one buffer.
    private static byte[] createSegment32() {
        // 8192 bytes from the first chunk plus 2276 from the second fill exactly 10468 bytes.
        byte[] buffer32 = new byte[10468];
        System.arraycopy(CloseableKt.getSegment32_0$1(), 0, buffer32, 0, 8192);
        System.arraycopy(CloseableKt.getSegment32_1(), 0, buffer32, 8192, 2276);
        return buffer32;
    }

    // Joins the two 64-bit bitcode segments into one buffer.
    private static byte[] createSegment64() {
        // 8192 + 2536 = 10728, so the two copies fill the buffer with no gap or overlap.
        byte[] buffer64 = new byte[10728];
        System.arraycopy(CloseableKt.getSegment64_0$1(), 0, buffer64, 0, 8192);
        System.arraycopy(CloseableKt.getSegment64_1(), 0, buffer64, 8192, 2536);
        return buffer64;
    }

    public final synchronized void set_inWidth(int v) {
        setVar(6, v);
    }

    public final synchronized void set_inHeight(int v) {
        setVar(7, v);
    }

    public final synchronized void set_orientation(int v) {
        setVar(8, v);
    }

    /**
     * Reuses a one-byte packer across calls, resetting it before packing. It always writes false
     * into slot 9.
     */
    public final synchronized void set_flipY() {
        if (this.__rs_fp_BOOLEAN != null) {
            this.__rs_fp_BOOLEAN.reset();
        } else {
            this.__rs_fp_BOOLEAN = new FieldPacker(1);
        }
        this.__rs_fp_BOOLEAN.addBoolean(false);
        setVar(9, this.__rs_fp_BOOLEAN);
    }

    public final void forEach_yuv_nv21_2_rgba(Allocation ain) {
        Type bt = ain.getType();
        if (!bt.getElement().isCompatible(this.__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // No output allocation is passed. The kernel reads ain only.
        forEach(5, (Allocation) null, ain, (FieldPacker) null, (Script.LaunchOptions) null);
    }
}
