/*
 * A set of unrelated static helpers, exposed to Java through @JvmStatic and @JvmField on a
 * companion object. They cover parcel reading, array slices, dialog visibility, asset text, HTTP
 * method rules, zoom ordering, layout suppression, pooling release and a
 * Deferred-to-ListenableFuture bridge. The only shared state is public nullable caches filled by
 * reflection on Location on first use, plus a flag that disables a layout call after it fails
 * once. None of this state is synchronized.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder
import androidx.transition.ViewGroupUtils.Api29Impl
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.selvitro.BVRUltimate.R
import com.google.common.util.concurrent.ListenableFuture
import io.socket.global.Global
import kotlinx.coroutines.Deferred
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Field

abstract class HttpMethod {
    companion object
    {
        @JvmField
        var shouldIgnorePerformancePoints: Boolean? = null

        /**
         * Reads a presence flag from [parcel] and, if set, creates the value with [creator].
         */
        @JvmStatic
        @JvmName("_access\$000")
        fun readNullable(parcel: Parcel, creator: Parcelable.Creator<*>): Any?
        {
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        // Compares array[offset until offset+length] with other element by element using equals. A
        // length that differs from other.size returns false before any element is read. For
        // example, [a,b,c,d] with offset 1 and length 2 matches [b,c].
        @JvmStatic
        @JvmName("_access\$subarrayContentEquals")
        fun subarrayContentEquals(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            other: List<*>): Boolean
        {
            if (length != other.size)
                return false

            for (index in 0 until length)
            {
                if (array[offset + index] != other[index])
                    return false
            }
            return true
        }

        // Prints "(this Collection)" for an element that is the same object as thisCollection, so
        // a self-containing list does not recurse. The builder reserves three characters per
        // element plus the brackets, so length 2 reserves 8.
        @JvmStatic
        @JvmName("_access\$subarrayContentToString")
        fun subarrayContentToString(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            thisCollection: AbstractMutableList<*>): String
        {
            val sb = StringBuilder(length * 3 + 2)
            sb.append("[")
            for (index in 0 until length)
            {
                if (index > 0)
                    sb.append(", ")

                val item = array[offset + index]
                if (item === thisCollection)
                    sb.append("(this Collection)")
                else
                    sb.append(item)
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        fun shouldBeVisible(buttons: DialogActionButtonLayout?): Boolean
        {
            // A null layout counts as hidden.
            if (buttons == null)
                return false

            return buttons.visibleButtons.isNotEmpty() || Global.isVisible(buttons.checkBoxPrompt)
        }

        // Rejoins the lines with "\n", so a final newline is always added. For example, "a\r\nb"
        // becomes "a\nb\n", and an empty asset gives "".
        @JvmStatic
        @Throws(IOException::class)
        fun getStringFromFileInAssets(context: Context, file: String): String
        {
            val stream = context.assets.open(file)
            val reader = BufferedReader(InputStreamReader(stream))
            val sb = StringBuilder()
            var line: String? = null
            // The lambda assigns the next line and returns it, so the loop ends when readLine
            // gives null at end of stream.
            while ({ line = reader.readLine(); line }() != null)
            {
                sb.append(line + "\n")
            }
            stream.close()
            return sb.toString()
        }


        @JvmField
        var sHasBearingAccuracyMask: Int? = null

        // Reads the static mask from Location once and caches it. If the lookup throws, the cache
        // stays null, so the next call retries. The speed and vertical getters below follow the
        // same pattern.
        @JvmStatic
        fun getHasBearingAccuracyMask(): Int
        {
            if (sHasBearingAccuracyMask == null)
            {
                val field = Location::class.java.getDeclaredField("HAS_BEARING_ACCURACY_MASK")
                field.setAccessible(true)
                sHasBearingAccuracyMask = field.getInt(null)
            }

            return sHasBearingAccuracyMask!!
        }

        @JvmField
        var sHasSpeedAccuracyMask: Int? = null

        @JvmStatic
        fun getHasSpeedAccuracyMask(): Int
        {
            if (sHasSpeedAccuracyMask == null)
            {
                val field = Location::class.java.getDeclaredField("HAS_SPEED_ACCURACY_MASK")
                field.setAccessible(true)
                sHasSpeedAccuracyMask = field.getInt(null)
            }

            return sHasSpeedAccuracyMask!!
        }

        @JvmField
        var sHasVerticalAccuracyMask: Int? = null

        @JvmStatic
        fun getHasVerticalAccuracyMask(): Int
        {
            if (sHasVerticalAccuracyMask == null)
            {
                val field = Location::class.java.getDeclaredField("HAS_VERTICAL_ACCURACY_MASK")
                field.setAccessible(true)
                sHasVerticalAccuracyMask = field.getInt(null)
            }

            return sHasVerticalAccuracyMask!!
        }

        @JvmField
        var sFieldsMaskField: Field? = null

        // Looks up the private mFieldsMask Field once, makes it accessible, and reuses it for any
        // Location instance. It throws NoSuchFieldException if the field is absent.
        @SuppressLint("SoonBlockedPrivateApi")
        @JvmStatic
        fun getFieldsMaskField(): Field?
        {
            if (sFieldsMaskField == null)
            {
                sFieldsMaskField = Location::class.java.getDeclaredField("mFieldsMask")
                sFieldsMaskField!!.setAccessible(true)
            }
            return sFieldsMaskField
        }

        @JvmStatic
        fun resetRange(
            array: Array<Any?>,
            fromIndex: Int,
            toIndex: Int) {
            // toIndex is exclusive, and fromIndex >= toIndex does nothing.
            for (index in fromIndex until toIndex) array[index] = null
        }

        /**
         * Returns true if an HTTP request for [method] is permitted to include a request body.
         */
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean
        {
            // The match is case-sensitive, so every method other than exactly "GET" or "HEAD",
            // even "get", returns true.
            return !method.equals("GET") && !method.equals("HEAD")
        }

        /**
         * Returns true if [method] invalidates the cache.
         */
        @JvmStatic
        fun invalidatesCache(method: String): Boolean
        {
            return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE")
        }

        // Equal values fail, because the ordering must be strict. The min/med check runs first, so
        // min 3, med 2, max 1 reports only the minimum-zoom message.
        @JvmStatic
        fun checkZoomLevels(
            min: Float,
            med: Float,
            max: Float
        ) {
            if (min >= med)
            {
                throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
            } else if (med >= max)
            {
                throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
            }
        }


        // Set to false once the fallback call below throws NoSuchMethodError.
        @JvmField
        var sTryHiddenSuppressLayout = true

        @JvmStatic
        fun suppressLayout(viewGroup: ViewGroup, suppress: Boolean) {
            // Below API 29 the same call is attempted, and after one NoSuchMethodError it is never
            // attempted again in this process. Other exceptions propagate.
            if (Build.VERSION.SDK_INT >= 29) {
                Api29Impl.suppressLayout(viewGroup, suppress)
            } else if (sTryHiddenSuppressLayout) {
                try {
                    Api29Impl.suppressLayout(viewGroup, suppress)
                } catch (e: NoSuchMethodError) {
                    sTryHiddenSuppressLayout = false
                }
            }
        }

        /**
         * Notifies the pooling-container listeners of [v] and all its descendants, most recently added first.
         */
        @JvmStatic
        fun callPoolingContainerOnRelease(v: View) {
            // allViews includes v itself. A missing holder is created and stored as a tag, so
            // afterwards every view in the tree carries one.
            v.allViews.forEach {
                val holder = (it.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?)
                    ?: PoolingContainerListenerHolder().also { created ->
                        it.setTag(R.id.pooling_container_listener_holder_tag, created)
                    }
                for (index in holder.listeners.lastIndex downTo 0) {
                    holder.listeners[index].onRelease()
                }
            }
        }

        // Cancelling the future cancels the Deferred, and the Deferred's completion sets the
        // future's value or exception.
        @JvmStatic
        @JvmName("asListenableFuture\$default")
        fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
            completer.addCancellationListener(
                {
                    cancel()
                },
                { runnable -> runnable.run() }
            )

            invokeOnCompletion {
                // getCompleted rethrows the Deferred's failure, including CancellationException
                // when it was cancelled, and the catch forwards it to setException.
                try {
                    @Suppress("EXPERIMENTAL_API_USAGE")
                    completer.set(getCompleted())
                } catch (throwable: Throwable) {
                    completer.setException(throwable)
                }
            }
            "Deferred.asListenableFuture"
        }
    }
}
