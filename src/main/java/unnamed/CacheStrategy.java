/*
 * Bundles several unrelated behaviours in one class whose two Object fields, networkRequest and
 * cacheResponse, change meaning with the constructor and classId. The modes are a grouped linked
 * map of pooled values keyed by Poolable (11), an EGL window surface tied to a PgsParser that
 * holds display, config and context (10), a ViewPager inset dispatcher (7), a worktag query helper
 * over a WorkDatabase_Impl (1) and a closed-caption track creator (6). Methods cast the fields to
 * the types their mode expects, so calling one on an instance built for another mode fails with a
 * ClassCastException or NullPointerException. Static helpers decide whether an HTTP response may
 * be cached and decode animated images. onItemClick switches the camera filter of the fragment
 * held in cacheResponse, updating its controls and saved preferences.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.provider.FontRequestWorker$TypefaceResult;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.pgs.PgsParser;
import androidx.media3.ui.PlayerControlView$PlaybackSpeedAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.android.billingclient.api.BillingFlowParams$ProductDetailsParams;
import com.android.billingclient.api.zzce;
import com.android.billingclient.api.zzcu;
import com.applovin.impl.sdk.i$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.CameraFilterFragment;
import com.selvitro.BVRUltimate.AllowExtendedDialogListener;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESCatFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESContrastFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESExposureFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.BVRUltimate.testaudiovideosample.Square;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.GroupedLinkedMap$LinkedEntry;
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.file.FileResource;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Collections;
import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import org.tensorflow.lite.task.core.AutoValue_BaseOptions;
import org.tensorflow.lite.task.core.AutoValue_ComputeSettings;

/**
 * Implements the inset listener used in mode 7 and the filter-list click listener used with a
 * CameraFilterFragment; neither interface method checks classId before casting the fields.
 */
public final class CacheStrategy implements OnApplyWindowInsetsListener, videoeditor_opengl_arrayadapter$OnClickListener {
    // Selects which of the merged behaviours this instance implements.
    public final int classId;
    /**
     * Meaning depends on the constructor: the head sentinel of the linked list in mode 11, a
     * HashMap for the one-argument constructor, the PgsParser in mode 10, the reused inset Rect in
     * mode 7, the database in mode 1 and the Format list in mode 6. Other callers put a Handler, a
     * callback, a product list, compute settings or a list adapter here.
     */
    public Object networkRequest;
    /**
     * Second slot: the key-to-entry HashMap in mode 11, the EGLSurface in mode 10, the ViewPager
     * in mode 7, the worktag helper in mode 1 and the TrackOutput array in mode 6. getSnapshot
     * caches its copy here, and onItemClick reads the CameraFilterFragment from it.
     */
    public Object cacheResponse;

    /**
     * Mode 11 gets a head sentinel built with a null key plus an empty key-to-entry map. Any other
     * id gets only an empty HashMap in networkRequest, which getSnapshot later copies.
     */
    public CacheStrategy(final int classId) {
        this.classId = classId;
        switch (classId) {
            case 11: {
                this.networkRequest = new GroupedLinkedMap$LinkedEntry(null);
                this.cacheResponse = new HashMap();
                return;
            }
            default: {
                this.networkRequest = new HashMap();
                return;
            }
        }
    }

