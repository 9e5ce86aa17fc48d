/*
 * Callback pair in which onSuccess maps a result to an object and onFailure receives error info.
 */
package unnamed;

public interface ResultCallback {
    Object onSuccess(Object object);
    void onFailure(ErrorInfo2 error);
}
