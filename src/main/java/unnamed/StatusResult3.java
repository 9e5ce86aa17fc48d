package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult3 implements Result {
	public final Status status;
	public final String detail;

	/**
	 * Both values are stored as given, with no null check.
	 */
	public StatusResult3(Status status, String detail) {
		this.status = status;
		this.detail = detail;
	}

	/**
	 * @return the {@link Status} of this result.
	 */
	@Override
	public final Status getStatus() {
		return this.status;
	}
}
