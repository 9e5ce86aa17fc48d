/*
 * Holds one current value in an AtomicReference and pushes each change to registered observers,
 * each wrapped with its own executor. setListenerOn registers an ObserverWrapper under the lock,
 * then calls its update outside the lock. setValue swaps the value, bumps a version counter and,
 * if no thread is already dispatching, walks the task set calling update with that version. A
 * thread that changes the value during a pass only bumps the version, and the dispatching thread
 * repeats with the newer version. getFuture yields the current value, or a failed future when the
 * value is an ErrorWrapper2.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicValueHolder implements AsyncTaskProvider {
    /** Should only be accessed behind the {@link #lock}. */
    public final HashMap tasksByListener;

    /** Should only be accessed behind the {@link #lock}. */
    public final CopyOnWriteArraySet tasks;

    public final Object lock = new Object();

    /**
     * Should only be accessed behind the {@link #lock}.
     */
    public int version = 0;

    public final AtomicReference value;
    /**
     * True while one thread runs the notification loop, so concurrent setValue calls never start a
     * second loop; it is read and written only inside the lock.
     */
    public boolean dispatching = false;

    public AtomicValueHolder(Object initialValue) {
        this.tasksByListener = new HashMap();
        this.tasks = new CopyOnWriteArraySet();
        this.value = new AtomicReference(initialValue);
    }

    @Override
    public final ListenableFuture2 getFuture() {
        Object obj = this.value.get();
        // An ErrorWrapper2 stored as the value stands for an error state, and its error becomes
        // the cause of the failed future.
        if (obj instanceof ErrorWrapper2) {
            ErrorWrapper2 errorWrapper = (ErrorWrapper2) obj;
            return new FailedFuture(errorWrapper.error);
        } else {
            return FutureUtils.immediateFuture(obj);
        }
    }

    @Override
    public final void setListener(EventListener observerListener) {
        synchronized (this.lock) {
            // Only removes any existing registration for this listener; no new wrapper is added.
            this.removeListenerLocked(observerListener);
        }
    }

    @Override
    public final void setListenerOn(Executor executor, EventListener observerListener) {
        ObserverWrapper wrapper;
        synchronized (this.lock) {
            this.removeListenerLocked(observerListener);
            wrapper = new ObserverWrapper(this.value, executor, observerListener);
            this.tasksByListener.put(observerListener, wrapper);
            this.tasks.add(wrapper);
        }
        // Called after the lock is released, so the wrapper's work cannot block other threads that
        // set values or register listeners.
        wrapper.update(0);
    }

    /**
     * Must be called behind {@link #lock}.
     */
    public final void removeListenerLocked(EventListener observerListener) {
        ObserverWrapper wrapper = (ObserverWrapper) this.tasksByListener.remove(observerListener);
        if (wrapper != null) {
            // Marked inactive because a dispatch pass may still reach this wrapper through an
            // iterator snapshot taken before the removal.
            wrapper.active.set(false);
            this.tasks.remove(wrapper);
        }
    }

    public final void setValue(Object newValue) {
        int currentVersion;
        Iterator iterator;
        synchronized (this.lock) {
            Object oldValue = this.value.getAndSet(newValue);
            // Equal values, including two nulls, are a no-op: no version bump and no notification.
            if (Objects.equals(oldValue, newValue)) {
                return;
            }

            this.version++;
            currentVersion = this.version;
            // Another thread is mid-dispatch; the bumped version makes that thread run another
            // pass, so this call returns without notifying anyone.
            if (this.dispatching) {
                return;
            }
            this.dispatching = true;
            iterator = this.tasks.iterator();
        }

        // Example: thread A sets X (version 1) and starts notifying; thread B sets Y (version 2)
        // and returns at once; A finishes its pass, sees 2 != 1, and runs again with version 2.
        while (true) {
            if (iterator.hasNext()) {
                ObserverWrapper wrapper = (ObserverWrapper) iterator.next();
                wrapper.update(currentVersion);
                continue;
            }

            synchronized (this.lock) {
                // Stop once no newer value arrived during this pass; otherwise notify again.
                if (this.version == currentVersion) {
                    this.dispatching = false;
                    return;
                }
                // A fresh iterator picks up listeners registered since the previous pass.
                iterator = this.tasks.iterator();
                currentVersion = this.version;
            }
        }
    }
}
