/*
 * Six nullable Long fields, each null until it is set.
 */
package unnamed;

public final class LongFieldHolder {

    public Long firstValue;

    public Long fifthValue;

    public Long fourthValue;

    public Long secondValue;

    public Long sixthValue;

    public Long thirdValue;
}
