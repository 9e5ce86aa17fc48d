/*
 * Adapts xye callbacks to owner: each callback except a posts a task to owner.f, while a calls
 * owner.q directly on the calling thread.
 */
package unnamed;

public final class PlayerCallbackAdapter implements xye {
    public final an9 owner;

    public PlayerCallbackAdapter(an9 owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        this.owner.q();
    }

    @Override
    public final void onEnded() {
        this.owner.f.execute(new rm9(this));
    }

    @Override
    public final void onError(mye error) {
        an9 owner = this.owner;
        owner.f.execute(new pm9(owner, error));
    }

    @Override
    public final void onOutputFrameAvailableForRendering(long presentationTimeUs, boolean redrawn) {
        // These fields are written on the calling thread before the task is queued; u is only ever
        // set to true here.
        if (presentationTimeUs == 0) {
            this.owner.u = true;
        }
        this.owner.t = presentationTimeUs;
        this.owner.f.execute(new tm9(this, presentationTimeUs, redrawn));
    }

    @Override
    public final void onOutputFrameRateChanged(float frameRate) {
        this.owner.f.execute(new qm9(this, frameRate));
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        this.owner.f.execute(new sm9(this, width, height));
    }
}
