/*
 * Channel callback whose four event handlers only require a non-null channel and do nothing else.
 * Two listeners are equal when they hold the same owner reference, so listeners made separately
 * for one host compare and hash alike.
 */
package unnamed;

public final class ChannelListener implements ChannelCallback {
    
    public final ChannelHost owner;
    
    public ChannelListener(ChannelHost owner) {
        this.owner = owner;
    }
    
    @Override
    public void onChannelOpened(Channel2 channel) {
        NullChecks.requireNonNull(channel, "channel must not be null");
    }
    
    @Override
    public void onChannelClosed(Channel2 channel) {
        NullChecks.requireNonNull(channel, "channel must not be null");
    }
    
    @Override
    public void onInputClosed(Channel2 channel) {
        NullChecks.requireNonNull(channel, "channel must not be null");
    }
    
    @Override
    public void onOutputClosed(Channel2 channel) {
        NullChecks.requireNonNull(channel, "channel must not be null");
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class otherClass = other.getClass();
            // Compares the exact runtime class, then the owners by reference rather than by the
            // owner's equals.
            if (otherClass == ChannelListener.class) {
                ChannelListener otherListener = (ChannelListener) other;
                return this.owner == otherListener.owner;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Consistent with equals because the same owner reference always yields the same hash; a
        // null owner throws NullPointerException here.
        return this.owner.hashCode();
    }
}
