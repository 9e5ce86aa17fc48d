/*
 * Callback interface with one method that receives an ErrorInfo.
 */
package unnamed;

public interface ErrorCallback {
	void onError(ErrorInfo error);
}
