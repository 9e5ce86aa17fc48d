/*
 * Abstract OptionsBase implementation that declares nothing of its own.
 */
package unnamed;

public abstract class OptionsHolder implements OptionsBase {}
