/*
 * Stage contract: tests a FlagSource two ways and creates output from a RenderEngine.
 */
package unnamed;

public interface RenderStage {
    boolean accepts(FlagSource flagSource);

    boolean contains(FlagSource flagSource);

    RenderOutput create(RenderEngine renderEngine);
}
