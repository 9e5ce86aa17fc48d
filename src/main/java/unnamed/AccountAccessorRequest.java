/*
 * Carries a request for account access as a parcelable: a version code, an optional binder for an
 * account accessor, an account and two flags. writeToParcel stores the five values as numbered
 * SafeParcel fields under one object header. equals turns each side's binder back into an
 * AccountAccessor before comparing.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

public final class AccountAccessorRequest extends BaseParcelable {
  public static final Parcelable.Creator<AccountAccessorRequest> CREATOR =
      new AccountAccessorRequestCreator();

  public final int versionCode;

  public final IBinder accountAccessorBinder;

  public final Account2 account;

  public final boolean useDefaultAccount;

  public final boolean needsSaving;

  public AccountAccessorRequest(
      int versionCode,
      IBinder accountAccessorBinder,
      Account2 account,
      boolean useDefaultAccount,
      boolean needsSaving
  ) {
    this.versionCode = versionCode;
    this.accountAccessorBinder = accountAccessorBinder;
    this.account = account;
    this.useDefaultAccount = useDefaultAccount;
    this.needsSaving = needsSaving;
  }

  /**
   * Returns null when no binder was given. A binder living in this process hands back its own
   * AccountAccessor from queryLocalInterface, which is used directly. Any other binder is wrapped
   * in a new AccountAccessorProxy under the same interface descriptor.
   */
  private AccountAccessor getAccountAccessor() {
    IBinder binder = this.accountAccessorBinder;
    if (binder == null) {
      return null;
    }
    // Makes sure the stub class is initialized.
    int flags = BaseStub.STUB_FLAGS;
    IInterface localInterface =
        binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
    return localInterface instanceof AccountAccessor
        ? (AccountAccessor) localInterface
        : new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
  }

  /**
   * Only the account and the accessor are compared, so two requests that differ only in version
   * code or in either flag are equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AccountAccessorRequest)) {
      return false;
    }

    AccountAccessorRequest other = (AccountAccessorRequest) obj;

    if (!account.equals(other.account)) {
      return false;
    }
    return Objects.equals(getAccountAccessor(), other.getAccountAccessor());
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // beginObjectHeader returns the position that finishObjectHeader needs in order to write the
    // object's total length, so every field write must sit between the two calls. Readers match
    // values by the field numbers 1 to 5.
    int type = SafeParcelWriter.beginObjectHeader(out, 20293);
    SafeParcelWriter.writeInt(out, 1, versionCode);
    SafeParcelWriter.writeIBinder(out, 2, accountAccessorBinder);
    SafeParcelWriter.writeParcelable(out, 3, account, flags);
    SafeParcelWriter.writeBoolean(out, 4, useDefaultAccount);
    SafeParcelWriter.writeBoolean(out, 5, needsSaving);
    SafeParcelWriter.finishObjectHeader(out, type);
  }
}
