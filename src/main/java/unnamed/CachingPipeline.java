/*
 * Adds nothing to GeneratedMessageBuilder and only hands its GeneratedMessage to the superclass
 * constructor.
 */
package unnamed;

public final class CachingPipeline extends GeneratedMessageBuilder {

    public CachingPipeline(GeneratedMessage component) {
        super(component);
    }

}
