package unnamed;

/**
 * AmountType that always answers amount 1 and an empty type string.
 */
public final class ZeroAmountType implements AmountType {

	@Override
	public int getAmount() {
		return 1;
	}

	@Override
	public String getType() {
		return "";
	}

}
