/*
 * Interface joining pqc and gu5, adding an accepts test alongside emit.
 */
package unnamed;

public interface FrameSink extends pqc, gu5 {
    boolean accepts(Object value);

    @Override
    Object emit(Object value, vm3 continuation);
}
