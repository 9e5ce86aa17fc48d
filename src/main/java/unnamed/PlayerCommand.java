package unnamed;

/** Control action that forwards popup, back and dismiss handling to the holder's playback controller. */
public final class PlayerCommand extends ControlAction {
  /**
   * owner is the holder whose playback controller receives every call; the context passed to super
   * may be a different holder.
   */
  public final ControlHolder owner;
  public PlayerCommand(ControlHolder holder, ControlHolder context) {
    super(context);
    this.owner = holder;
  }

  @Override public PopupShowable getPopup() {
    PopupProvider pp = owner.playback.popupPanel;
    return pp == null ? null : pp.createPopup();
  }
  /**
   * Back is always reported as handled, even when no popup is showing.
   */
  @Override public boolean handleBack() { owner.playback.dismissTopPopup(); return true; }
  @Override public boolean handleDismiss() {
    PlaybackController pb = owner.playback;
    // Returning false while a menu is open leaves the dismiss unhandled, so the panel is not
    // closed under the menu.
    if (pb.activeMenu != null) return false;
    pb.closePanel(); return true;
  }
}
