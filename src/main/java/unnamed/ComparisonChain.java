/*
 * Base for a chain of comparisons. Each compare method takes the result of a standard comparison,
 * passes it to EqualComparison.forResult and returns the chain that comes back; result() in this
 * base reports 0. EQUAL, LESS and GREATER are shared instances, and the ordered ones are built
 * with -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonChain {
	
	public static final EqualComparison EQUAL = new EqualComparison();
	public static final OrderedComparison LESS = new OrderedComparison(-1);
	public static final OrderedComparison GREATER = new OrderedComparison(1);

	public ComparisonChain compareInt(int left, int right) {
		return EqualComparison.forResult(Integer.compare(left, right));
	}

	public ComparisonChain compareLong(long left, long right) {
		return EqualComparison.forResult(Long.compare(left, right));
	}

	public ComparisonChain compareWith(Object obj, Object obj2, Comparator comparator) {
		return EqualComparison.forResult(comparator.compare(obj, obj2));
	}

	public ComparisonChain compareBoolean(boolean left,
																		boolean right) {
		return EqualComparison.forResult(Boolean.compare(left, right));
	}

	public ComparisonChain compareBooleanReversed(boolean left,
														   boolean right) {
		// The arguments are swapped so that true orders before false. For
		// compareBooleanReversed(true, false) this computes Boolean.compare(false, true) = -1.
		return EqualComparison.forResult(Boolean.compare(right, left));
	}

	public int result() {
		return 0;
	}
 }
