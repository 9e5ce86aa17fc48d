/*
 * Runs one of many unrelated small tasks, chosen by the integer id given at construction, using
 * two untyped slots (this$0 and val$fn) that each case casts to its own types. The cases open a
 * socket-client manager's engine and send engine packets, send byte buffers over TCP or UDP, show
 * toasts, measure a floating menu item, save a captured bitmap to the media store, wrap
 * thread-pool work, resume coroutines, drain a limited dispatcher and return bitmaps to a pool.
 * Instances are handed to threads, timers, handlers or view posts, and the slots are only read
 * when run() executes, so a mismatched id and slot type fails then as a ClassCastException. Some
 * cases build further instances, as case 15 builds a case-14 instance that holds it as owner.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.util.ListenerSet;

import com.applovin.impl.k3$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.SettingsFragment$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.fab.FloatingActionMenu;
import com.selvitro.recorderengine.ScreenRecordService;
import com.selvitro.recorderengine.fab.FloatingActionMenu$Item;
import com.selvitro.shader.fragments.VideoFragment;
import com.budiyev.android.codescanner.Point;
import com.bumptech.glide.load.engine.executor.GlideExecutor$DefaultThreadFactory;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;
import io.socket.client.Manager;
import io.socket.client.Socket;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.client.Transport;
import io.socket.engineio.client.Transport$ReadyState;
import io.socket.engineio.client.transports.Polling;
import io.socket.engineio.client.transports.PollingXHR;
import io.socket.engineio.client.transports.WebSocket;
import io.socket.engineio.parser.Parser;
import io.socket.thread.EventThread;
import io.socket.utf8.UTF8Exception;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.android.HandlerContext;

import me.drakeet.support.toast.ToastCompat;

import okhttp3.ConnectionPool;
import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

import okio.ByteString;

import org.json.JSONArray;
import org.osmdroid.tileprovider.BitmapPool;
import org.osmdroid.tileprovider.ReusableBitmapDrawable;

public final class Manager$1 implements Runnable {
    // selects which of the merged tasks run() performs
    public final int $r8$classId;
    /**
     * Owner or main target of the task; its type depends on $r8$classId, for example the Manager
     * in case 0, a java.net.Socket in case 1 or the Polling transport in case 15.
     */
    public Object this$0;
    /**
     * Argument of the task; cases 5 and 26 overwrite it while running (the flipped bitmap, the
     * next queued task), so an instance is not reusable for its original argument.
     */
    public Object val$fn;

    /**
     * Argument order is id, owner, argument; the four-argument overload below takes them in a
     * different order.
     */
    public Manager$1(int classId, Object owner, Object arg) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$fn = arg;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0: {
                // Opens the manager's engine connection, and does nothing when the manager is
                // already OPEN or OPENING, so repeated posts of this task are harmless.
                Manager manager = (Manager) this$0;
                URI uri = manager.uri;
                final java.util.LinkedList subs = manager.subs;
                Logger logger = Manager.logger;
                final Level level = Level.FINE;
                if (logger.isLoggable(level)) {
                    logger.fine("readyState " + manager.readyState);
                }
                Manager$ReadyState readyState = manager.readyState;
                if (readyState == Manager$ReadyState.OPEN || readyState == Manager$ReadyState.OPENING) {
                    return;
                }
                if (logger.isLoggable(level)) {
                    logger.fine("opening " + uri);
                }
                // A fresh engine is built from the URI and options on every open and stored on the
                // manager before any listener is attached.
                final Manager$Engine engine = new Manager$Engine(uri, manager.opts);
                final Manager self = manager;
                manager.engine = engine;

                final Manager$Engine socket = manager.engine;
                // The state moves to OPENING before listeners are added, so a second run of this
                // task returns at the guard above instead of opening a second engine.
                manager.readyState = Manager$ReadyState.OPENING;
                manager.skipReconnect = false;

                socket.on("transport", new Manager$2(manager, 1));

                Manager$1$2 onOpen = new Manager$1$2(this, manager, 0);
                socket.on("open", onOpen);
                // Each listener is wrapped with its event name in an On$1 handle, which is later
                // kept in subs, the manager's list of handles.
                On$1 openSub = new On$1(socket, "open", onOpen);
                Manager$1$2 onError = new Manager$1$2(this, manager, 1);
                socket.on("error", onError);
                On$1 errorSub = new On$1(socket, "error", onError);

                // A negative timeout disables the timer; zero or more schedules it. For _timeout
                // 20000 the Manager$1$4 task fires 20 seconds later, holding the open handle, the
                // engine and the manager.
                if (manager._timeout >= 0) {
                    final long timeout = manager._timeout;
                    logger.fine(String.format("connection attempt will timeout after %d", timeout));

                    final Timer timeoutTimer = new Timer();
                    timeoutTimer.schedule(new Manager$1$4(timeout, openSub, socket, self), timeout);

                    // The timer is wrapped in a handle and kept in subs so that destroying the
                    // handles also cancels the pending timeout.
                    subs.add(new TimerCancelHandle(timeoutTimer, 1));
                }

                subs.add(openSub);
                subs.add(errorSub);

                // The engine task is posted to the event thread last, after the transport, open
                // and error listeners and the timeout are in place, so events it raises find them
                // registered.
                EventThread.exec(new io.socket.engineio.client.Socket$2(socket, 0));
                return;
            }
            case 1: {
                // Frames one payload on a TCP stream: int 4, the UTF string "#@@#", the payload
                // length, the UTF string "-@@-", then the bytes. A 1000-byte array sends 4 + 6 + 4
                // + 6 header bytes plus 1000, 1020 in total.
                byte[] txArray = (byte[]) val$fn;
                java.net.Socket sock = (java.net.Socket) this$0;
                // Raises the priority of whichever thread runs this task to the audio level.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                // The DataOutputStream is never closed, because closing it would close the
                // socket's stream and end later sends.
                DataOutputStream dos = null;

                if (sock != null) {
                    try {
                        // A null or already closed socket sends nothing; the payload is dropped
                        // without an error.
                        if (!sock.isClosed()) {
                            OutputStream os = sock.getOutputStream();
                            dos = new DataOutputStream(os);
                            dos.writeInt(4);
                            dos.writeUTF("#@@#");
                            dos.writeInt(txArray.length);
                            dos.writeUTF("-@@-");
                            dos.flush();
                            dos.write(txArray);
                            dos.flush();
                        }
                    }
                    catch (SocketException e1) {
                        // A SocketException closes the socket, so every later run of this case
                        // sees isClosed() and skips the write.
                        Log.e("BVRUltimateTAG", e1.toString());
                        try {
                            sock.close();
                        }
                        catch (java.io.IOException ex) {
                            Log.e("BVRUltimateTAG", ex.toString());
                        }
                    }
                    catch (Exception e1) {
                        Log.e("BVRUltimateTAG", e1.toString());
                    }
                }
                break;
            }
            case 2: {
                // Sends the array as a single UDP datagram to port 2417. The ListenerSet fields
                // are reused as storage: listeners holds the DatagramSocket and
                // iterationFinishedEvent holds the host name.
                DatagramSocket clientSocket = null;
                byte[] txArray2 = (byte[]) val$fn;
                DatagramPacket packet;

                try {
                    clientSocket = (DatagramSocket) ((ListenerSet) this$0).listeners;

                    // Nothing is sent when either the socket or the payload is null.
                    if (clientSocket != null && txArray2 != null) {
                        // The host name is resolved on every send; a failed lookup is printed and
                        // the datagram is dropped.
                        java.net.InetAddress address = InetAddress.getByName((String) ((ListenerSet) this$0).iterationFinishedEvent);
                        packet = new DatagramPacket(txArray2, txArray2.length, address, 2417);
                        clientSocket.send(packet);
                    }
                }
                catch (UnknownHostException e1) {
                    e1.printStackTrace();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            }
            case 3: {
                // Shows a short toast with the message in val$fn using the service's stored
                // context.
                String toastMessage = (String) val$fn;

                try {
                    ToastCompat toast;
                    final ScreenRecordService context = ((ScreenRecordService) this$0).mContext;
                    // Only on API level 25 the toast goes through ToastCompat with a bad-token
                    // listener that carries the same message; every other level uses the platform
                    // Toast.
                    if (Build.VERSION.SDK_INT == 25)
                    {
                        toast = ToastCompat.makeText(context, toastMessage, Toast.LENGTH_SHORT);
                        toast.setBadTokenListener(new SettingsFragment$$ExternalSyntheticLambda0(this, toastMessage));
                        toast.show();
                    }
                    else
                    {
                        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    // Any failure while building or showing the toast goes to the service's error
                    // log instead of propagating.
                    ScreenRecordService.AppendLogError(e.toString());
                }

                break;
            }
            case 4: {
                Object it = val$fn;
                // Waits until the menu item's view has been measured, then caches its size.
                View myView = ((FloatingActionMenu$Item) it).view;

                try {
                    if (myView.getMeasuredWidth() == 0) {
                        // A width of 0 means no layout pass yet, so the same runnable is posted
                        // back to the view and the check repeats on a later frame.
                        myView.post(this);
                    } else {
                        ((FloatingActionMenu$Item) it).width = myView.getMeasuredWidth();
                        ((FloatingActionMenu$Item) it).height = myView.getMeasuredHeight();
                        // After caching width and height, the item's alpha is applied and the view
                        // is removed from its current container.
                        myView.setAlpha(((FloatingActionMenu$Item) it).alpha);
                        ((FloatingActionMenu) this$0).removeViewFromCurrentContainer(myView);
                    }
                }
                catch (Exception e1)
                {
                    ExceptionLogger.logException(e1, new StringBuilder("FloatingActionMenu::run::"), "BVRUltimateTAG");
                }

                break;
            }
            case 5: {
                // Saves the bitmap in val$fn as a JPEG under Pictures/KVRD through the MediaStore
                // and shows the file name in a toast.
                VideoFragment fragment = (VideoFragment) this$0;

                try {
                    ContentValues cvImage = new ContentValues();
                    String subPath = Environment.DIRECTORY_PICTURES + File.separator + "KVRD";
                    String filename = VideoFragment.getImageFileName(fragment);
                    cvImage.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                    cvImage.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                    // RELATIVE_PATH is only set on Android Q and later; earlier levels get only
                    // the display name and MIME type.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                    {
                        cvImage.put(MediaStore.Images.Media.RELATIVE_PATH, subPath);
                    }

                    ContentResolver cr = fragment.mContext.getContentResolver();

                    Uri imageUri = null;

                    try
                    {
                        // If insert returns null, openOutputStream below fails and the outer catch
                        // logs it, so nothing is written.
                        imageUri = cr.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), cvImage);
                    }
                    catch (Exception e)
                    {
                        Log.e("BVRUltimateTAG", e.toString());

                        try
                        {
                            if (imageUri != null)
                            {
                                cr.delete(imageUri, null, null);
                            }
                        }
                        catch (Exception ex)
                        {
                            Log.e("BVRUltimateTAG", ex.toString());
                        }
                        return;
                    }

                    try
                    {
                        OutputStream imageOutStream = cr.openOutputStream(imageUri);
                        // The bitmap is flipped first and the flipped copy replaces val$fn before
                        // it is compressed at JPEG quality 97.
                        val$fn = VideoFragment.FlipBitmap((Bitmap) val$fn);
                        ((Bitmap) val$fn).compress(Bitmap.CompressFormat.JPEG, 97, imageOutStream);

                        imageOutStream.flush();
                        imageOutStream.close();

                        // The toast reads "Captured:" followed by the generated file name, with no
                        // space between them.
                        String Message = "Captured:".concat(filename);
                        try
                        {
                            Toast.makeText(fragment.mContext, Message, Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e)
                        {
                            e.toString();
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                }
                catch (Exception e)
                {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                break;
            }
            case 6:
                // Runs the scanner's finishing step at once on the current thread with the given
                // Point, rather than posting it.
                new FinishInitializationTask((QrCodeScanner) this$0, (Point) val$fn).run();
                break;
            case 7: {
                // Wraps a thread-pool runnable: the wrapped runnable's throwables are caught here,
                // so they never reach the thread's uncaught handler.
                GlideExecutor$DefaultThreadFactory gexecutor = (GlideExecutor$DefaultThreadFactory) this$0;
                if (gexecutor.preventNetworkOperations) {
                    // When preventNetworkOperations is set, any network access on this thread
                    // kills the process through StrictMode penaltyDeath.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) val$fn).run();
                } catch (Throwable throwable) {
                    // The throwable is only logged when the GlideExecutor tag allows ERROR;
                    // otherwise it is swallowed silently.
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                    }
                }
                break;
            }
            case 8: {
                // Must run on the main thread, which assertMainThread enforces before any state
                // changes.
                HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();
                Util.assertMainThread();
                // Once the first frame has been drawn, hardware bitmap configs are allowed, the
                // first-frame flag is set, the draw listener in val$fn is removed and pending
                // activities are cleared.
                hardwareConfigState.isHardwareConfigAllowedByAppState.set(true);
                ((FirstFrameWaiter$1) this$0).this$0.isFirstFrameSet = true;
                ((FirstFrameWaiter$1) this$0).val$view.getViewTreeObserver().removeOnDrawListener((FirstFrameWaiter$1) val$fn);

                ((FirstFrameWaiter$1) this$0).this$0.pendingActivities.clear();
                break;
            }
            case 9: {
                // Sends an acknowledgement for a received event at most once; the shared
                // one-element array val$sent records that it was sent.
                Object[] dataArray = (Object[]) val$fn;

                boolean[] sent = ((Socket$7) this$0).val$sent;
                if (!sent[0]) {
                    // The flag is set before the packet is built, so later calls for the same ack
                    // do nothing, even if building the packet throws.
                    sent[0] = true;
                    Logger log = Socket.logger;

                    if (log.isLoggable(Level.FINE)) {
                        Object[] loggedArgs = dataArray;
                        if (loggedArgs.length == 0) {
                            // An empty argument list is logged as null rather than as an empty
                            // array.
                            loggedArgs = null;
                        }
                        log.fine(String.format("sending ack %s", loggedArgs));
                    }

                    JSONArray array = new JSONArray();
                    for (Object item : dataArray) {
                        array.put(item);
                    }

                    // Packet type 3 carries the arguments in a JSONArray and the id of the event
                    // being acknowledged.
                    io.socket.parser.Packet packet2 = new io.socket.parser.Packet(3, array);
                    packet2.id = ((Socket$7) this$0).val$id;
                    ((Socket$7) this$0).val$self.packet$1(packet2);
                }
                break;
            }
            case 10: {
                io.socket.engineio.client.Socket socket = (io.socket.engineio.client.Socket) this$0;
                String txMessage = (String) val$fn;
                // Cases 10 and 11 send a "message" packet with no completion callback; case 10
                // carries a String and case 11 a byte array.
                socket.sendPacket(new io.socket.engineio.parser.Packet("message", txMessage), null);
                break;
            }
            case 11: {
                io.socket.engineio.client.Socket socket2 = (io.socket.engineio.client.Socket) this$0;
                byte[] txMessage2 = (byte[]) val$fn;
                socket2.sendPacket(new io.socket.engineio.parser.Packet("message", txMessage2), null);
                break;
            }
            case 12: {
                final Emitter self = (io.socket.engineio.client.Socket) val$fn;
                final Emitter.Listener[] listeners = (Emitter.Listener[]) this$0;
                // The same listener is registered once for "upgrade" and once for "upgradeError",
                // so whichever outcome happens invokes it.
                self.once("upgrade", listeners[0]);
                self.once("upgradeError", listeners[0]);
                break;
            }
            case 13: {
                Transport transport = (Transport) this$0;
                // Packets are written only while the transport is OPEN; any other state skips the
                // write.
                if (transport.readyState == Transport$ReadyState.OPEN) {
                    try {
                        if (false) {
                            throw (UTF8Exception) null;
                        }
                        transport.write((io.socket.engineio.parser.Packet[]) val$fn);
                    } catch (UTF8Exception e) {
                        _UtilJvmKt$$ExternalSyntheticLambda0.m(e);
                    }
                } else {
                    k3$$ExternalSyntheticLambda0.m("Transport not open");
                }
                break;
            }
            case 14:
                // Final step of a pause: marks the Polling in val$fn PAUSED and runs the callback
                // held in the val$fn of the case-15 instance stored in this$0.
                Polling.logger.fine("paused");
                ((Polling) val$fn).readyState = Transport$ReadyState.PAUSED;
                ((Manager$11$1) ((Manager$1) this$0).val$fn).run();
                break;
            case 15: {
                // Pauses a polling transport, delaying the case-14 step until any running poll or
                // write completes.
                final Polling self = (Polling) this$0;
                self.readyState = Transport$ReadyState.PAUSED;
                Manager$1 onPause = new Manager$1(14, this, self);
                boolean polling = self.polling;
                // The shared total counts pending waits: for example, while polling with a write
                // in progress it reaches 2, and both "pollComplete" and "drain" get a one-time
                // listener holding onPause.
                if (polling || !self.writable) {
                    int[] total = new int[] { 0 };

                    if (polling) {
                        Polling.logger.fine("we are currently polling - waiting to pause");
                        total[0]++;
                        self.once("pollComplete", new Polling$1$2(total, onPause, 0));
                    }
                    if (!self.writable) {
                        Polling.logger.fine("we are currently writing - waiting to pause");
                        total[0]++;
                        self.once("drain", new Polling$1$2(total, onPause, 1));
                    }
                } else {
                    // When neither a poll nor a write is pending, the pause completes at once on
                    // this thread.
                    onPause.run();
                }
                break;
            }
            case 16: {
                PollingXHR$1 self2 = (PollingXHR$1) this$0;
                Object[] args = (Object[]) val$fn;
                // Re-emits the first argument, the response headers, on the polling transport.
                self2.val$self.emit("responseHeaders", args[0]);
                break;
            }
            case 17: {
                final Object[] args2 = (Object[]) val$fn;
                // The first argument becomes the cause only if it is an Exception; otherwise the
                // "xhr post error" is emitted with a null cause.
                Exception err = args2.length > 0 && args2[0] instanceof Exception ? (Exception) args2[0] : null;
                Emitter self = ((PollingXHR$1) this$0).val$self;
                Logger poll_logger = PollingXHR.logger;
                self.emit("error", new EngineIOException("xhr post error", err));
                break;
            }
            case 18: {
                Polling self = ((PollingXHR$1) this$0).val$self;
                Object[] args = (Object[]) val$fn;
                // Passes received data to the transport by type: a String or a byte array; null,
                // missing or other types are ignored.
                Object data = args.length > 0 ? args[0] : null;
                if (data instanceof String) {
                    self._onData((String) data);
                } else if (data instanceof byte[]) {
                    self._onData((byte[]) data);
                }
                break;
            }
            case 19: {
                final Object[] argsObject = (Object[]) val$fn;
                // Same as case 17 but labels the error "xhr poll error".
                Exception e = (argsObject.length > 0 && argsObject[0] instanceof Exception) ? (Exception) argsObject[0] : null;
                Emitter self = ((PollingXHR$1) this$0).val$self;
                Logger poll_logger2 = PollingXHR.logger;
                self.emit("error", new EngineIOException("xhr poll error", e));
                break;
            }
            case 20: {
                // ConnectionPool.delegate is used here to hold the WebSocket transport for cases
                // 20 to 23.
                WebSocket websocket = (WebSocket) ((ConnectionPool) this$0).delegate;
                TreeMap<String, java.util.List<String>> key = (TreeMap<String, java.util.List<String>>) val$fn;

                // Headers are emitted first, then the state becomes OPEN and writable before
                // "open" is emitted, so open listeners see a writable transport.
                websocket.emit("responseHeaders", key);
                websocket.readyState = Transport$ReadyState.OPEN;
                websocket.writable = true;
                websocket.emit("open");
                break;
            }
            case 21: {
                WebSocket websocket2 = (WebSocket) ((ConnectionPool) this$0).delegate;
                String str2 = (String) val$fn;
                // Text frames are decoded with the second decodePacket argument false; binary
                // frames in case 22 are first copied out of the ByteString.
                websocket2.emit("packet", Parser.decodePacket(str2, false));
                break;
            }
            case 22: {
                WebSocket websocket3 = (WebSocket) ((ConnectionPool) this$0).delegate;
                byte[] str3 = ((ByteString) val$fn).toByteArray();
                websocket3.emit("packet", Parser.decodePacket(str3));
                break;
            }
            case 23: {
                WebSocket websocket4 = (WebSocket) ((ConnectionPool) this$0).delegate;
                Exception ex = (Exception) val$fn;
                Logger log2 = WebSocket.logger;
                // Wraps the websocket failure as the cause of an EngineIOException and emits it as
                // "error".
                websocket4.emit("error", new EngineIOException("websocket error", ex));
                break;
            }
            case 24:
                ((CancellableContinuationImpl) this$0).resumeUndispatched((ExecutorCoroutineDispatcherImpl) val$fn);
                break;
            case 25:
                ((CancellableContinuationImpl) val$fn).resumeUndispatched((HandlerContext) this$0);
                break;
            case 26: {
                int i = 0;
                // Runs queued tasks in a loop on this worker instead of dispatching each one
                // separately.
                kotlinx.coroutines.internal.LimitedDispatcher self5 = (kotlinx.coroutines.internal.LimitedDispatcher) this$0;
                CoroutineDispatcher sched = self5.dispatcher;
                do {
                    try
                    {
                        ((Runnable) this.val$fn).run();
                    }
                    catch (Throwable t)
                    {
                        // A task's throwable goes to the coroutine exception handler with an empty
                        // context, and the loop continues with the next task.
                        kotlinx.coroutines.JobKt.handleCoroutineException(t, kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
                    }

                    // A null task means the queue is empty and the worker has been released, which
                    // ends the loop.
                    Runnable task = self5.obtainTaskOrDeallocateWorker();
                    if (task == null) {
                        break;
                    }
                    val$fn = task;
                    i++;

                    // After 16 tasks, if the underlying dispatcher requires dispatching, this
                    // runnable is re-dispatched and returns so other work can run; otherwise the
                    // loop continues and the counter keeps growing.
                    if (i < 16 || !sched.isDispatchNeeded(self5))
                    {
                        continue;
                    }

                    sched.dispatch(self5, this);
                    return;

                } while (true);
                break;
            }
            default: {
                // Returns a bitmap to the pool when its drawable is a ReusableBitmapDrawable and
                // tryRecycle hands one back.
                BitmapPool pool = (BitmapPool) this$0;
                Drawable vdPoolItem = (Drawable) val$fn;
                if (vdPoolItem != null && vdPoolItem instanceof ReusableBitmapDrawable)
                {
                    Bitmap bitmap = ((ReusableBitmapDrawable) vdPoolItem).tryRecycle();
                    // Only non-recycled, mutable bitmaps with a known config are pooled; anything
                    // else is left to be discarded.
                    if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable() && bitmap.getConfig() != null)
                    {
                        // Additions happen under the pool's lock, so concurrent returns to the
                        // pool do not interleave.
                        synchronized (pool.mPool)
                        {
                            pool.mPool.addLast(bitmap);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Leaves both slots null; with id 1, run() finds no socket and does nothing.
     */
    public Manager$1() {
        this.$r8$classId = 1;
    }

    // the boolean only tells this overload apart; it is not used
    public Manager$1(Object arg, boolean flag, Object owner, int classId) {
        // Same fields as the main constructor, taking the argument first and the id last.
        this.$r8$classId = classId;
        this.val$fn = arg;
        this.this$0 = owner;
    }
}
