/*
 * Graph event type with one shared constant, STARTING, named "GRAPH_STARTING".
 */
package unnamed;

public final class GraphState extends GraphEvent {
    public static final GraphState STARTING = new GraphState("GRAPH_STARTING");

    public GraphState(String str) {
        super(str);
    }
}
