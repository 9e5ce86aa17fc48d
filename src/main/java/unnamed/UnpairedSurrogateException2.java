/*
 * IllegalArgumentException whose message ResolutionFormatter.format builds from the two ints and
 * two text fragments.
 */
package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
	public UnpairedSurrogateException2(int i, int i2) {
		super(ResolutionFormatter.format(i, i2, "Unpaired surrogate at index ", " of "));
	}
}
