/*
 * Each call builds a new WebViewRendererHolder and sets its rendererBoundary to the boundary given
 * at construction. Every call therefore returns a separate holder over the same boundary object.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

/**
 * Wraps the renderer boundary interface in a new holder.
 */
public final class WebViewRendererHolderFactory implements Callable {
    public final WebViewRendererBoundaryInterface boundary;

    public WebViewRendererHolderFactory(WebViewRendererBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public final Object call() {
        WebViewRendererHolder holder = new WebViewRendererHolder();
        holder.rendererBoundary = this.boundary;
        return holder;
    }
}
