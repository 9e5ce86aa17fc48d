/*
 * Abstract base that implements OptionsBase and declares no members of its own.
 */
package unnamed;

public abstract class AbstractTdHolder implements OptionsBase {

}
