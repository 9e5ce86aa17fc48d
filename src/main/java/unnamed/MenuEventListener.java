package unnamed;

/** An open menu keeps the button in full view; once it closes the collapse timer restarts. */
public final class MenuEventListener implements AutoHideTarget {
    public final FloatingFab fab;

    public MenuEventListener(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void onTouchStart() {
        this.fab.restoreAlpha();
    }

    @Override
    public final void onTouchEnd() {
        this.fab.scheduleAutoCollapse();
    }
}