    public CacheStrategy(final int classId, final Object networkRequest, final Object cacheResponse) {
        this.classId = classId;
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * Same result as the three-argument form, but with the two objects in the other parameter
     * order; the boolean only tells the overloads apart.
     */
    public CacheStrategy(final int classId, final Object cacheResponse, final Object networkRequest, final boolean b) {
        this.classId = classId;
        this.cacheResponse = cacheResponse;
        this.networkRequest = networkRequest;
    }

    /**
     * Leaves both fields null, so build_2 on such an instance reports both properties as missing
     * until they are assigned.
     */
    public CacheStrategy(final int classId, final boolean b) {
        this.classId = classId;
    }

    /**
     * Wraps a native window in an EGL window surface. Only SurfaceView, Surface, SurfaceHolder and
     * SurfaceTexture are accepted; anything else throws IllegalArgumentException. cacheResponse
     * starts as EGL_NO_SURFACE and is replaced by whatever surface creation yields.
     */
    public CacheStrategy(final PgsParser networkRequest, final Object o, final int n, final int n2) {
        this.classId = 10;
        this.cacheResponse = EGL14.EGL_NO_SURFACE;
        if (o instanceof SurfaceView || o instanceof Surface || o instanceof SurfaceHolder || o instanceof SurfaceTexture) {
            this.networkRequest = networkRequest;
            Objects.toString(o);
            // The default attribute list has one entry. When n is above 1, n2 values 1, 2 and 3
            // each select their own three-entry list, and any other n2 keeps the default.
            int[] array = { 12344 };
            if (n > 1) {
                if (n2 != 1) {
                    if (n2 != 2) {
                        if (n2 == 3) {
                            array = new int[] { 12445, 13120, 12344 };
                        }
                    }
                    else {
                        array = new int[] { 12445, 13632, 12344 };
                    }
                }
                else {
                    array = new int[] { 12445, 13119, 12344 };
                }
            }
            EGLSurface eglCreateWindowSurface;
            try {
                // The PgsParser fields cueBuilder and buffer are used as the EGL display and
                // config.
                eglCreateWindowSurface = EGL14.eglCreateWindowSurface((EGLDisplay)networkRequest.cueBuilder, (EGLConfig)networkRequest.buffer, o, array, 0);
            }
            catch (IllegalArgumentException ex) {
                // A rejected window is logged rather than rethrown, leaving the surface null;
                // makeCurrent later treats a null surface as having no surface.
                Log.e("EGLBase", "eglCreateWindowSurface", (Throwable)ex);
                eglCreateWindowSurface = null;
            }
            // Only the combination n > 1 with n2 == 3 sets these ten extra attributes, all on the
            // surface just created.
            if (n > 1 && n2 == 3) {
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13129, 500000000);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13130, 0);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13121, 35400);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13122, 14600);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13123, 8500);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13124, 39850);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13125, 6550);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13126, 2300);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13127, 15635);
                EGL14.eglSurfaceAttrib((EGLDisplay)networkRequest.cueBuilder, eglCreateWindowSurface, 13128, 16450);
            }
            // From here on cacheResponse holds the created surface, or null when creation threw.
            this.cacheResponse = eglCreateWindowSurface;
            EGL14.eglQuerySurface((EGLDisplay)((PgsParser)this.networkRequest).cueBuilder, eglCreateWindowSurface, 12375, new int[1], 0);
            final PgsParser networkRequest2 = (PgsParser)this.networkRequest;
            final EGLSurface cacheResponse = (EGLSurface)this.cacheResponse;
            final int[] array2 = new int[1];
            EGL14.eglQuerySurface((EGLDisplay)networkRequest2.cueBuilder, cacheResponse, 12374, array2, 0);
            return;
        }
        throw new IllegalArgumentException("unsupported surface");
    }

    /**
     * Mode 7: the Rect is allocated once and overwritten on every inset pass, so its contents hold
     * only the most recent call's result.
     */
    public CacheStrategy(final ViewPager cacheResponse) {
        this.classId = 7;
        this.cacheResponse = cacheResponse;
        this.networkRequest = new Rect();
    }

    /**
     * Mode 1: keeps the database for getTagsForWorkSpecId and stores a WorkTagDao_Impl$1 built on
     * it in cacheResponse.
     */
    public CacheStrategy(final WorkDatabase_Impl networkRequest) {
        this.classId = 1;
        this.networkRequest = networkRequest;
        this.cacheResponse = new WorkTagDao_Impl$1(networkRequest, 0);
        new WorkTagDao_Impl$2(networkRequest, 0);
    }

    /**
     * Mode 6: allocates one TrackOutput slot per Format in the list for createTracks to fill; the
     * list and the array stay index-aligned.
     */
    public CacheStrategy(final List networkRequest) {
        this.classId = 6;
        this.networkRequest = networkRequest;
        this.cacheResponse = new TrackOutput[networkRequest.size()];
    }

    /**
     * Decodes through ImageDecoder with a DefaultOnHeaderDecodedListener built from n, n2 and
     * options, and accepts only an AnimatedImageDrawable. A still image yields an IOException
     * naming the drawable instead of a resource.
     */
    public static FileResource decode(final ImageDecoder.Source source, final int n, final int n2, final Options options) throws IOException {
        final Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, (ImageDecoder.OnHeaderDecodedListener)new DefaultOnHeaderDecodedListener(n, n2, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new FileResource((AnimatedImageDrawable)decodeDrawable, 3);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    /**
     * Decides whether a response may be stored for a request. Codes that are always storable skip
     * straight to the no-store checks, 302 and 307 also need explicit freshness, and any code not
     * listed returns false at once. Example: a 302 with no Expires header, max-age -1 and neither
     * public nor private returns false; with max-age=60 it moves on to the no-store checks.
     */
    public static boolean isCacheable(final Response response, final Request request) {
        final int code = response.code;
        cacheableCode: {
            // 200, 203, 204, 410, 414 and 501 leave the labelled block here. 308, 404, 405, 300
            // and 301 leave it through the breaks below, so none of them need freshness headers.
            if (code != 200 && code != 410 && code != 414 && code != 501 && code != 203 && code != 204) {
                if (code != 307) {
                    if (code == 308 || code == 404 || code == 405) {
                        break cacheableCode;
                    }
                    // Only 302 falls out of this switch to the freshness test, which is the same
                    // path 307 reaches by skipping the inner if.
                    switch (code) {
                        case 300:
                        case 301: {
                            break cacheableCode;
                        }
                        case 302: {
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                }
                // Temporary redirects are only cacheable with explicit freshness information.
                if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds == -1
                        && !response.cacheControl().isPublic && !response.cacheControl().isPrivate) {
                    return false;
                }
            }
        }
        // A no-store directive on either the response or the request forbids caching, whatever the
        // status code.
        if (response.cacheControl().noStore) {
            return false;
        }
        CacheControl parse;
        // The request's CacheControl is parsed from its headers only when none is stored, and the
        // result is saved on the request so later calls reuse it.
        if ((parse = request.cacheControl()) == null) {
            parse = CacheControl.parse(request.headers);
            request.cacheControl = parse;
        }
        return !parse.noStore;
    }

    /**
     * Builds a DiskLruCache$Editor from the product list in networkRequest. A null or empty list
     * throws IllegalArgumentException before anything else runs, and each element is passed to a
     * zzce before the editor is created.
     */
    public DiskLruCache$Editor build() {
        final ArrayList networkRequest = (ArrayList)this.networkRequest;
        final boolean b2 = networkRequest != null && !networkRequest.isEmpty();
        if (b2) {
            ((ArrayList)this.networkRequest).forEach(new zzce());
            final DiskLruCache$Editor editor = new DiskLruCache$Editor(4, (byte)0);
            // done is true only when the first element's zza.zza() is non-empty. The getClass call
            // that follows throws NullPointerException if cacheResponse is null, before the
            // editor's other fields are set.
            editor.done = (b2 && !((BillingFlowParams$ProductDetailsParams)((ArrayList)this.networkRequest).get(0)).zza.zza().isEmpty());
            ((Option$1)this.cacheResponse).getClass();
            boolean empty;
            if (TextUtils.isEmpty((CharSequence)null) && TextUtils.isEmpty((CharSequence)null)) {
                empty = false;
            }
            else {
                empty = true;
            }
            final boolean empty2 = TextUtils.isEmpty((CharSequence)null);
            if (empty && !empty2) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            editor.entry = new Option$1(17);
            editor.this$0 = new ArrayList();
            final ArrayList networkRequest2 = (ArrayList)this.networkRequest;
            // written gets zzco.zzk of the product list, with zzco.zzl as the branch taken for a
            // null list.
            editor.written = ((networkRequest2 != null) ? zzco.zzk(networkRequest2) : zzco.zzl());
            return editor;
        }
        throw new IllegalArgumentException("Details of the products must be provided.");
    }

    /**
     * Collects the name of each missing property, each with a leading space, and throws when any
     * is absent. Example: with both fields null the message is "Missing required properties:
     * computeSettings numThreads"; with only numThreads null it ends in " numThreads".
     */
    public AutoValue_BaseOptions build_2() {
        String s = "";
        if (this.networkRequest == null) {
            s = " computeSettings";
        }
        String s2 = s;
        if (this.cacheResponse == null) {
            s2 = s.concat(" numThreads");
        }
        if (s2.isEmpty()) {
            return new AutoValue_BaseOptions((AutoValue_ComputeSettings)this.networkRequest, (Integer)this.cacheResponse);
        }
        throw new IllegalStateException("Missing required properties:".concat(s2));
    }

    /**
     * Creates one closed-caption output per Format in networkRequest and stores each in the
     * matching cacheResponse slot. For every slot, square.generateNewId runs before the track is
     * requested, so square.program is read only after a new id has been generated.
     */
    public void createTracks(final ExtractorOutput extractorOutput, final Square square) {
        for (int i = 0; i < ((TrackOutput[])this.cacheResponse).length; ++i) {
            final Object networkRequest = this.networkRequest;
            square.generateNewId();
            square.maybeThrowUninitializedError();
            final TrackOutput track = extractorOutput.track(square.program, 3);
            final Format format = (Format)((List)networkRequest).get(i);
            final String sampleMimeType = format.sampleMimeType;
            // Only the CEA-608 and CEA-708 MIME types pass; anything else fails this check with a
            // message naming the offending type.
            androidx.media3.common.util.Log.checkArgument("application/cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType), "Invalid closed caption MIME type provided: " + sampleMimeType);
            // A Format without an id takes square.textureBuffer as its id.
            String id = format.id;
            if (id == null) {
                square.maybeThrowUninitializedError();
                id = (String)square.textureBuffer;
            }
            // The output format copies only id, normalized MIME type, selection flags, language,
            // accessibility channel and initialization data from the source; every other field
            // keeps the Builder default.
            final Format.Builder builder = new Format.Builder();
            builder.id = id;
            builder.sampleMimeType = MimeTypes.normalizeMimeType(sampleMimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            track.format(new Format(builder));
            ((TrackOutput[])this.cacheResponse)[i] = track;
        }
    }

    /**
     * Enters and leaves the counters' monitor, then posts a lambda carrying this object and the
     * counters to the Handler in networkRequest. With no Handler, nothing is posted.
     */
    public void disabled(final DecoderCounters decoderCounters) {
        synchronized (decoderCounters) {}
        final Handler handler = (Handler)this.networkRequest;
        if (handler != null) {
            handler.post((Runnable)new i$$ExternalSyntheticLambda0(6, this, decoderCounters));
        }
    }

    /**
     * Mode 11 lookup: finds or creates the entry for the key, moves it to the front of the list
     * and pops its most recently added value. Example: an entry holding [a, b] returns b and keeps
     * [a]; an entry with no values returns null but is still created and moved to the front.
     */
    public Object get(final Poolable poolable) {
        final HashMap hashMap = (HashMap)this.cacheResponse;
        GroupedLinkedMap$LinkedEntry entry;
        if ((entry = (GroupedLinkedMap$LinkedEntry)hashMap.get(poolable)) == null) {
            entry = new GroupedLinkedMap$LinkedEntry(poolable);
            hashMap.put(poolable, entry);
        }
        else {
            // An entry with an equal key already exists, so the caller's key is passed to offer()
            // instead of being kept.
            poolable.offer();
        }
        // Move the entry to the front of the list.
        final GroupedLinkedMap$LinkedEntry prev = entry.prev;
        // Unlinking first lets the same splice serve both new and existing entries. Inserting
        // right after the head sentinel means removeLast, which starts from the tail, reaches
        // recently read keys last.
        prev.next = entry.next;
        entry.next.prev = prev;
        (entry.next = (entry.prev = (GroupedLinkedMap$LinkedEntry)this.networkRequest).next).prev = entry;
        entry.prev.next = entry;
        final ArrayList values = entry.values;
        int size;
        if (values != null) {
            size = values.size();
        }
        else {
            size = 0;
        }
        Object remove = null;
        if (size > 0) {
            remove = entry.values.remove(size - 1);
        }
        return remove;
    }

    /**
     * Returns an unmodifiable copy of the HashMap in networkRequest, built on the first call and
     * cached in cacheResponse. Later calls return that same copy while the field stays set, so
     * changes made to the map afterwards do not appear in it. synchronized stops two threads from
     * building the copy at the same time.
     */
    public synchronized Map getSnapshot() {
        if ((Map)this.cacheResponse == null) {
            this.cacheResponse = Collections.unmodifiableMap((Map)new HashMap<Object, Object>((HashMap<?, ?>)this.networkRequest));
        }
        return (Map)this.cacheResponse;
    }

    /**
     * Runs the distinct-tag query for one work spec id, binding a null id as SQL NULL. The first
     * column of each row becomes one list element, and NULL columns are kept as null entries.
     */
    public ArrayList getTagsForWorkSpecId(final String s) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        final WorkDatabase workDatabase = (WorkDatabase_Impl)this.networkRequest;
        // This check must come before the query: Room rejects this blocking call while a
        // suspending transaction is active.
        workDatabase.assertNotSuspendingTransaction();
        final Cursor query = workDatabase.query(acquire, null);
        try {
            // The list is sized from the cursor's row count so it does not need to grow while
            // filling.
            final ArrayList<String> list = new ArrayList<String>(query.getCount());
            while (query.moveToNext()) {
                String string;
                if (query.isNull(0)) {
                    string = null;
                }
                else {
                    string = query.getString(0);
                }
                list.add(string);
            }
            return list;
        }
        finally {
            // The cursor close and the query release run even if reading throws, so the pooled
            // RoomSQLiteQuery is always returned.
            query.close();
            acquire.release();
        }
    }

    /**
     * Makes the stored surface current, using the PgsParser's inflatedBuffer as the EGL context
     * and cueBuilder as the display. A failed call is only logged with the EGL error code. With no
     * surface, the last EGL error is compared with the code the log message calls
     * EGL_BAD_NATIVE_WINDOW and logged if it matches.
     */
    public void makeCurrent() {
        final EGLSurface eglSurface = (EGLSurface)this.cacheResponse;
        final PgsParser networkRequest = (PgsParser)this.networkRequest;
        final EGLDisplay cueBuilder = (EGLDisplay)networkRequest.cueBuilder;
        if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
            if (!EGL14.eglMakeCurrent(cueBuilder, eglSurface, eglSurface, (EGLContext)networkRequest.inflatedBuffer)) {
                Log.w("EGLBase", "eglMakeCurrent:" + EGL14.eglGetError());
            }
        }
        else if (EGL14.eglGetError() == 12299) {
            Log.e("EGLBase", "makeCurrent:returned EGL_BAD_NATIVE_WINDOW.");
        }
    }

    /**
     * Lets the view handle the insets first and stops if they were consumed. Otherwise every child
     * receives the same insets, and each side of the result is the smallest value returned by any
     * child or by the view itself. Example: a view top inset of 48 with children returning 48 and
     * 0 gives a top of 0.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final WindowInsetsCompat onApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        if (onApplyWindowInsets.mImpl.isConsumed()) {
            return onApplyWindowInsets;
        }
        final int systemWindowInsetLeft = onApplyWindowInsets.getSystemWindowInsetLeft();
        final Rect rect = (Rect)this.networkRequest;
        rect.left = systemWindowInsetLeft;
        rect.top = onApplyWindowInsets.getSystemWindowInsetTop();
        rect.right = onApplyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = onApplyWindowInsets.getSystemWindowInsetBottom();
        final ViewPager viewPager = (ViewPager)this.cacheResponse;
        for (int childCount = viewPager.getChildCount(), i = 0; i < childCount; ++i) {
            // Every child gets the unmodified parent insets rather than the running minimum, so no
            // child's result changes what another child receives.
            final WindowInsetsCompat dispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), onApplyWindowInsets);
            rect.left = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return onApplyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Switches the camera filter of the fragment in cacheResponse to the tapped item's type. First
     * the seekbar or option groups are shown or hidden, then a matching filter is built, and
     * finally the type is saved and the bound service is told to reload its shaders. Any exception
     * is logged and swallowed, so steps completed before the failure stay applied.
     */
    @Override
    public void onItemClick(final videoeditor_opengl_item item, final int position) {
        final CameraFilterFragment cameraFilterFragment = (CameraFilterFragment)this.cacheResponse;
        try {
            cameraFilterFragment.selectedFilterType = item.mFilter;
            if (cameraFilterFragment.recyclerView2 != null) {
                cameraFilterFragment.recyclerView2.setVisibility(8);
            }
            final int selectedFilterType = cameraFilterFragment.selectedFilterType;
            // These ten types take a strength from the seekbar. Type 7 instead shows the colour,
            // settings and font-size groups, and every other type hides the seekbar and its label.
            if (selectedFilterType != 10 && selectedFilterType != 8 && selectedFilterType != 5 && selectedFilterType != 1 && selectedFilterType != 16 && selectedFilterType != 19 && selectedFilterType != 18 && selectedFilterType != 17 && selectedFilterType != 25 && selectedFilterType != 6) {
                if (selectedFilterType == 7) {
                    cameraFilterFragment.radColorGroup.setVisibility(0);
                    cameraFilterFragment.radSettingsGroup.setVisibility(0);
                    cameraFilterFragment.radFontSizeGroup.setVisibility(0);
                    cameraFilterFragment.radRotate.setVisibility(8);
                    cameraFilterFragment.radFasterGroup.setVisibility(8);
                }
                else {
                    cameraFilterFragment.mSeekbar.setVisibility(8);
                    cameraFilterFragment.txtseekGamma.setVisibility(8);
                }
            }
            else {
                cameraFilterFragment.mSeekbar.setVisibility(0);
                // The saved float is scaled to a 0–100 seekbar value and truncated: a stored 0.357
                // becomes 35, and with nothing saved the default 0.35 also gives 35.
                final int n = (int)(cameraFilterFragment.mSharedPreferences.getFloat("opengl_progress", 0.35f) * 100.0f);
                cameraFilterFragment.mSeekbar.setProgress(n);
                cameraFilterFragment.txtseekGamma.setVisibility(0);
                cameraFilterFragment.txtseekGamma.setText((CharSequence)String.valueOf(n));
            }
            switch (cameraFilterFragment.selectedFilterType) {
                case 25: {
                    // The fragment shader quantizes each channel using the offsetR uniform and a
                    // factor of 2.6, rounding by adding 0.5 before floor.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nuniform float offsetR;\nvoid main (){\n lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n gl_FragColor = floor((textureColor * offsetR * 2.6) + vec4(0.5)) / offsetR * 2.6;\n}");
                    break;
                }
                case 24: {
                    // The fragment shader samples fourteen points around the pixel at a 1/720
                    // step, keeps the one with the highest luminance and rounds each channel down
                    // to a multiple of 0.1.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n const vec3 W = vec3(0.2125, 0.7154, 0.0721);void main (){\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\nfloat tempLumi;\nfloat minLumi = -1.0;\nfloat Quantize = 10.;\nvec3 color;\n\n//Go through all the the random selected pixels in a 5x5 patch to find the hightest\n\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample0, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample0;\n}\n\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample1, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample1;\n}\n\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\ntempLumi = dot(sample2, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample2;\n}\n\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample4, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample4;\n}\n\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample6, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample6;\n}\n\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample7, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample7;\n}\n\nvec3 sample9 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample9, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample9;\n}\n\nvec3 sample10 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - 2.* dx, v_CamTexCoordinate.y)).rgb;\ntempLumi = dot(sample10, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample10;\n}\n\nvec3 sample11 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - 2.* dy)).rgb;\ntempLumi = dot(sample11, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample11;\n}\n\nvec3 sample12 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample12, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample12;\n}\n\nvec3 sample13 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + 2.*dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample13, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample13;\n}\n\nvec3 sample14 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + 2.* dy)).rgb;\ntempLumi = dot(sample14, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample14;\n}\n\nvec3 sample15 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + 2. *dy)).rgb;\ntempLumi = dot(sample15, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample15;\n}\n\nvec3 sample16 = texture2D(camTexture, vec2(v_CamTexCoordinate.x- 2.*dx, v_CamTexCoordinate.y + dy)).rgb;\ntempLumi = dot(sample16, W);\nif(tempLumi > minLumi){\nminLumi = tempLumi;\ncolor = sample16;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                    break;
                }
                case 23: {
                    // The fragment shader shifts coordinates by a small sine wave and computes a
                    // 3x3 edge strength from the neighbours. Pixels with any edge channel above
                    // 0.5 are painted black, and other colours are rounded down to multiples of
                    // 0.1.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n vec2 circular(vec2 position){\nvec2 p = position;\np.x = p.x + sin(p.y*80.)*0.003;\np.y = p.y + sin(p.x*80.)*0.003;\n\nreturn p;\n}\nvoid main (){\nvec3 color;\t\nvec2 p = circular(v_CamTexCoordinate);\n\n//find the edge and draw\nvec3 border;\t\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(p.x - dx, p.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(p.x - dx, p.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(p.x - dx, p.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(p.x, p.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(p.x, p.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(p.x, p.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(p.x + dx, p.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(p.x + dx, p.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(p.x + dx, p.y - dy)).rgb;\n\n//color = (sample0 + sample1 + sample2 + sample3 + sample4 + sample5 + sample6 + sample7 + sample8) / 9.0;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\ncolor = texture2D(camTexture, p).rgb;\n}\n\ncolor = floor(color * 10.0) * 0.1;\n\ngl_FragColor = vec4(color, 1.0);}");
                    break;
                }
                case 22: {
                    // The fragment shader makes luminance of 0.9 or more white and 0.1 or less
                    // black, and overlays blue dots on a 16-pixel grid where luminance is from 0.4
                    // up to 0.6. It then applies fixed brightness 0.1, contrast 0.2 and saturation
                    // 0.3.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nfloat divation(float a, float b){\nfloat f = floor(a/b);\nfloat c = ceil(a/b);\nreturn min((a - b*f), (c*b - a));\n}\nfloat locate(vec2 pos, float dx, float dy, float radius, float interval){\nfloat x = pos.x/dx;\nfloat y = pos.y/dy;\nfloat mod_x = divation(x, interval);\nfloat mod_y = divation(y, interval);\nfloat mod_r = sqrt(mod_x*mod_x + mod_y*mod_y);\nif(mod_r < radius)\nreturn 0.0;\nelse \nreturn mod_r;\n}\n\nvec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\nvec3 underlay = underlayComponent * alpha;\nreturn underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n}\nvec3 brightness(vec3 color, float brightness) {\nfloat scaled = brightness / 2.0;\nif (scaled < 0.0) {\nreturn color * (1.0 + scaled);\n} else {\nreturn color + ((1.0 - color) * scaled);\n}\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\n\nvec3 saturation(vec3 color, float sat) {\nfloat luminance = dot(color, W);\nvec3 gray = vec3(luminance, luminance, luminance);\n\nvec3 satColor = mix(gray, color, sat+1.0);\nreturn satColor;\n}\nvoid main (){\n   vec3 color;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\n\ncolor = texture2D(camTexture, v_CamTexCoordinate).rgb;\nfloat gray = dot(color, W);\n\n//if bright, set to white\nif(gray >= 0.9)\ncolor = vec3(1.);\n\n//middle gray, overlay with dot!\nif(gray >=0.4 && gray < 0.6){\nif(locate(v_CamTexCoordinate, dx, dy, 4., 16.) == 0.0)\ncolor = overlay(vec3(0.,0.,0.8), color, 1.0);\n}\n\n//if dark, set to black\nif(gray <= 0.1)\ncolor = vec3(0.);\n\ncolor = brightness(color, 0.1);\ncolor = contrast(color, 0.2);\ncolor = saturation(color, 0.3);   gl_FragColor = vec4(color, 1.0);\n}");
                    break;
                }
                case 21: {
                    // The fragment shader screen-blends a pink-to-purple gradient driven by the
                    // texture coordinates at strength 0.4, then raises contrast by 0.2.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvec4 RandomGradientWarm() {\n\nvec4 color;\n  vec3 purple = vec3(180./255., 151./255., 202./255.);\n  vec3 pink = vec3(213./255., 66./255., 108./255.);\n\n  color.r = v_CamTexCoordinate.y * (purple.r - pink.r) + pink.r;\n  color.g = v_CamTexCoordinate.y * (purple.g - pink.g) + pink.g;\n  color.b = v_CamTexCoordinate.x * (purple.b - pink.b) + pink.b;\ncolor.a = 1.;\n\nreturn color;\n\n}\n\nvec3 ScreenBlend(vec3 maskPixelComponent, float alpha, vec3 imagePixelComponent) {\nreturn 1.0 - (1.0 - (maskPixelComponent * alpha)) * (1.0 - imagePixelComponent);\n}\n\nvec3 contrast(vec3 color, float contrast) {\nconst float PI = 3.14159265;\nreturn min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n}\nconst highp vec3 weight = vec3(0.2125, 0.7154, 0.0721);\nvoid main ()\n{\n   vec3 color = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   vec4 layer_color = RandomGradientWarm();\n   color = ScreenBlend(layer_color.rgb,  .4,  color);\n   color = contrast(color, 0.2);\n   gl_FragColor = vec4(color, 1.0);\n}");
                    break;
                }
                case 20: {
                    // The fragment shader draws edges black and pixels with luminance below 0.25
                    // near-black. Luminance from 0.25 up to 0.4 becomes grey diagonal stripes, and
                    // brighter pixels become white.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n \nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\n\nvec3 StripsPattern(vec2 position)\n{\nvec2 p = (position - 0.5) * 500.;\n\nfloat angle = 0.7;\nvec2 direction = vec2(cos(angle), sin(angle));\n\nfloat brightness = cos(dot(p, direction)); \nvec3 color = vec3(1.-brightness);\n\n\nfloat gray = dot(color, W);\nif(gray > 0.5)\nreturn vec3(220./255., 220./255., 220./255.);\nelse\nreturn vec3(120./255., 120./255., 120./255.);\n}void main (){\nvec3 color;\nvec3 border;\nfloat dx = 1./720.;\nfloat dy = 1./720.;\nvec3 sample0 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample1 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample2 = texture2D(camTexture, vec2(v_CamTexCoordinate.x - dx, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample3 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample4 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y)).rgb;\nvec3 sample5 = texture2D(camTexture, vec2(v_CamTexCoordinate.x, v_CamTexCoordinate.y - dy)).rgb;\nvec3 sample6 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y + dy)).rgb;\nvec3 sample7 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y)).rgb;\nvec3 sample8 = texture2D(camTexture, vec2(v_CamTexCoordinate.x + dx, v_CamTexCoordinate.y - dy)).rgb;\n\nvec3 horizEdge = sample2 + sample5 + sample8 - (sample0 + sample3 + sample6);\nvec3 vertEdge = sample0 + sample1 + sample2 - (sample6 + sample7 + sample8);\n\nborder = sqrt((horizEdge * horizEdge) + (vertEdge * vertEdge));\n\nfloat gray = dot(sample4, W);\n\nif (border.r > 0.5 || border.g > 0.5 || border.b > 0.5){\ncolor = vec3(0.0) ;\n}else{\nif(gray < 0.25)\ncolor = vec3(20./255., 20./255., 20./255.);\nelse if(gray >= 0.25 && gray < 0.4)\ncolor = StripsPattern(v_CamTexCoordinate);\nelse \ncolor = vec3(1.);\n}\n   gl_FragColor = vec4(color, 1.0);\n}");
                    break;
                }
                case 19: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESCatFilter(3);
                    cameraFilterFragment.SetTransparentSecond();
                    break;
                }
                case 18: {
                    // The fragment shader outputs only the green channel after raising the colour
                    // to the power offsetR, keeping the source alpha.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\n // test\n uniform float offsetR;\nvoid main (){\n     lowp vec4 textureColor = texture2D(camTexture, v_CamTexCoordinate);\n     gl_FragColor =  vec4(0, pow(textureColor.rgb, vec3(offsetR)).g, 0, textureColor.a);\n    }");
                    break;
                }
                case 17: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter(11);
                    break;
                }
                case 16: {
                    // The fragment shader tone-maps with a fixed exposure of 4 using 1 -
                    // exp(-colour * 4), then applies a gamma of 1/offsetR, writing only rgb.
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES camTexture;\nvarying vec2 v_CamTexCoordinate;\nvarying vec2 v_TexCoordinate;\n uniform float offsetR;\nvoid main ()\n{\n   vec3 fragment = texture2D(camTexture, v_CamTexCoordinate).rgb;\n   float exposure = 4.0;\n   vec3 toneMapped = vec3(1.0) - exp(-fragment * exposure);\n   gl_FragColor.rgb = pow(toneMapped, vec3(1.0 / offsetR));\n}");
                    break;
                }
                case 15: {
                    // Types 15 and 27 show the property list before their filter is built, while
                    // type 3 shows the black-and-white list after building its filter.
                    CameraFilterFragment.showPropList(cameraFilterFragment);
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESCatFilter(0);
                    break;
                }
                case 11: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESCatFilter(4);
                    break;
                }
                case 10: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESBrightnessFilter();
                    // Types 10, 8, 5 and 1 read the seekbar that was just set above and divide by
                    // 100, so a progress of 35 sets brightness, contrast, gamma or exposure to
                    // 0.35.
                    final float n = cameraFilterFragment.mSeekbar.getProgress() / 100.0f;
                    String.valueOf(n);
                    ((GlOESBrightnessFilter)cameraFilterFragment.selectedfilter).brightness = n;
                    break;
                }
                case 9: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESCatFilter(2);
                    break;
                }
                case 8: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESContrastFilter();
                    final float n = cameraFilterFragment.mSeekbar.getProgress() / 100.0f;
                    ((GlOESContrastFilter)cameraFilterFragment.selectedfilter).contrast = n;
                    break;
                }
                case 7: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESCatFilter(5);
                    break;
                }
                case 6: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESSharpenFilter();
                    break;
                }
                case 5: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESGammaFilter();
                    final float n = cameraFilterFragment.mSeekbar.getProgress() / 100.0f;
                    String.valueOf(n);
                    ((GlOESGammaFilter)cameraFilterFragment.selectedfilter).gamma = n;
                    break;
                }
                case 4: {
                    // Types 4 and 27 build a GlOESCatFilter from a plain pass-through shader pair
                    // with contrast fixed at 1.2; the two differ only in the variant number
                    // passed.
                    final GlOESCatFilter selectedfilter = new GlOESCatFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n", 1);
                    selectedfilter.contrast = 1.2f;
                    cameraFilterFragment.selectedfilter = (GlFilter)selectedfilter;
                    break;
                }
                case 3: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter(1);
                    CameraFilterFragment.showBlackWhiteList(cameraFilterFragment);
                    break;
                }
                case 2: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlSepiaFilter(9);
                    break;
                }
                case 1: {
                    cameraFilterFragment.selectedfilter = (GlFilter)new GlOESExposureFilter();
                    final float n = cameraFilterFragment.mSeekbar.getProgress() / 100.0f;
                    String.valueOf(n);
                    ((GlOESExposureFilter)cameraFilterFragment.selectedfilter).exposure = n;
                    break;
                }
                case 26: {
                    // Type 26 toggles extended mode instead of choosing a filter. When extended
                    // mode is on, it is turned off and saved, each dual-camera item that exists is
                    // removed, a fresh "Allow Extended" item is appended and the adapter in
                    // networkRequest is set on the recycler view again.
                    if (cameraFilterFragment.allowExtended) {
                        cameraFilterFragment.mSharedPreferences.edit().putBoolean("AllowExtended", false).commit();
                        cameraFilterFragment.allowExtended = false;
                        Toast.makeText(cameraFilterFragment.mContext, (CharSequence)"Extended canceled", 1).show();
                        if (cameraFilterFragment.itemDual != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDual);
                        }
                        if (cameraFilterFragment.itemDualMagic != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualMagic);
                        }
                        if (cameraFilterFragment.itemDualWide != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualWide);
                        }
                        if (cameraFilterFragment.itemDualRemoveBack != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualRemoveBack);
                        }
                        if (cameraFilterFragment.itemDualDisableExtended != null) {
                            cameraFilterFragment.itemList.remove(cameraFilterFragment.itemDualDisableExtended);
                        }
                        final videoeditor_opengl_item itemDualExtended = cameraFilterFragment.itemDualExtended = new videoeditor_opengl_item("Allow\nExtended", 26);
                        cameraFilterFragment.itemList.add(itemDualExtended);
                        cameraFilterFragment.recyclerView.setAdapter((PlayerControlView$PlaybackSpeedAdapter)this.networkRequest);
                        break;
                    }
                    // When extended mode is off, no state changes here. A dialog is shown whose
                    // Proceed and Cancel buttons each get an AllowExtendedDialogListener, with
                    // flags 1 and 0, wrapping a FilterListClickListener for this fragment and
                    // adapter.
                    new MaterialAlertDialogBuilder(new ContextThemeWrapper(cameraFilterFragment.mContext, R.style.dialogExtraTheme3), 0).setIcon(android.R.drawable.ic_menu_camera).setTitle((CharSequence)"Allow Extended").setMessage((CharSequence)"This will allow dual camera access, this feature is highly experimantal and supported only on high end devices. and not all of those. disable it on errors. please report to us about errors.").setPositiveButton((CharSequence)"Proceed", new AllowExtendedDialogListener(new FilterListClickListener(cameraFilterFragment, this.networkRequest), 1)).setNegativeButton((CharSequence)"Cancel", new AllowExtendedDialogListener(new FilterListClickListener(cameraFilterFragment, this.networkRequest), 0)).show();
                    break;
                }
                case 27: {
                    CameraFilterFragment.showPropList(cameraFilterFragment);
                    final GlOESCatFilter selectedfilter2 = new GlOESCatFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n", 6);
                    selectedfilter2.contrast = 1.2f;
                    cameraFilterFragment.selectedfilter = (GlFilter)selectedfilter2;
                    break;
                }
                default: {
                    // Any type without a case, including 12 to 14, falls back to a plain GlFilter.
                    cameraFilterFragment.selectedfilter = new GlFilter();
                    break;
                }
            }
            // Type 26 is never saved as the selected filter because it only toggles extended mode.
            // Other types are persisted, and if the service is bound and mShouldUnbind is true,
            // the service is asked to reload its shader and vertex code.
            if (cameraFilterFragment.selectedFilterType != 26) {
                cameraFilterFragment.mSharedPreferences.edit().putInt("selectedFilterType", cameraFilterFragment.selectedFilterType).commit();
                if (cameraFilterFragment.mBoundService != null && cameraFilterFragment.mShouldUnbind.get()) {
                    cameraFilterFragment.mBoundService.SetShaderAndVertexCode(true);
                }
            }
        }
        catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Routes a font request result to the zzcu callback through the Handler in cacheResponse. A
     * result of 0 posts the typeface through a Worker$2, and any other value posts the result code
     * through a CallbackWithHandler$2.
     */
    public void onTypefaceResult(final FontRequestWorker$TypefaceResult typefaceResult) {
        final int mResult = typefaceResult.mResult;
        final zzcu callback = (zzcu)this.networkRequest;
        final Handler handler = (Handler)this.cacheResponse;
        if (mResult == 0) {
            handler.post((Runnable)new Worker$2(5, callback, typefaceResult.mTypeface, false));
        }
        else {
            handler.post((Runnable)new CallbackWithHandler$2(mResult, 0, callback));
        }
    }

    /**
     * Mode 11 insert. A new key gets an entry appended at the tail, just before the head sentinel,
     * and registered in the map; a key already present reuses its entry, and the caller's key goes
     * to offer(). The value is then added to the end of that entry's list, which is the end get
     * pops from.
     */
    public void put(final Poolable poolable, final Object o) {
        final HashMap hashMap = (HashMap)this.cacheResponse;
        GroupedLinkedMap$LinkedEntry entry;
        if ((entry = (GroupedLinkedMap$LinkedEntry)hashMap.get(poolable)) == null) {
            entry = new GroupedLinkedMap$LinkedEntry(poolable);
            entry.prev = entry;
            // Append the new entry at the tail of the list.
            final GroupedLinkedMap$LinkedEntry head = (GroupedLinkedMap$LinkedEntry)this.networkRequest;
            // head.prev is the current tail, so the new entry lands between the old tail and the
            // head.
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            hashMap.put(poolable, entry);
        }
        else {
            poolable.offer();
        }
        // The value list is created lazily, so entries created only by get have no list until a
        // put reaches them.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(o);
    }

    /**
     * Evicts from the least recently used end. It walks back from the tail toward the head
     * sentinel and pops the last value of the first entry that still has one. Empty entries passed
     * on the way are unlinked, removed from the map, and their keys passed to offer(). Example: an
     * empty tail followed by an entry holding [x] drops the empty entry and returns x; if every
     * entry is empty, it returns null.
     */
    public Object removeLast() {
        for (GroupedLinkedMap$LinkedEntry linkedEntry = ((GroupedLinkedMap$LinkedEntry)this.networkRequest).prev; !linkedEntry.equals(this.networkRequest); linkedEntry = linkedEntry.prev) {
            final ArrayList values = linkedEntry.values;
            int size;
            if (values != null) {
                size = values.size();
            }
            else {
                size = 0;
            }
            Object remove = null;
            if (size > 0) {
                remove = linkedEntry.values.remove(size - 1);
            }
            if (remove != null) {
                return remove;
            }
            // Empty entry: unlink it and drop its key.
            final GroupedLinkedMap$LinkedEntry prev = linkedEntry.prev;
            prev.next = linkedEntry.next;
            linkedEntry.next.prev = prev;
            final HashMap hashMap = (HashMap)this.cacheResponse;
            final Poolable key = linkedEntry.key;
            hashMap.remove(key);
            key.offer();
        }
        return null;
    }

    @Override
    public String toString() {
        // Mode 11 prints each entry from front to back as {key:count}, and the trailing comma and
        // space are cut once at least one entry has been printed. Example: keys k1 with two values
        // and k2 with none give "GroupedLinkedMap( {k1:2}, {k2:0} )", and an empty map gives
        // "GroupedLinkedMap(  )".
        switch (this.classId) {
            case 11: {
                final StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                final GroupedLinkedMap$LinkedEntry head = (GroupedLinkedMap$LinkedEntry)this.networkRequest;
                GroupedLinkedMap$LinkedEntry next = head.next;
                int n = 0;
                while (!next.equals(head)) {
                    sb.append('{');
                    sb.append((Object)next.key);
                    sb.append(':');
                    final ArrayList values = next.values;
                    int size;
                    if (values != null) {
                        size = values.size();
                    }
                    else {
                        size = 0;
                    }
                    sb.append(size);
                    sb.append("}, ");
                    next = next.next;
                    n = 1;
                }
                if (n != 0) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            }
            default: {
                // Every other mode uses Object's default string.
                return super.toString();
            }
        }
    }
}
