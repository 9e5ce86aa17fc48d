package unnamed;

/**
 * Receives a new integer value for a setting.
 */
public interface IntSettingListener {
    void onSettingChanged(int value);
}
