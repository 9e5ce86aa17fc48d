package unnamed;

/**
 * Makes the popup window non touch-modal.
 */
public abstract class TouchModalUtil {
    /**
     * Only touch modality changes; other popup settings stay as they are.
     */
    public static void disableTouchModal(AppPopupWindow popupWindow) {
        popupWindow.setTouchModal(false);
    }
}
