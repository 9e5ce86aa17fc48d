/*
 * Base Play services client that wraps its connection callbacks for the superclass, keeps the
 * scopes from the client options and uses no account. One bind executor, held in a static field,
 * is shared by every instance. The first constructor call creates it and every later client reuses
 * it.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedGmsClient
  extends ServiceProvider
{
  public static volatile MainThreadExecutor bindExecutor;
  public final Set<Scope> scopes;
  
  public ScopedGmsClient(Context context, Looper looper, int serviceId, ClientOptions settings, ConnectionListener callbacks, ConnectionFailedListener failedListener)
  {
    // Both listeners must be non-null, and they are wrapped in adapters before reaching the
    // superclass.
    super(context, looper, AccountContext.getInstance(context), ScopeConfig.INSTANCE, serviceId, new ConnectionListenerAdapter(Preconditions5.checkNotNull(callbacks)), new ConnectionFailedForwarder(Preconditions5.checkNotNull(failedListener)), settings.clientName);
    
    Set<Scope> set = settings.scopes;
    for (Scope scope : set)
    {
      // If the scope isn't implied
      if (!set.contains(scope))
      {
        Logger6.fail("Expanding scopes is not permitted, use implied scopes instead");
        throw null;
      }
    }
    scopes = set;
    // Double-checked on the class lock with a volatile field, so concurrent first constructions
    // create exactly one executor.
    if (bindExecutor == null) {
      synchronized (ScopedGmsClient.class)
      {
        if (bindExecutor == null)
        {
          context.getPackageName();
          bindExecutor = MainThreadExecutor.getInstance(context);
        }
      }
    }
  }
  
  @Override
  public final Account getAccount()
  {
    // No account is tied to this client.
    return null;
  }
  
  @Override
  public final Executor getBindServiceExecutor()
  {
    return bindExecutor;
  }
  
  @Override
  public final Set<Scope> getScopes()
  {
    return scopes;
  }
}
