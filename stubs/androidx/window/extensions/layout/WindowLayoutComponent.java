// Stand-in for the device-provided window extensions' WindowLayoutComponent (androidx.window.extensions, not served).
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
