package unnamed;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Holder for a {@link WebMessagePortBoundaryInterface} instance.
 */
public final class WebMessagePortHolder extends MessagePortBase {
  public WebMessagePortBoundaryInterface port;
}
