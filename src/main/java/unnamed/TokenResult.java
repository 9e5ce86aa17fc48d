/*
 * Value object holding a token, its expiry timestamp and an int responseCode, where 0 stands for
 * no code.
 */
package unnamed;

public final class TokenResult
{
	public final String token;

	public final long tokenExpirationTimestamp;

	public final int responseCode;

	public TokenResult(final int responseCode, final String token, final long tokenExpirationTimestamp)
	{
		this.token = token;
		this.tokenExpirationTimestamp = tokenExpirationTimestamp;
		this.responseCode = responseCode;
	}

	@Override
	public final boolean equals(final Object o)
	{
		if (o == this) {
			return true;
		}
		if (!(o instanceof TokenResult)) {
			return false;
		}
		final TokenResult other = (TokenResult) o;
		final boolean sameToken = this.token == null ? other.token == null : this.token.equals(other.token);
		if (!sameToken || this.tokenExpirationTimestamp != other.tokenExpirationTimestamp) {
			return false;
		}
		// A zero code equals only another zero; other codes are compared by IntEnums.areEqual.
		return this.responseCode == 0 ? other.responseCode == 0 : IntEnums.areEqual(this.responseCode, other.responseCode);
	}

	@Override
	public final int hashCode()
	{
		// Uses 1000003 as the multiplier, and a null token contributes 0.
		int result = ((this.token == null ? 0 : this.token.hashCode()) ^ 1000003) * 1000003;
		result = (result ^ (int) (this.tokenExpirationTimestamp >>> 32 ^ this.tokenExpirationTimestamp)) * 1000003;
		// A zero code adds nothing to the hash, matching how equals treats it.
		return result ^ (this.responseCode != 0 ? IntEnums.hash(this.responseCode) : 0);
	}

	@Override
	public final String toString()
	{
		final String code;
		// Any code outside 1 to 3, including 0, prints as the text null.
		if (this.responseCode == 1) {
			code = "OK";
		} else if (this.responseCode == 2) {
			code = "BAD_CONFIG";
		} else if (this.responseCode == 3) {
			code = "AUTH_ERROR";
		} else {
			code = "null";
		}
		return new StringBuilder("TokenResult{token=").append(this.token)
				.append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp)
				.append(", responseCode=").append(code).append("}").toString();
	}
}
