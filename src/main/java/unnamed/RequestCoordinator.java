/*
 * Pairs a primary load request with a backup that starts only after the primary fails, and acts as
 * a single LoadRequest toward its parent. Every state change runs under the shared lock, and both
 * states start as cleared. Children report success and failure through the ParentCoordinator
 * methods, which update the states and forward to the parent. Each permission check asks the
 * parent first.
 */
package unnamed;

public final class RequestCoordinator implements ParentCoordinator, LoadRequest {
    /**
     * Assigned after construction; begin, clear and the other calls use primary and backup without
     * null checks, so both must be set first.
     */
    public volatile LoadRequest primary;
    public volatile LoadRequest backup;
    // States: 1 running, 2 paused, 3 cleared, 4 succeeded, 5 failed
    public int primaryState = 3;
    public int backupState = 3;
    public final Object lock;
    public final ParentCoordinator parent;

    public RequestCoordinator(Object obj, ParentCoordinator parentCoordinator) {
        this.lock = obj;
        this.parent = parentCoordinator;
    }

    @Override // unnamed.ParentCoordinator
    public final boolean canSetImage(LoadRequest request) {
        boolean zCanSetImage;
        synchronized (this.lock) {
            ParentCoordinator parentCoordinator = this.parent;
            zCanSetImage = parentCoordinator == null || parentCoordinator.canSetImage(this);
        }
        return zCanSetImage;
    }

    @Override // unnamed.ParentCoordinator
    public final boolean canNotifyCleared(LoadRequest request) {
        boolean z;
        synchronized (this.lock) {
            ParentCoordinator parentCoordinator = this.parent;
            // Only the primary may report being cleared, and only if the parent allows it.
            z = (parentCoordinator == null || parentCoordinator.canNotifyCleared(this)) && request.equals(this.primary);
        }
        return z;
    }

    @Override // unnamed.LoadRequest
    public final void clear() {
        synchronized (this.lock) {
            // The primary is always cleared; the backup is cleared only if it has left state 3,
            // e.g. after a failover started it.
            this.primaryState = 3;
            this.primary.clear();
            if (this.backupState != 3) {
                this.backupState = 3;
                this.backup.clear();
            }
        }
    }

    @Override // unnamed.LoadRequest
    public final boolean isEquivalentTo(LoadRequest request) {
        if (!(request instanceof RequestCoordinator)) {
            return false;
        }
        RequestCoordinator requestCoordinator = (RequestCoordinator) request;
        // Equivalent only when both the primaries and the backups match pairwise.
        return this.primary.isEquivalentTo(requestCoordinator.primary) && this.backup.isEquivalentTo(requestCoordinator.backup);
    }

    @Override // unnamed.ParentCoordinator
    public final void onRequestFailed(LoadRequest request) {
        synchronized (this.lock) {
            // A backup failure is final and goes to the parent. A primary failure is not passed
            // up; it starts the backup once. For example, a primary failure sets primaryState 5,
            // backupState 1 and calls backup.begin(). A repeated primary failure while the backup
            // runs changes nothing more.
            if (request.equals(this.backup)) {
                this.backupState = 5;
                ParentCoordinator parentCoordinator = this.parent;
                if (parentCoordinator != null) {
                    parentCoordinator.onRequestFailed(this);
                }
                return;
            }
            this.primaryState = 5;
            if (this.backupState != 1) {
                this.backupState = 1;
                this.backup.begin();
            }
        }
    }

    @Override // unnamed.LoadRequest
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 3 && this.backupState == 3;
        }
        return z;
    }

    @Override // unnamed.ParentCoordinator
    public final boolean canNotifyStatusChanged(LoadRequest request) {
        boolean z;
        synchronized (this.lock) {
            ParentCoordinator parentCoordinator = this.parent;
            z = false;
            if (parentCoordinator == null || parentCoordinator.canNotifyStatusChanged(this)) {
                boolean equals;
                // Before a failover, only the primary may notify; after the primary fails, only
                // the backup may, and only once it has succeeded or failed.
                if (this.primaryState != 5) {
                    equals = request.equals(this.primary);
                } else if (request.equals(this.backup)) {
                    equals = this.backupState == 4 || this.backupState == 5;
                } else {
                    equals = false;
                }
                if (equals) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override // unnamed.ParentCoordinator
    public final void onRequestSuccess(LoadRequest request) {
        synchronized (this.lock) {
            // Success of either child sets that child's state and is always reported to the
            // parent.
            if (request.equals(this.primary)) {
                this.primaryState = 4;
            } else if (request.equals(this.backup)) {
                this.backupState = 4;
            }
            ParentCoordinator parentCoordinator = this.parent;
            if (parentCoordinator != null) {
                parentCoordinator.onRequestSuccess(this);
            }
        }
    }

    @Override // unnamed.LoadRequest
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            // True while either child runs, e.g. after a failover the backup alone keeps this
            // true.
            z = this.primaryState == 1 || this.backupState == 1;
        }
        return z;
    }

    @Override // unnamed.LoadRequest
    public final void begin() {
        synchronized (this.lock) {
            // Only the primary is started here, since the backup starts from onRequestFailed;
            // begin while the primary is already running does nothing.
            if (this.primaryState != 1) {
                this.primaryState = 1;
                this.primary.begin();
            }
        }
    }

    @Override // unnamed.ParentCoordinator
    public final boolean isAnyResourceSet() {
        boolean z;
        synchronized (this.lock) {
            z = this.primary.isAnyResourceSet() || this.backup.isAnyResourceSet();
        }
        return z;
    }

    @Override // unnamed.ParentCoordinator
    public final ParentCoordinator getRoot() {
        ParentCoordinator root;
        synchronized (this.lock) {
            ParentCoordinator parentCoordinator = this.parent;
            // Walks up to the topmost coordinator; without a parent, this coordinator is the root.
            root = parentCoordinator != null ? parentCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override // unnamed.LoadRequest
    public final boolean isResourceSet() {
        boolean z;
        synchronized (this.lock) {
            // A resource counts as set when either child reached state 4.
            z = this.primaryState == 4 || this.backupState == 4;
        }
        return z;
    }

    @Override // unnamed.LoadRequest
    public final void pause() {
        synchronized (this.lock) {
            // Only running children move to state 2; begin restarts only the primary, so a paused
            // backup stays at 2.
            if (this.primaryState == 1) {
                this.primaryState = 2;
                this.primary.pause();
            }
            if (this.backupState == 1) {
                this.backupState = 2;
                this.backup.pause();
            }
        }
    }

}
