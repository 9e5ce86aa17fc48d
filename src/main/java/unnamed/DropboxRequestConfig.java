/*
 * Holds the request settings: an executor that must not be null, and a label.
 */
package unnamed;

public final class DropboxRequestConfig {
    public final String label;

    /**
     * Objeto responsable de hacer peticiones HTTP desde esta aplicación.
     */
    public final HttpRequestExecutor httpRequestor;

    public DropboxRequestConfig(HttpRequestExecutor httpRequestor) {
        // Rejects a null executor through NullPointerThrower before any field is assigned.
        if (httpRequestor == null) {
            NullPointerThrower.throwNullPointer("httpRequestor");
            throw null;
        }

        // The label is always null for objects built with this constructor.
        label = null;
        this.httpRequestor = httpRequestor;
    }
}
