package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

import org.chromium.net.Proxy;

/** Holds the {@link Executor} for a proxy callback. */
public final class ProxyCallbackHolder {

  public final Executor executor;

  public ProxyCallbackHolder(Executor executor, Proxy.HttpConnectCallback callback) {
    if (CronetFeatureLevel.getCronetFeatureLevel() < 49) {
      AppLog.fail(StringFormatUtils.format(CronetFeatureLevel.getCronetFeatureLevel(),
          "This should not have been created: the Cronet API being used has an ApiLevel of ",
          ", but ProxyCallback was added in ApiLevel 49"));
      throw null;
    }
    this.executor = Objects.requireNonNull(executor);
    Objects.requireNonNull(callback);
  }
}
