package unnamed;

/**
 * The name some settings screens use for PermissionCallbacks.
 */
public interface PermissionResultCallbacks extends PermissionCallbacks {
}
