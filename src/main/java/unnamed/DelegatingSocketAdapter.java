/*
 * configureTls and getSelectedProtocol both go through getOrCreateDelegate. While no socket has
 * matched, they do nothing or return null.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Delegates to the adapter that the factory creates for a matching socket, caching that adapter
 * between invocations.
 */
public final class DelegatingSocketAdapter implements TlsSocketAdapter {
  /**
   * Stays null until a socket matches. Once set, it is reused for every later socket, without
   * checking that socket against the factory.
   */
  public TlsSocketAdapter delegate;
  public final TlsSocketAdapterFactory factory;

  public DelegatingSocketAdapter(TlsSocketAdapterFactory factory) {
    this.factory = factory;
  }

  @Override
  public final void configureTls(SSLSocket sslSocket, String hostname, List protocols, HandshakeCaller caller)
      throws NoSuchMethodException {
    TlsSocketAdapter adapter = getOrCreateDelegate(sslSocket);
    if (adapter != null) {
      adapter.configureTls(sslSocket, hostname, protocols, caller);
    }
  }

  /**
   * Synchronized so that concurrent first calls create only one delegate. The factory match runs
   * only while delegate is unset.
   */
  public final synchronized TlsSocketAdapter getOrCreateDelegate(SSLSocket sslSocket)
      throws NoSuchMethodException {
    if (delegate == null && factory.matchesSocket(sslSocket)) {
      delegate = factory.create(sslSocket);
    }
    return delegate;
  }

  @Override
  public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
    TlsSocketAdapter adapter = getOrCreateDelegate(sslSocket);
    if (adapter != null) {
      return adapter.getSelectedProtocol(sslSocket);
    }
    // With no delegate there is no negotiated protocol to report.
    return null;
  }

  @Override
  public final boolean isSupported() {
    // Reported as supported unconditionally; matchesSocket decides per socket whether it is
    // handled.
    return true;
  }

  @Override
  public final boolean matchesSocket(SSLSocket sslSocket) {
    return factory.matchesSocket(sslSocket);
  }
}
