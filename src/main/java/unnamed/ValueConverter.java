package unnamed;

public abstract class ValueConverter {
    /**
     * Converts a count from one scale to another scale.
     */

    public static Double toDouble(long count, Scale fromScale, Scale toScale) {
        // The count first becomes a Fraction in its own scale, then converts to a double in the
        // target scale.
        Fraction fraction = Fraction.from(count, fromScale);
        Double d = Arithmetic.toDouble(fraction, toScale);
        return d;
    }

}
