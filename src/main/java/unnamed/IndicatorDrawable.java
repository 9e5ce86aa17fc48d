/*
 * Adds nothing to IndicatorBaseSupport; all behaviour is inherited.
 */
package unnamed;

public final class IndicatorDrawable extends IndicatorBaseSupport {
}
