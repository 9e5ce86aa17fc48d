/*
 * Callback interface that receives a single ProtoResult.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(ProtoResult protoResult);
}
