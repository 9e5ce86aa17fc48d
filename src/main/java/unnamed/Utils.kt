/*
 * Builds arrays of Android permission names for several features and holds small static helpers
 * for parcels, futures, HTTP caching, metadata keys, class lookup and UTF-8 bytes. Most permission
 * builders resolve a Context, falling back to the application context. They read flags from the
 * default SharedPreferences and append permissions in a fixed order, gated by SDK level, so the
 * returned array's order matches the append order. The helpers are independent of one another.
 * Only create touches shared state: the Metadata.Key.keys registry, which it reads and writes
 * while holding that registry's lock.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.camera.camera2.pipe.`CameraDevices$_CC`
import androidx.camera.camera2.pipe.Metadata
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture
import androidx.preference.PreferenceManager
import com.selvitro.BVRUltimate.BVRApplication
import com.selvitro.BVRUltimate.Constants
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlinx.coroutines.Deferred
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

abstract class Utils {

    abstract fun setFileSizeLimit(): Any

    abstract fun setDurationLimitMillis(limitMillis: Long): Any

    companion object {
        /**
         * Always adds CAMERA and the battery-optimization permission, and adds RECORD_AUDIO unless
         * "chknoaudio" is true. For example, on API 34 with chknoaudio true and the notification
         * bypass false, the result is CAMERA, FOREGROUND_SERVICE,
         * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, POST_NOTIFICATIONS.
         */
        @JvmStatic
        fun GetPermissionStrings(context: Context?): Array<String> {
            // A null context falls back to the application context, so every builder reads the
            // same default SharedPreferences file whether or not the caller passes a Context.
            var context1: Context = context
                ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context1)
            val on1: Boolean = sharedPref.getBoolean("chkConfig", false)

            val on2: Boolean = sharedPref.getBoolean("chknoaudio", false)

            val p: MutableList<String> = ArrayList()

            p.add(Manifest.permission.CAMERA)

            if (!on2) {
                p.add(Manifest.permission.RECORD_AUDIO)
            }
            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)
            // The bound is inclusive, so API 29 still gets WRITE_EXTERNAL_STORAGE here; the Baby,
            // MotionDetection and Snapshotting builders use a strict < 29 instead.
            if (android.os.Build.VERSION.SDK_INT <= 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)

            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            // POST_NOTIFICATIONS is only requested from API 33 up, and the user preference
            // checkBoxIsByPassNotificationPermission can suppress it there.
            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsBaby(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on1: Boolean = sharedPref.getBoolean("chkConfig", false)

            val onSendImages: Boolean =
                sharedPref.getBoolean("chkBabySendImages", false)
            val onSendAudio: Boolean =
                sharedPref.getBoolean("chkBabySendImages", false)

            val p: MutableList<String> = ArrayList()

            p.add(Manifest.permission.CAMERA)
            val audioEnable = sharedPref.getBoolean("SwitchWebRTCAudio", true)
            if (audioEnable) {
                p.add(Manifest.permission.RECORD_AUDIO)
            }

            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)
            // Storage is requested only below API 29 and only while "chkConfig" is false; for
            // example, API 28 with chkConfig true yields no WRITE_EXTERNAL_STORAGE entry.
            if (!on1 && android.os.Build.VERSION.SDK_INT < 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }


            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsBabyQR(context: Context?): Array<String> {
            if (context == null) BVRApplication.context
            val p: MutableList<String> = ArrayList()
            p.add(Manifest.permission.CAMERA)
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsBabyWifiDirect(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on1: Boolean = sharedPref.getBoolean("chkConfig", false)

            val onSendImages: Boolean =
                sharedPref.getBoolean("chkBabySendImages", false)
            val onSendAudio: Boolean =
                sharedPref.getBoolean("chkBabySendImages", false)

            val p: MutableList<String> = ArrayList()
            p.add(Manifest.permission.CAMERA)
            p.add(Manifest.permission.RECORD_AUDIO)
            p.add(Manifest.permission.ACCESS_NETWORK_STATE)

            if (!on1 && android.os.Build.VERSION.SDK_INT < 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsCameraXRecording(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on1: Boolean = sharedPref.getBoolean("chkConfig", false)

            val on2: Boolean = sharedPref.getBoolean("chknoaudio", false)

            val p: MutableList<String> = ArrayList()

            if (true) {
                p.add(Manifest.permission.CAMERA)
            }

            p.add(Manifest.permission.RECORD_AUDIO)
            val on3 = sharedPref.getBoolean("cameraxMap", false)
            if (on3) {
                p.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)
            if (android.os.Build.VERSION.SDK_INT <= 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)

            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsGallery(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)
            val p: MutableList<String> = ArrayList()

            if (android.os.Build.VERSION.SDK_INT <= 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsGalleryImport(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val p: MutableList<String> = ArrayList()

            if (android.os.Build.VERSION.SDK_INT <= 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            if (android.os.Build.VERSION.SDK_INT >= 33) {
                p.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsMotionDetection(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on2: Boolean = sharedPref.getBoolean("chknoaudio", false)
            val Location: Boolean = sharedPref.getBoolean("checkBoxAddLocation", false)
            val onFilter: Boolean = sharedPref.getBoolean("chkmotionrecordvideo", false)

            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)

            val p: MutableList<String> = ArrayList()

            if (true) {
                p.add(Manifest.permission.CAMERA)
            }

            // capture audio only if it is to be included in the video recording
            if (!on2 && onFilter) {
                p.add(Manifest.permission.RECORD_AUDIO)
            }
            if (Location) {
                p.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (android.os.Build.VERSION.SDK_INT < 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)

            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsPreview(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on2: Boolean = sharedPref.getBoolean("chknoaudio", false)
            val Location: Boolean = sharedPref.getBoolean("checkBoxAddLocation", false)

            val p: MutableList<String> = ArrayList()

            if (true) {
                p.add(Manifest.permission.CAMERA)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }

            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsPreviewFilter(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val on2: Boolean = sharedPref.getBoolean("chknoaudio", false)
            val Location: Boolean = sharedPref.getBoolean("checkBoxAddLocation", false)

            val p: MutableList<String> = ArrayList()

            p.add(Manifest.permission.RECORD_AUDIO)
            if (true) {
                p.add(Manifest.permission.CAMERA)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }

            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsSettings(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

            val p: MutableList<String> = ArrayList()

            p.add(Manifest.permission.CAMERA)


            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)

            return p.toTypedArray()
        }

        @JvmStatic
        fun GetPermissionStringsSnapshotting(context: Context?): Array<String> {
            var context: Context = context ?: BVRApplication.context
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

            val Location: Boolean = sharedPref.getBoolean("checkBoxAddLocation", false)

            val onSetting = sharedPref.getString("listprefBatteryOptimization", "2")
            var onSettingEnum: Constants.BatteryPowerManagement =
                Constants.BatteryPowerManagement.None
            // The stored string is parsed as an index into BatteryPowerManagement.values(), and
            // the literal "default" maps to Normal. With the key absent, the default "2" selects
            // values()[2]. A non-numeric string throws NumberFormatException, and an index past
            // the enum's size throws ArrayIndexOutOfBoundsException.
            onSettingEnum = if (onSetting != "default") {
                Constants.BatteryPowerManagement.values()[onSetting!!.toInt()]
            } else {
                Constants.BatteryPowerManagement.Normal
            }

            val p: MutableList<String> = ArrayList()

            p.add(Manifest.permission.CAMERA)


            if (Location) {
                p.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            val on5 = sharedPref.getBoolean("checkBoxSaveOnExternal", false)
            if (android.os.Build.VERSION.SDK_INT < 29) {
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            if (android.os.Build.VERSION.SDK_INT >= 28) {
                p.add(Manifest.permission.FOREGROUND_SERVICE)
            }
            p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)

            // WAKE_LOCK is requested for every battery mode except Minimal, including Normal from
            // the "default" case.
            if (onSettingEnum != Constants.BatteryPowerManagement.Minimal) {
                p.add(Manifest.permission.WAKE_LOCK)
            }

            val on5_1 =
                sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false)

            if (android.os.Build.VERSION.SDK_INT >= 33 && !on5_1) {
                p.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            return p.toTypedArray()
        }

        /** Reads a parcelable preceded by a presence flag; returns null when the flag is zero. */
        @JvmStatic
        fun readParcelableOrNull(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The int flag is consumed in both branches, so the parcel position always moves past
            // it. The writer must therefore have written that int before the object, or the
            // creator will read misaligned data.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        fun asListenableFuture(
            deferred: Deferred<*>
        ): CallbackToFutureAdapter.SafeFuture<Any?> {
            val completer = CallbackToFutureAdapter.Completer<Any?>()
            completer.cancellationFuture = ResolvableFuture<Void>()
            val future = CallbackToFutureAdapter.SafeFuture(completer)
            // The completer must point at the future before the completion handler is registered,
            // because invokeOnCompletion runs the handler at once if the Deferred has already
            // finished.
            completer.future = future
            completer.tag = `CameraDevices$_CC`::class.java

            try {
                deferred.invokeOnCompletion { cause ->
                    when (cause) {
                        // A null cause means normal completion, so getCompleted returns the result
                        // without suspending. A CancellationException maps to a cancelled future,
                        // and any other throwable fails the future with that cause.
                        null -> completer.set(deferred.getCompleted())
                        is CancellationException -> completer.setCancelled()
                        else -> completer.setException(cause)
                    }
                }
                completer.tag = "Deferred.asListenableFuture"
            } catch (throwable: Exception) {
                // If registering the handler throws, the returned future is completed
                // exceptionally rather than the exception escaping to the caller.
                future.setException(throwable)
            }

            return future
        }

        @JvmStatic
        fun isCacheable(response: Response, request: Request): Boolean {

            when (response.code) {
                // Codes 200, 203, 204, 300, 301, 404, 405, 410, 414, 501 and 308 qualify on status
                // alone; caching then depends only on the no-store checks below.
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_NO_CONTENT, HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_REQ_TOO_LONG, HttpURLConnection.HTTP_NOT_IMPLEMENTED, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD, 308 -> {
                    if (!response.cacheControl.noStore && !request.cacheControl.noStore) {
                        return true
                    }
                }
                // For 302 and 307, an Expires header, a max-age (OkHttp reports -1 when absent),
                // or a public or private directive is required first. For example, a 302 carrying
                // only max-age=60 passes, and then the no-store checks still apply.
                HttpURLConnection.HTTP_MOVED_TEMP, 307 -> {
                    // These codes can only be cached with the right response headers.
                    if ((response.headers.get("Expires") != null
                                || response.cacheControl.maxAgeSeconds != -1 || response.cacheControl.isPublic || response.cacheControl.isPrivate)) {
                        if (!response.cacheControl.noStore && !request.cacheControl.noStore) {
                            return true
                        }
                    }
                }
                else -> return false
            }

            return false
        }

        @JvmStatic
        fun checkNotNull(o: Any?, s: String) {
            if (o == null) {
                throw IllegalArgumentException(s)
            }
        }

        // Returns the key registered under this name, creating it on first use.
        @JvmStatic
        fun create(s: String?, css: ClassReference): Metadata.Key {
            var key: Metadata.Key?

            synchronized(Metadata.Key.keys) {
                key = Metadata.Key.keys[s!!]
                if (key == null) {
                    key = Metadata.Key(s, css)
                    Metadata.Key.keys[s] = key!!
                }
                check(key!!.type == css)
            }

            return key!!
        }

        @JvmStatic
        val <T : Any> KClass<T>.javaClass: Class<T>
            get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

        @JvmStatic
        val <T : Any> KClass<T>.javaObjectType: Class<T>
            get() {
                val javaClass = (this as ClassBasedDeclarationContainer).jClass

                if (javaClass.isPrimitive) {
                    // The void primitive maps to java.lang.Void. A primitive name not listed falls
                    // through and is returned unchanged.
                    when (javaClass.name) {
                        "boolean" -> return java.lang.Boolean::class.java as Class<T>
                        "char" -> return java.lang.Character::class.java as Class<T>
                        "byte" -> return java.lang.Byte::class.java as Class<T>
                        "short" -> return java.lang.Short::class.java as Class<T>
                        "int" -> return java.lang.Integer::class.java as Class<T>
                        "float" -> return java.lang.Float::class.java as Class<T>
                        "long" -> return java.lang.Long::class.java as Class<T>
                        "double" -> return java.lang.Double::class.java as Class<T>
                        "void" -> return java.lang.Void::class.java as Class<T>
                    }
                }

                return javaClass as Class<T>
            }

        /** Returns true if `this` is not a trailing continuation byte.  */
        @JvmStatic
        fun Byte.isNotTrailingByte(): Boolean {
            // UTF-8 continuation bytes are 0x80 to 0xBF, which as signed bytes are -128 to -65.
            // For example, 0xBF (-65) returns false, while 0xC0 (-64) and ASCII 'A' (65) return
            // true.
            return this > -65
        }
    }
}
