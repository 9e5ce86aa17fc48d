package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * A {@link SocketAdapter} that delegates to another provider on first supported usage.
 *
 * <p>This is implemented in this way, so actual evaluation of whether socket is supported can be
 * performed lazily upon first use. This is useful in situations where fetching info like class
 * names via reflection is hard, but we might be able to get this information on first usage, like
 * during SSL handshake.
 */
public final class DelegatingSocketProvider implements SocketAdapter {

  public final SocketAdapterFactory factory;

  /**
   * Stays null until a socket matches the factory. After that it is set once and reused.
   */
  @Nullable public SocketAdapter delegate;

  public DelegatingSocketProvider(SocketAdapterFactory factory) {
    this.factory = factory;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return factory.matchesSocket(sslSocket);
  }

  /** Will always be true because support is checked when creating delegate. */
  @Override
  public boolean isSupported() {
    return true;
  }

  @Override
  public void configure(
      SSLSocket socket,
      @Nullable String hostname,
      List protocols,
      EchConfigSource echConfigSource)
      throws NoSuchMethodException {
    SocketAdapter delegate = getOrCreateDelegate(socket);

    // With no matching delegate, configuring does nothing and getSelectedProtocol returns null.
    if (delegate != null) {
      delegate.configure(socket, hostname, protocols, echConfigSource);
    }
  }

  @Override
  public @Nullable String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
    SocketAdapter delegate = getOrCreateDelegate(socket);

    if (delegate != null) {
      return delegate.getSelectedProtocol(socket);
    }
    return null;
  }

  /**
   * Synchronized so concurrent callers create at most one delegate. Once set, the delegate is
   * returned for every later socket, even one the factory does not match.
   */
  public synchronized @Nullable SocketAdapter getOrCreateDelegate(SSLSocket sslSocket)
      throws NoSuchMethodException {
    if (delegate == null && factory.matchesSocket(sslSocket)) {
      delegate = factory.create(sslSocket);
    }

    return delegate;
  }
}
