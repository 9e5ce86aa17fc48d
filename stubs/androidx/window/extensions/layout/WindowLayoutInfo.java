// Stand-in for the device-provided window extensions' WindowLayoutInfo (androidx.window.extensions, not served).
package androidx.window.extensions.layout;

public final class WindowLayoutInfo {
}
